/*
 * A base for domain classes that act as their own coroutine scope on the main thread and hand
 * results out through DataEmitter. createFlow starts an emitter in that scope. emitResponse
 * unwraps a DataBox into an emitter with getOrThrow.
 */
package app.domain

import app.data2.DataBox
import app.data2.DataEmitter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

abstract class BaseDomain: CoroutineScope  {
    /**
     * SupervisorJob stops one failing child coroutine from cancelling the scope or its sibling
     * coroutines.
     */
    override val coroutineContext : CoroutineContext = Dispatchers.Main + SupervisorJob()

    protected val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Where the domain's blocking work (storage, network) runs. */
    protected fun dispatcher() = dispatcher
    protected val ioContext: CoroutineContext get() = dispatcher
    protected val context: CoroutineContext get() = dispatcher

    /***
     * To be use $only inside a coroutine finishing as an emitter
     */
  protected suspend fun <T> emitResponse(emitter: DataEmitter<T>, response: DataBox<T>) {
       emitter.emit { response.getOrThrow() }
    }

    /**
     * Without its own JVM name, this extension would clash with the function above, because both
     * compile to a method taking (DataEmitter, DataBox).
     */
    @JvmName("emitResponseTo")
    protected suspend fun <T> DataEmitter<T>.emitResponse(response: DataBox<T>) = emitResponse(this, response)

    protected fun <T> createFlow(action : suspend DataEmitter<T>.(emitter:  DataEmitter<T>)-> Unit) : DataEmitter<T> {
        // The emitter is passed as both the receiver and the argument, which matches the signature
        // of action.
        return DataEmitter.start(coroutineContext) { action(this, this) }
    }

    /** createFlow as the notification interactors call it. */
    protected fun <T> flow(block: suspend DataEmitter<T>.(emitter: DataEmitter<T>) -> Unit): DataEmitter<T> = createFlow(block)
}
