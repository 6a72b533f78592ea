package app.preference.usecases

/**
 * Tells which environment the app talks to: true for PROD, false for QA.
 */
interface EnvironmentProvider {
    fun execute(): Boolean
}
