/*
 * Extension functions that fill PasswordFragment's text views and toolbar according to the
 * AuthFlow in use. REGISTER_PASSWORD gets its own title and description strings, while any other
 * flow gets the credentials texts, and the step label is visible only in CREATE_ACCOUNT.
 * setPasswordCheckIcon styles one password rule's label with an icon and colour for met, focused
 * but unmet, or unfocused and unmet.
 */
package app.register

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.base2.BaseActivityContract
import registration.AuthFlow
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.account.register.step2.ui.PasswordFragment

fun PasswordFragment.setDescription(textView: TextView, registerFlowType: AuthFlow) {
    val description = when (registerFlowType) {
        AuthFlow.REGISTER_PASSWORD -> getString(R.string.label_set_password_description)
        else -> getString(R.string.label_register_credentials)
    }
    textView.text = description
}

fun PasswordFragment.setStepIndicator(textView: TextView, step: Int, registerFlowType: AuthFlow) {
    val shouldShowStepIndicator = registerFlowType == AuthFlow.CREATE_ACCOUNT
    val stepVisibility = if(shouldShowStepIndicator){
        View.VISIBLE
    } else {
        View.GONE
    }
    textView.visibility = stepVisibility
    // The text is set even when hidden; the total is fixed at 3, so step 2 formats step_x_of_y
    // with 2 and 3.
    val stepNumber = getString(R.string.step_x_of_y, step, 3)
    textView.text = stepNumber
}

fun PasswordFragment.setupToolbar(toolbar: Toolbar, title: String?) {
    // A null title falls back to the create-account label.
    val title = title ?: getString(R.string.label_create_account)
    toolbar.setTitle(title)
    val baseActivity = activity
    // Only a host implementing BaseActivityContract wires up the toolbar; otherwise just the title
    // is set.
    if (baseActivity is BaseActivityContract) {
        baseActivity.setupToolbar(toolbar, true)
    }
}

fun PasswordFragment.setTitle(textView: TextView, registerFlowType: AuthFlow) {
    val title = when (registerFlowType) {
        AuthFlow.REGISTER_PASSWORD -> getString(R.string.label_set_password_title)
        else -> getString(R.string.label_credentials)
    }
    textView.text = title
}

fun PasswordFragment.setPasswordCheckIcon(
    textView: TextView,
    hasFocus: Boolean,
    passwordCondition: Boolean
) {
    // Without an attached context nothing changes.
    context?.let {
        val checkIcon = if (passwordCondition) {
            ContextCompat.getDrawable(it, R.drawable.ic_check_on)
        } else if (hasFocus && !passwordCondition) {
            ContextCompat.getDrawable(it, R.drawable.ic_uncheck)
        } else {
            ContextCompat.getDrawable(it, R.drawable.ic_check_off)
        }
        // Colour depends only on whether the rule is met, not on focus: dark grey when met,
        // regular grey otherwise.
        val colorStateList = ColorStateList.valueOf(
            if (passwordCondition) {
                ContextCompat.getColor(it, R.color.main_dark_grey)
            } else {
                ContextCompat.getColor(it, R.color.main_regular_grey)
            }
        )
        textView.setTextColor(colorStateList)
        // The icon goes on the start side of the text with no other drawables.
        textView.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null)
    }

}
