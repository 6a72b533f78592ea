/*
 * Fragment helpers for copying text, toggling a loading animation over a view group, opening a
 * product deep link and swapping child fragments.
 */
package app.core.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import deeplink.DeepLinkFactory
import ui.loading.LoadingAnimationView

fun Fragment.copyToClipboard(label: CharSequence, textCopied: CharSequence) {
    // requireContext throws if the fragment is not attached.
    val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData: ClipData = ClipData.newPlainText(label, textCopied)
    clipboardManager.setPrimaryClip(clipData)
}

fun Fragment.setBindingVisibility(
    isShowProgress: Boolean,
    binding: ViewGroup,
) {
    if (isShowProgress) LoadingAnimationView.show(binding) else LoadingAnimationView.hide(binding)
}

fun Fragment.showProductDetail(itemId: String) {
    // The lambda returns the fragment's context, which is null once detached.
    DeepLinkFactory.create { "product/$itemId" }.navigate { context }
}

fun Fragment.replaceFragment(
    containerId: Int,
    fragment: Fragment,
    onFinished: (() -> Unit)?,
) {
    val transaction =
        childFragmentManager
            .run {
                if (fragments.any { it.javaClass.isInstance(fragment.javaClass) && it.isAdded }) {
                    // Because run is inline, this return leaves replaceFragment itself, so nothing
                    // is committed and onFinished is skipped.
                    return
                }

                // Fade in on enter and fade out on pop exit, with no exit or pop-enter animation;
                // the class simple name is the tag.
                beginTransaction()
            }.setCustomAnimations(
                android.R.anim.fade_in,
                0,
                0,
                android.R.anim.fade_out,
            ).replace(containerId, fragment, fragment.javaClass.simpleName)
            .runOnCommit { onFinished?.invoke() }

    // The commit is asynchronous; onFinished runs through runOnCommit once the transaction is
    // applied.
    transaction.commit()
}
