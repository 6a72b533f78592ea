package app.account.base

/**
 * An action that StateViewModel maps to states (profile forms, consents).
 */
interface FormAction

typealias ProfileAction = FormAction
typealias AccountState = FormAction
