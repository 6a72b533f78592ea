/*
 * Streams Data results over a channel: emit runs a block and sends its Success or Error, and
 * readers take them through collectEach, getOrThrow or getOrNull. start runs the producing block
 * in a new coroutine on the given context, then closes the channel normally or with the thrown
 * failure so readers finish.
 */
package app.data2

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
class DataEmitter<T> private constructor(
    private val channel: Channel<Data<T>>
) : DataSource<T>, ReceiveChannel<Data<T>> by channel, SendChannel<Data<T>> by channel {
    /**
     * A default Channel is rendezvous, so each send waits for a receiver.
     */
    constructor() : this(Channel())

    class EmitterScope<T>(
        coroutineContext: CoroutineContext
    ) : AbstractCoroutine<DataEmitter<T>>(coroutineContext, true, true)

    override suspend fun collectEach(block: suspend (Data<T>) -> Unit) {
        channel.consumeEach { block(it) }
    }

    override suspend fun getOrNull(): T? = try {
        getOrThrow()
    } catch (e: Exception) {
        null
    }

    /**
     * Takes one element; an Error's exception is rethrown, and receiving from a closed channel
     * also throws.
     */
    override suspend fun getOrThrow(): T = when (val data = channel.receive()) {
        is Data.Success -> data.data
        is Data.Error -> throw data.error
    }

    suspend fun emit(block: suspend () -> T) {
        channel.send(Data.Companion.parse(block))
    }

    companion object {
        fun <T> start(
            coroutineContext: CoroutineContext,
            block: suspend DataEmitter<T>.() -> Unit
        ): DataEmitter<T> {
            val emitter = DataEmitter<T>(Channel())
            val scope = EmitterScope<T>(coroutineContext)
            scope.start(CoroutineStart.DEFAULT, scope) {
                try {
                    emitter.block()
                    emitter.channel.close()
                } catch (e: Throwable) {
                    // Closing with the cause makes later receives fail with it.
                    emitter.channel.close(e)
                    throw e
                }
                emitter
            }
            return emitter
        }
    }
}
