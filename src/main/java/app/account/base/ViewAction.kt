package app.account.base

/**
 * The name BaseViewModelActivity gives the action StateViewModel maps to states.
 */
typealias ViewAction = FormAction
