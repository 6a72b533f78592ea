package app.profile.edit

import androidx.lifecycle.LiveDataScope
import app.consent.ViewState

// Routes each action to the matching view-model handler.
internal suspend fun LiveDataScope<ViewState>.handleCoroutine(
    action: LoginAction,
    viewModel: EditProfileViewModel
): Unit = when (action) {
    is LoginAction.Retry -> viewModel.loadStates(this)
    is LoginAction.LoadCities -> viewModel.loadCities(this, action)
    is LoginAction.UpdateProfile -> viewModel.updateProfile(this, action)
    is LoginAction.Submit -> viewModel.loadProfile(this)
    is LoginAction.UpdateConsent -> viewModel.putConsent(action.consent)
    is LoginAction.ValidateBack -> viewModel.emitProfileChangeResult(this, action)
    is LoginAction.AcceptPrivacyPolicy -> viewModel.updatePrivacyPolicy(this, action)
    is LoginAction.FirstName -> viewModel.validateFirstName(this, action)
    is LoginAction.LastName -> viewModel.validateLastName(this, action)
    is LoginAction.Document -> viewModel.validateDocument(this, action)
    is LoginAction.Phone -> viewModel.validatePhone(this, action)
    is LoginAction.BirthDate -> viewModel.validateBirthDate(this, action)
    is LoginAction.CompanyName -> viewModel.validateCompanyName(this, action)
    is LoginAction.TradeName -> viewModel.validateTradeName(this, action)
    is LoginAction.Dismiss -> viewModel.updateSubmitState(this)
}
