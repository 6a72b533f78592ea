package app.di4

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Builds the Koin module holding the remote data sources.
 */
object DataModule {

    /**
     * With both flags false, singles are built on first request rather than at startup, and
     * overriding is not enabled.
     */
    fun createModule(): Module = module(false, false, DataSourceModuleDefinition)
}
