package loginnavigation

import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.privacy.PrivacyPolicyBottomSheet
import app.profile.state.MissingProfileFragment
import com.ellaria.mercadocarne.account.features.login.models.UserItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import deeplink.DeepLinkFactory
import deeplink.sendResult
import registration.AuthFlow
import registration.RegisterItem

/**
 * The login screen's ways out: sign up, the two password flows, and back to where the login was
 * asked for with the user as "EXTRA_DATA".
 */
fun setSignUpListener(fragment: Fragment, button: ActionButton) {
    button.setOnClickListener {
        button.reset()
        DeepLinkFactory.fromPath { "/register/1" }.dispatch { fragment.context }
    }
}

fun setForgotPasswordListener(fragment: Fragment, button: ActionButton, email: String) {
    button.setOnClickListener {
        button.reset()
        fragment.findNavController().navigate(
            R.id.forgotPasswordFragment,
            Bundle().apply { putString("EXTRA_EMAIL", email) }
        )
    }
}

/**
 * A customer without a password goes to step 2 in the set-password flow; the code step then sets
 * it (PATCH set-password).
 */
fun setDontHavePasswordListener(fragment: Fragment, button: ActionButton, email: String) {
    button.setOnClickListener {
        button.reset()
        openPasswordFlow(fragment, email, AuthFlow.REGISTER_PASSWORD)
    }
}

/** Step 2 of a password flow (set or forgotten) for the e-mail: the new password, then the code sent to it. */
fun openPasswordFlow(fragment: Fragment, email: String, flow: AuthFlow) {
    DeepLinkFactory.fromPath { "/register/2" }
        .withArgs {
            Bundle().apply {
                putParcelable("EXTRA_REGISTER", RegisterItem(personFirstName = "", personLastName = "",
                    personDocument = "", personPhone = "", email = email, password = "", token = ""))
                putString("EXTRA_FLOW_TYPE", flow.name)
            }
        }
        .dispatch { fragment.context }
}

/**
 * The fields are locked while the request runs; an error state unlocks them.
 */
fun setSignInListener(
    fragment: Fragment,
    button: ActionButton,
    emailInput: EditText,
    passwordInput: EditText,
    onSignIn: () -> Unit
) {
    button.setOnClickListener {
        emailInput.isEnabled = false
        passwordInput.isEnabled = false
        onSignIn()
    }
}

fun setSignInEnabled(fragment: Fragment, button: ActionButton, enabled: Boolean) {
    button.setButtonEnabled(enabled)
}

fun navigateToHome(fragment: Fragment, button: ActionButton, user: UserItem) {
    button.reset()
    fragment.sendResult(Bundle().apply { putParcelable("EXTRA_DATA", user) })
    fragment.findNavController().popBackStack()
}

fun <F> showProfileIncomplete(fragment: F, user: UserItem) where F : Fragment, F : MissingProfileFragment.Listener {
    MissingProfileFragment(user).show(fragment.childFragmentManager, "MissingProfileFragment")
}

fun showPrivacyPolicy(fragment: Fragment, user: UserItem) {
    PrivacyPolicyBottomSheet(user) { accepted ->
        if (accepted) {
            fragment.sendResult(Bundle().apply { putParcelable("EXTRA_DATA", user) })
            fragment.findNavController().popBackStack()
        }
    }.show(fragment.childFragmentManager)
}
