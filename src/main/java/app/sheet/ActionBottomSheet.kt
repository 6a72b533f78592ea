/*
 * Shows a Material bottom sheet with a title, a message, an optional image and divider, up to
 * three buttons and a support control, all wired in onViewCreated from the constructor values. A
 * primary or secondary click disables the other buttons and hands the sheet, as a Dismissible, to
 * its action, which must close it. A tertiary click closes the sheet itself. Callers drive a busy
 * state through showLoading and hideLoading, which read the binding and so need the view inflated.
 * Every close ends in onDismiss, which runs the dismiss action.
 */
package app.sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding2.SheetBinding
import app.dialog3.Dismissible
import app.dialog3.ImageBinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton

/**
 * Takes every label and action through its constructor, so none of them is kept in the fragment
 * arguments; the defaults are only for the system's re-creation, which closes the sheet. A null
 * label leaves that button at its layout visibility. A null action means a click does nothing.
 */
class ActionBottomSheet(
    private val showDivider: Boolean? = null, private val title: String = "", private val message: String = "", private val imageLoader: ImageBinder? = null, private val primaryLabel: String? = null, private val secondaryLabel: String? = null, private val tertiaryLabel: String? = null,
    private val primaryAction: ((Dismissible) -> Unit)? = null, private val secondaryAction: ((Dismissible) -> Unit)? = null, private val tertiaryAction: ((Dismissible) -> Unit)? = null, private val dismissAction: ((Dismissible) -> Unit)? = null, private val supportAction: ((Dismissible) -> Unit)? = null
) : BottomSheetDialogFragment(), BottomSheetControls {
    /**
     * Set only in onCreateView; reading it before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SheetBinding

    /**
     * Re-enables all three buttons, undoing the disabling done by whichever click handler ran.
     */
    private fun enableButtons() = binding.run {
        primaryButton.setButtonEnabled(true)
        secondaryButton.setButtonEnabled(true)
        tertiaryButton.isEnabled = true
    }

    private fun ActionBottomSheet.setupTertiaryButton() {
        tertiaryLabel?.let {
            binding.tertiaryButton.apply {
                text = it
                visibility = View.VISIBLE
                setOnClickListener { onTertiaryClick(it) }
            }
        }
    }

    /**
     * Disables the other two buttons, runs the action and then closes the sheet, so the dismiss
     * action from onDismiss follows the tertiary action.
     */
    private fun onTertiaryClick(it: View) {
        binding.run {
            primaryButton.setButtonEnabled(false)
            secondaryButton.setButtonEnabled(false)
        }
        tertiaryAction?.invoke(this)
        dismiss()
    }

    private fun ActionBottomSheet.setupPrimaryButton() {
        primaryLabel?.let {
            binding.primaryButton.apply {
                buttonLabel = it
                visibility = View.VISIBLE
                // Unlike the tertiary button this never closes the sheet: the action gets the
                // sheet and must dismiss it, or call hideLoading to re-enable the other buttons.
                observeClick(object : ActionButton.ActionListener {
                    override fun onAction() {
                        binding.secondaryButton.setButtonEnabled(false)
                        binding.tertiaryButton.isEnabled = false
                        primaryAction?.invoke(this@ActionBottomSheet)
                    }
                })
            }
        }
    }

    private fun setupImage() {
        binding.image.apply {
            // A null loader removes the image from the layout; otherwise the loader fills the
            // view.
            visibility = if (imageLoader == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
            imageLoader?.bind(this)
        }
    }

    private fun ActionBottomSheet.setupTexts() {
        binding.run {
            titleText.text = title
            messageText.text = message
        }
    }

    private fun setupSecondaryButton() {
        secondaryLabel?.let {
            binding.secondaryButton.apply {
                buttonLabel = it
                visibility = View.VISIBLE
                observeClick(object : ActionButton.ActionListener {
                    override fun onAction() {
                        binding.primaryButton.setButtonEnabled(false)
                        binding.tertiaryButton.isEnabled = false
                        secondaryAction?.invoke(this@ActionBottomSheet)
                    }
                })
            }
        }
    }

    private fun setupSupportButton() {
        binding.support.run {
            // The listener is set even while hidden, and a null action makes it do nothing; a
            // click neither disables buttons nor closes the sheet.
            visibility = if (supportAction == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setOnButtonClickListener {
                supportAction?.invoke(this@ActionBottomSheet)
            }
        }
    }

    private fun setupDivider() {
        // A null flag keeps the divider's layout visibility; true shows it and false removes it
        // from the layout.
        showDivider?.let {
            binding.vDivider.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun show(fm: FragmentManager, onShow: ((Dismissible) -> Unit)?) {
        // Always uses the same tag, and onShow receives the sheet right after the show request is
        // made.
        super.show(fm, "SwiftBottomSheet")
        onShow?.invoke(this)
    }

    /**
     * Hides the primary and secondary buttons and re-enables all three buttons.
     */
    override fun showLoading() = binding.run {
        primaryButton.hide()
        secondaryButton.hide()
        enableButtons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates, after a rotation say, comes back without its labels and
        // actions, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every close, whether from a tertiary click, an action calling dismiss, or the
        // user swiping or pressing back.
        dismissAction?.invoke(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set the binding, which every setup step reads.
        setupDivider()
        setupTexts()
        setupImage()
        setupPrimaryButton()
        setupSecondaryButton()
        setupTertiaryButton()
        setupSupportButton()
    }

    /**
     * Plays the primary and secondary button animations, then re-enables all three buttons so a
     * further click is possible.
     */
    override fun hideLoading() = binding.run {
        primaryButton.playAnimation()
        secondaryButton.playAnimation()
        enableButtons()
    }
}
