package app.state

/**
 * Progress of a paged load: the adapters show their loading row while it is not SUCCESS.
 */
enum class LoadState {
    RUNNING, SUCCESS, FAILED
}
