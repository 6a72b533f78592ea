package app.mapper

/**
 * A state that app.account.base.StateViewModel publishes (profile forms, consents).
 */
interface UiState

typealias TokenTestState = UiState
