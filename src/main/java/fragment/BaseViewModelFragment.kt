package fragment

/**
 * The name the login and home flows give the fragment base of the then-style view models.
 */
typealias BaseViewModelFragment<B, VM, S> = base.BaseBindingFragment<B, VM, S>
