package app.preference.usecases

import app.data2.DataSource

/**
 * Switches between PROD (true) and QA.
 */
interface UpdateEnvironmentUseCase {
    fun execute(enable: Boolean): DataSource<Boolean>
    operator fun invoke(enable: Boolean) = execute(enable)
}
