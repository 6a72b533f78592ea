package app.di6

import account.AccountAuthenticating
import account.AccountEditing
import account.FieldValidating
import account.editor.AccountAuthenticator
import account.editor.AccountEditor
import account.editor.AccountValidator
import app.account.data.AccountRepositoryImpl
import app.domain.AuthenticationRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

internal object AppModule {
    fun getAppModule(): Module = module {
        // Each single is one instance per Koin container. bind also serves that same instance when
        // the interface type is requested.
        single {
            AccountValidator(get())
        } bind FieldValidating::class

        single {
            // Each get() resolves one constructor argument by type. Any undeclared type fails only
            // when this is first resolved.
            AccountAuthenticator(get(), get(), get(), get())
        } bind AccountAuthenticating::class

        single {
            AccountEditor(get(), get(), get())
        } bind AccountEditing::class

        single { AccountRepositoryImpl(get()) } bind AuthenticationRepository::class
        // The states and cities the profile editor offers.
        single<app.address3.AddressDomain> { app.address3.AddressDomainImpl(get()) }

        // Log in and the stored session (the login screen's use cases and the account domain).
        single<app.account2.AccountDomain> { app.account2.AccountDomainImpl(get(), get()) }
        single<app.user.UserValidator> { authentication.AuthenticationRepository(get()) }
        factory<app.domain.usecase.LoginUseCase> { domain.account.LoginInteractor(get()) }
        factory<app.domain.validation.ValidateEmailUseCase> { app.validation.ValidateEmailInteractor() }
        factory<validation.ValidatePersonDocumentUseCase> { app.validation.ValidatePersonDocumentInteractor() }
        // The register steps' field checks.
        factory<validation.ValidateLengthUseCase> { app.validation.ValidateLengthInteractor() }
        factory<validation.ValidateEqualsUseCase> { app.validation.ValidateEqualsInteractor() }
        factory<validation.ValidateCompanyDocumentUseCase> { app.validation.ValidateCompanyDocumentInteractor() }
        factory<validation.ValidateRegexUseCase> { app.validation.ValidateRegexInteractor() }
        // The code step: send the code, create the account, set a password with the code.
        factory<usecase.GetAccessTokenUseCase> { domain.account.GetAccessTokenInteractor(get()) }
        factory<usecase.CreateAccountUseCase> { domain.account.CreateAccountInteractor(get()) }
        factory<usecase.UpdatePasswordUseCase> { domain.account.UpdatePasswordInteractor(get()) }

    }
}
