/*
 * Asks the user to accept the privacy policy in a sheet that cannot be cancelled and stays
 * expanded at full height. The secondary constructor puts the user in the arguments.
 * onCreateDialog builds the sheet, and onActivityCreated wires the state observer and both
 * buttons. Accepting dispatches AcceptPrivacyPolicy to EditProfileViewModel. observeState then
 * closes the sheet on a refreshed or error state and leaves it open for every other state. The
 * policy button opens a fixed URL in a custom tab.
 */
package app.privacy

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import analytics.AnalyticsEvent
import analytics.EventAction
import app.analytics.AnalyticsTracker
import app.consent.ErrorState
import app.consent.RefreshedState
import app.consent.ViewState
import app.profile.edit.EditProfileViewModel
import app.profile.edit.LoginAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ellaria.mercadocarne.account.features.login.models.UserItem
import com.ellaria.mercadocarne.client.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.CustomTabLauncher

/**
 * The callback receives true once the sheet closes after an accept attempt, on success and on
 * error alike. The default is only for the system's re-creation, which closes the sheet.
 */
class PrivacyPolicyBottomSheet(
    val callback: (Boolean) -> Unit = {}
) : BottomSheetDialogFragment() {

    // The user goes into the arguments bundle, which the fragment can restore; the callback has no
    // such storage.
    constructor(user: UserItem, callback: (Boolean) -> Unit) : this(callback) {
        arguments = bundleOf("user" to user)
    }

    // Needs a parcelable "user" in the arguments: without arguments, requireArguments throws, and
    // without the entry, the !! throws.
    val user: UserItem get() = requireArguments().getParcelable("user")!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates, after a rotation say, comes back without its callback, so
        // it closes.
        if (savedInstanceState != null) dismiss()
    }

    // Koin supplies the view model, scoped to this fragment.
    private val viewModel: EditProfileViewModel by viewModel()

    // The loading view is shown only for NoConnectionState and hidden for every other state.
    private fun observeState(state: ViewState) {
        view?.findViewById<View>(R.id.pb_loading)?.apply {
            visibility = if (state is ViewState.NoConnectionState) View.VISIBLE else View.GONE
        }
        when (state) {
            is RefreshedState -> {
                callback(true)
                dismiss()
            }
            is ErrorState -> {
                // The error toast is shown before the callback runs and the sheet closes.
                Toast.makeText(requireContext(), getString(R.string.update_privacy_policy_error), Toast.LENGTH_LONG).show()
                callback(true)
                dismiss()
            }
            else -> {}
        }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        // Observing with viewLifecycleOwner ties the observer to this fragment's view, so it stops
        // when the view is destroyed.
        viewModel.state2.observe(viewLifecycleOwner) { observeState(it) }

        view?.findViewById<Button>(R.id.btn_policy_privacy)?.setOnClickListener { openPrivacyPolicy(it) }
        view?.findViewById<Button>(R.id.btn_accept_policy_privacy)?.setOnClickListener { acceptPolicy(it) }
    }

    fun show(manager: FragmentManager) {
        // Uses a fixed tag, so every instance is added to the manager under the same name.
        super.show(manager, "PrivacyPolicyFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_privacy_policy, container)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the sheet logs another screen view.
        trackScreenView("Aceite da política de privacidade")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.AccountTheme_BottomSheetDialog)

        dialog.behavior.apply {
            // Asks for the expanded state when the dialog is built; setupBottomSheet sets it again
            // once the sheet is shown.
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Back presses and touches outside the sheet no longer close it, so it only closes through
        // observeState or onCreate's dismiss.
        isCancelable = false

        dialog.setOnShowListener { setupBottomSheet(it) }
        return dialog
    }

    private fun openPrivacyPolicy(view: View) {
        // Returns quietly when the fragment is no longer attached to a context.
        val context = context ?: return
        CustomTabLauncher.openUrl(context, "https://static-terms.example/")
    }

    private fun acceptPolicy(view: View) {
        viewModel.dispatch(LoginAction.AcceptPrivacyPolicy(user))
    }

    private fun setupBottomSheet(d: DialogInterface) {
        (d as BottomSheetDialog)
            .findViewById<View>(R.id.design_bottom_sheet)
            ?.let {
                // The behavior comes from the internal design_bottom_sheet view. Its height is set
                // to MATCH_PARENT before the state is set to expanded, so the sheet opens filling
                // the parent.
                val behavior = BottomSheetBehavior.from(it)
                expandSheet(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    private fun expandSheet(view: View) {
        val params = view.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        view.layoutParams = params
    }

    private fun trackScreenView(screenName: String) {
        // Sends a "screen_view" event with the given screen name and this class's simple name as
        // the screen class.
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                "screen_view",
                EventAction.VIEW,
                mapOf(
                    "screen_name" to screenName,
                    "screen_class" to PrivacyPolicyBottomSheet::class.java.simpleName
                )
            )
        )
    }
}
