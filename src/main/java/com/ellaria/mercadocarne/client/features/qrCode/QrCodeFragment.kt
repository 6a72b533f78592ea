/*
 * Shows the signed-in profile's QR code with the full name and a formatted document number.
 * bindViews installs the layout's toolbar as the host's action bar with up navigation, then
 * dispatches LoadProfileAction. handleState maps loading to the host loading animation, success to
 * the bitmap and text fields, and failure to an alert dialog. The alert's cancel button dismisses
 * it and backs out of the host. Its support action opens SupportFragment as a cancelable dialog
 * over this fragment's parent manager.
 */
package com.ellaria.mercadocarne.client.features.qrCode

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.base2.BaseFragment
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import app.binding.FragmentQrCodeBinding
import app.dialog3.DialogFactory
import app.core.ext.applyMask
import app.model.ProfileItem2
import app.qrcode.QrCodeAction
import app.qrcode.QrCodeState
import app.qrcode.QrCodeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class QrCodeFragment : BaseFragment<FragmentQrCodeBinding, QrCodeViewModel, QrCodeState>() {

    override val viewModel: QrCodeViewModel by viewModel()
    private val binding get() = getBinding()
    private fun getHostActivity() = activityContract

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQrCodeBinding {
        return FragmentQrCodeBinding.inflate(inflater, container, false)
    }

    override fun bindViews(binding: FragmentQrCodeBinding) {
        // The cast succeeds only when the host is an AppCompatActivity, which setSupportActionBar
        // requires.
        val hostActivity = getHostActivity() as AppCompatActivity
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
        hostActivity.setSupportActionBar(toolbar)
        hostActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel.dispatch(QrCodeAction.LoadProfileAction)
    }

    override fun handleState(state: QrCodeState) {
        when (state) {
            is QrCodeState.QrCodeLoading -> showLoading()
            is QrCodeState.Success -> showQrCode(state.profile, state.image)
            is QrCodeState.Failure -> showError(state.message)
        }
    }

    // Its own name on the JVM: the base fragment's showError(String?) has the same signature.
    @JvmName("showQrCodeError")
    private fun showError(message: String) {
        setLoading(loading = false)
        // The alert is built only while a context exists. When detached, only the loading
        // animation is stopped.
        context?.let { context ->
            DialogFactory.createAlert(
                title = getString(R.string.label_ops),
                message = message.ifEmpty {
                    context.getString(R.string.error_qrcode)
                },
            )
                .withPrimaryButton(getString(R.string.btn_cancel)) { dialog ->
                    dialog.dismiss()
                    getHostActivity()?.onBackPressed()
                }
                .withSupportAction {
                    DialogFactory.createFragmentDialog(SupportFragment(), cancelable = true)
                        .show(parentFragmentManager)
                }
                .show(parentFragmentManager)
        }
    }

    private fun showQrCode(profile: ProfileItem2, bitmap: Bitmap) {
        setLoading(loading = false)
        binding.qrCode.setImageBitmap(bitmap)
        // A null first or last name shows up as the text "null", because string templates print
        // null that way.
        binding.name.text = "${profile.firstName} ${profile.lastName}"
        binding.document.text = formatDocument(profile.document)
    }

    private fun showLoading() {
        setLoading(loading = true)
    }

    private fun setLoading(loading: Boolean) {
        // The loading animation follows the loading flag: it runs while loading and stops once a
        // success or failure is rendered.
        getHostActivity()?.setLoadingAnimationVisible(loading)
    }

    override fun setupOnce() {

    }

    override fun onViewReady() {

    }

    override fun handleResult(savedState: Bundle) {

    }

    // Up to 11 characters is formatted as a CPF, longer values as a CNPJ
    private fun formatDocument(value: String?): String? {
        // A null document counts as length 0, so it takes the first branch and the result stays
        // null. A 14-character value exceeds 11 and gets the second pattern.
        return if ((value?.length ?: 0) <= 11) {
            value?.applyMask("###.###.###-##")
        } else {
            value?.applyMask("##.###.###/####-##")
        }
    }
}
