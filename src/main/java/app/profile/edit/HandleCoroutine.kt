package app.profile.edit

import androidx.lifecycle.LiveDataScope
import app.consent.ViewState

// Routes each action to the matching view-model handler.
internal suspend fun LiveDataScope<ViewState>.handleCoroutine(
    action: LoginAction,
    viewModel: EditProfileViewModel
): Unit = when (action) {
    is LoginAction.Retry -> viewModel.runLoadStates(this)
    is LoginAction.LoadCities -> viewModel.runLoadCities(this, action)
    is LoginAction.UpdateProfile -> viewModel.runUpdateProfile(this, action)
    is LoginAction.Submit -> viewModel.runLoadProfile(this)
    is LoginAction.UpdateConsent -> viewModel.runPutConsent(action.consent)
    is LoginAction.ValidateBack -> viewModel.runProfileChangeResult(this, action)
    is LoginAction.AcceptPrivacyPolicy -> viewModel.runUpdatePrivacyPolicy(this, action)
    is LoginAction.FirstName -> viewModel.runFirstNameValidation(this, action)
    is LoginAction.LastName -> viewModel.runLastNameValidation(this, action)
    is LoginAction.Document -> viewModel.runDocumentValidation(this, action)
    is LoginAction.Phone -> viewModel.runPhoneValidation(this, action)
    is LoginAction.BirthDate -> viewModel.runBirthDateValidation(this, action)
    is LoginAction.CompanyName -> viewModel.runCompanyNameValidation(this, action)
    is LoginAction.TradeName -> viewModel.runTradeNameValidation(this, action)
    is LoginAction.Dismiss -> viewModel.emitSubmitState(this)
}
