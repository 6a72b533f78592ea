/*
 * Checks how BaseRepository's safeRequest boxes a call's outcome into a DataBox: a returned value
 * becomes a success, and a thrown exception becomes an error kept on the box.
 */
package base

import app.data2.DataBox
import com.ellaria.mercadocarne.core.service.network.exceptions.EmptyBodyException
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseRepositoryTest {

    private val repository = object : BaseRepository() {
        // Exposes the protected safeRequest and blocks until the suspend block finishes.
        fun <T> call(block: suspend () -> T): DataBox<T> = runBlocking { safeRequest(block) }
    }

    @Test
    fun answerIsBoxedAsSuccess() {
        val box = repository.call { "order-1" }
        assertTrue(box.isSuccess)
        assertEquals("order-1", box.getOrThrow())
    }

    @Test
    fun missingFieldBecomesTheEmptyBodyError() {
        val missing: String? = null
        // The !! throws a NullPointerException, which the box reports as the EmptyBodyException
        // object.
        val box = repository.call { missing!! }
        assertFalse(box.isSuccess)
        assertNull(box.value)
        assertSame(EmptyBodyException, box.error)
    }

    @Test
    fun networkFailureIsKeptAndRethrownOnRead() {
        val failure = IOException("timeout")
        val box = repository.call<String> { throw failure }
        assertFalse(box.isSuccess)
        // The same exception instance is kept rather than wrapped, and getOrThrow rethrows it.
        assertSame(failure, box.error)
        val thrown = runCatching { box.getOrThrow() }.exceptionOrNull()
        assertSame(failure, thrown)
    }
}
