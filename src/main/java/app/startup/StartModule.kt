package app.startup

import app.main.MainViewModel
import app.settings.GetRemoteSettingsUseCase
import app.settings.SetupDomain
import app.settings.SupportSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import versionlock.VersionLockViewModel

/**
 * What the start needs beyond the other modules: the splash's version check and the support
 * contacts (both SetupDomain), the version lock's and the main screen's view models.
 */
object StartModule {
    fun createModule(): Module = module {
        single { SetupDomain(get()) } bind GetRemoteSettingsUseCase::class bind SupportSource::class
        viewModel { VersionLockViewModel() }
        viewModel { MainViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}
