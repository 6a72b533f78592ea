package app.ui.state

import app.data2.DataSource

suspend fun <T, S, A : UiEvent> StateListener<S>.then(
    action: A,
    block: suspend () -> DataSource<T>
): StateCollector<T, A>
        where S : UiError {
    // A throw from block escapes execute. Only failures during collection are caught later.
    val source: DataSource<T> = block()
    return ErrorStateThenDecorator(
        source,
        action,
        this
    )
}

// The same, under the name the forgot-password view model calls.
suspend fun <T, S, A : UiEvent> StateListener<S>.thenExt(
    action: A,
    block: suspend () -> DataSource<T>
): StateCollector<T, A>
        where S : UiError = then(action, block)

// The same, under the name the person view model calls.
suspend fun <T, S, A : UiEvent> StateListener<S>.checkIntent(
    action: A,
    block: suspend () -> DataSource<T>
): StateCollector<T, A>
        where S : UiError = then(action, block)

// The same, under the name the category page's view model calls.
suspend fun <T, S, A : UiEvent> StateListener<S>.thenCollect(
    action: A,
    block: suspend () -> DataSource<T>
): StateCollector<T, A>
        where S : UiError = then(action, block)
