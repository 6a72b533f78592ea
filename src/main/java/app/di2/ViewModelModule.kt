/*
 * Registers Koin factories for the profile-editing and missing-profile view models, resolving each
 * get() from other modules when a screen asks for one.
 */
package app.di2

import app.login.state.MissingProfileViewModel
import app.profile.edit.EditProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ViewModelModule {

    fun create(): Module = module {
        viewModel { EditProfileViewModel(get(), get(), get()) }
        viewModel { MissingProfileViewModel(get(), get()) }
    }
}
