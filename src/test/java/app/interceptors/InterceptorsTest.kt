/*
 * Tests OkHttp interceptors against a loopback HttpServer that is started before each test and
 * stopped after it. Each request's auth and token headers are recorded in seen. answer picks the
 * reply, either from the answers queue or from a rule that reads those headers. A custom Dns sends
 * every host to loopback, so requests to a middleware's production host still reach this server.
 * The tests cover error-body translation, the user token with its refresh on 401, and gateway
 * tokens fetched per host and refreshed on 401 or 403.
 */
package app.interceptors

import app.account2.AccountDomain
import app.data.PaymentSource
import app.data2.DataBox
import app.session.TokenStore
import com.ellaria.mercadocarne.core.models.requests.LoginBody
import com.ellaria.mercadocarne.core.models.responses.ApiToken
import com.ellaria.mercadocarne.core.models.responses.EnvironmentType
import com.ellaria.mercadocarne.core.models.responses.MiddlewareType
import com.ellaria.mercadocarne.core.models.responses.Profile
import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource
import com.ellaria.mercadocarne.core.service.network.exceptions.ConnectivityException
import com.ellaria.mercadocarne.core.service.network.exceptions.ErrorCode
import com.ellaria.mercadocarne.core.service.network.exceptions.ExpiredSessionException
import com.ellaria.mercadocarne.core.service.network.exceptions.NetworkException
import com.sun.net.httpserver.HttpServer
import network.error.NetworkError
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.UnknownHostException

/** The interceptors' rules against a real HTTP server on this machine. */
class InterceptorsTest {

    /**
     * Bound to port 0, so the system picks a free port, and the requests read it back from
     * server.address.
     */
    private lateinit var server: HttpServer
    /**
     * One entry per request in arrival order, mapping 'auth' and 'token' to the header values
     * joined by commas, or null when a header is absent. JUnit makes a new instance per test, so
     * the list starts empty each time.
     */
    private val seen = mutableListOf<Map<String, String?>>()
    /** Answers the next requests in order: (status, body); the last one repeats. */
    private var answers = mutableListOf(200 to "{}")
    /**
     * Reads the answers property at each call, so a test that assigns a new list replaces the
     * queue. Once the queue is empty, it replies 200 with an empty JSON object. Tests that need
     * header-dependent replies replace this whole lambda.
     */
    private var answer: (Map<String, String?>) -> Pair<Int, String> = { answers.removeFirstOrNull() ?: (200 to "{}") }

    @Before
    fun start() {
        // Listens on loopback only; a backlog of 0 means the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // One handler for every path: it records the two headers, asks answer for the status and
        // body, then writes the body.
        server.createContext("/") { exchange ->
            val headers = listOf("auth", "token").associateWith { exchange.requestHeaders[it]?.joinToString(",") }
            seen += headers
            val (status, body) = answer(headers)
            val bytes = body.toByteArray()
            // The length counts the UTF-8 bytes, so accented messages such as 'não' are sent with
            // their full size.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Answers every lookup with loopback. The server ignores the Host header, so any host name
     * lands on it.
     */
    private val loopback = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> = listOf(InetAddress.getLoopbackAddress())
    }

    /**
     * Interceptors are added in the given order, so the first one sees the request first and the
     * response last. In the token tests, TokenInterceptor therefore sees what
     * ErrorResponseInterceptor made of each reply.
     */
    private fun client(vararg interceptors: Interceptor, dns: Dns = loopback) =
        OkHttpClient.Builder().dns(dns).apply { interceptors.forEach { addInterceptor(it) } }.build()

    /**
     * The host defaults to localhost, and the loopback Dns resolves any host anyway.
     */
    private fun get(client: OkHttpClient, host: String = "localhost") =
        client.newCall(Request.Builder().url("http://$host:${server.address.port}/api/v1/test").build()).execute()

    // Error bodies

    @Test
    fun errorPayloadBecomesNetworkExceptionWithItsErrorCode() {
        // For a 400 with a known code, the exception keeps the HTTP status, maps CHK006 to its
        // ErrorCode and takes the body's message as its own.
        answers = mutableListOf(400 to """{"status":400,"code":"CHK006","message":"Carrinho não encontrado","title":"Ops","cta":"Ok"}""")
        try {
            get(client(ErrorResponseInterceptor)); fail()
        } catch (e: NetworkException) {
            assertEquals(400, e.code)
            assertEquals(ErrorCode.CHK006, e.details.code)
            assertEquals("Carrinho não encontrado", e.message)
        }
    }

    @Test
    fun unknownCodeFallsBackToChk000() {
        // An unknown code maps to CHK000, and with no 'message' field the 'error' field becomes
        // the message.
        answers = mutableListOf(422 to """{"status":422,"code":"XYZ","error":"Inválido"}""")
        try {
            get(client(ErrorResponseInterceptor)); fail()
        } catch (e: NetworkException) {
            assertEquals(ErrorCode.CHK000, e.details.code)
            assertEquals("Inválido", e.message)
        }
    }

    @Test
    fun status500AndNonJsonBodiesBecomeTheGenericError() {
        // A 500 with a valid payload and a 200 whose body is not JSON both end as code 500 with
        // the generic internal-error message, and the payload's own message is not shown.
        for (reply in listOf(500 to """{"status":500,"code":"CHK001","message":"stack trace"}""", 200 to "<html>oops</html>")) {
            answers = mutableListOf(reply)
            try {
                get(client(ErrorResponseInterceptor)); fail()
            } catch (e: NetworkException) {
                assertEquals(500, e.code)
                assertEquals(NetworkError.internalError().message, e.message)
            }
        }
    }

    @Test
    fun jsonWithoutErrorPayloadPassesThrough() {
        answers = mutableListOf(200 to """{"id":"1","name":"Picanha"}""")
        // A 200 whose JSON has no error fields comes back unchanged, and its body is still
        // readable by the caller.
        val response = get(client(ErrorResponseInterceptor))
        assertEquals(200, response.code)
        assertEquals("""{"id":"1","name":"Picanha"}""", response.body?.string())
    }

    @Test
    fun unknownHostBecomesConnectivityException() {
        // The Dns throws UnknownHostException, and the interceptor throws the
        // ConnectivityException object in its place. === checks identity, because that exception
        // is a single object.
        try {
            get(client(ErrorResponseInterceptor, dns = object : Dns { override fun lookup(hostname: String): List<InetAddress> = throw UnknownHostException(hostname) }), "nowhere.example")
            fail()
        } catch (e: IOException) {
            assertTrue(e === ConnectivityException)
        }
    }

    // User session token

    private class Session(var token: String?, val refreshed: String?) : AccountDomain {
        /**
         * Set by logout, so a test can see that the session was ended.
         */
        var loggedOut = false
        override suspend fun getToken() = token
        override suspend fun logout(): DataBox<Boolean> { loggedOut = true; return DataBox.success(true) }
        override suspend fun getUser(): Profile? = null
        override suspend fun getLoginBody(): LoginBody? = null
        /**
         * With a refreshed value, it stores that value as the token and succeeds. With null, it
         * fails as a rejected login would.
         */
        override suspend fun refreshToken(): DataBox<String> =
            refreshed?.let { token = it; DataBox.success(it) } ?: DataBox.error(IOException("login failed"))
        override suspend fun saveProfile(user: Profile) = true
        override suspend fun updateProfile(name: String?, email: String?, passwordCurrent: String?, user: Profile?): Profile? = user
        override suspend fun isLoggedIn() = token != null
    }

    /**
     * Only the token header 'new' is accepted. Any other value, including none, gets a 401 with
     * CHK000.
     */
    private val unauthorizedUnlessNew: (Map<String, String?>) -> Pair<Int, String> = { h ->
        if (h["token"] == "new") 200 to "{}" else 401 to """{"status":401,"code":"CHK000","message":"Sessão expirada"}"""
    }

    @Test
    fun userTokenIsSentAndRefreshedOn401() {
        answer = unauthorizedUnlessNew
        val session = Session("old", "new")
        // The first reply is a 401, which makes TokenInterceptor call refreshToken and send the
        // request once more.
        val response = get(client(TokenInterceptor(session), ErrorResponseInterceptor))
        assertEquals(200, response.code)
        // Exactly two requests: 'old' is rejected, then 'new' is accepted.
        assertEquals(listOf("old", "new"), seen.map { it["token"] })
    }

    @Test
    fun failedRefreshEndsTheSession() {
        answer = unauthorizedUnlessNew
        // With no refreshed value, refreshToken fails. The interceptor then logs out and throws
        // ExpiredSessionException instead of retrying.
        val session = Session("old", null)
        try {
            get(client(TokenInterceptor(session), ErrorResponseInterceptor)); fail()
        } catch (e: ExpiredSessionException) {
            assertTrue(session.loggedOut)
        }
    }

    // Gateway token

    private class Gateway(vararg tokens: String) : GatewayDataSource {
        /**
         * Each postToken hands out the next token given, in order. A Gateway given no tokens
         * throws if it is asked.
         */
        private val left = tokens.toMutableList()
        override suspend fun postToken() = ApiToken(left.removeAt(0), 3600, "Bearer")
    }

    /**
     * isProdEnvironment is true, matching the PROD base URLs that hostOf reads, and every setter
     * does nothing.
     */
    private val prefs = object : PaymentSource {
        override fun getListView() = 0
        override fun isCartTooltipShown() = false
        override fun getOrderFormId() = ""
        override fun getZipCode() = ""
        override fun isProdEnvironment() = true
        override fun isNotificationOptIn() = false
        override fun isNotificationTokenEnabled() = false
        override fun setListView(view: Int) {}
        override fun setOrderFormId(id: String) {}
        override fun setProdEnvironment(value: Boolean) {}
        override fun setZipCode(zipCode: String) {}
        override fun setCartTooltipShown(shown: Boolean) {}
        override fun setNotificationToken(value: Boolean) {}
        override fun setNotificationOptIn(value: Boolean) {}
    }

    /**
     * The host part of the middleware's production base URL; the loopback Dns still sends it to
     * this server.
     */
    private fun hostOf(type: MiddlewareType) = java.net.URI.create(type.getBaseUrl(EnvironmentType.PROD)).host

    @Test
    fun gatewayTokenIsFetchedBeforeTheFirstRequest() {
        // Only the auth value 's1' is accepted.
        answer = { h -> if (h["auth"] == "s1") 200 to "{}" else 401 to """{"status":401,"code":"CHK000","message":"Token inválido"}""" }
        // Only the fourth gateway holds a token, so the test expects that gateway to serve SETUP's
        // host.
        val oauth = OAuthInterceptor(prefs, TokenStore, Gateway(), Gateway(), Gateway(), Gateway("s1"))
        assertEquals(200, get(client(oauth, ErrorResponseInterceptor), hostOf(MiddlewareType.SETUP)).code)
        // A single request, so the token was fetched before sending, not after a 401.
        assertEquals(listOf("s1"), seen.map { it["auth"] })
        // TokenStore is a shared object, so the token fetched here stays stored under the host
        // after the test.
        assertEquals("s1", TokenStore.findToken(hostOf(MiddlewareType.SETUP)))
    }

    @Test
    fun gatewayTokenIsRefreshedOn401And403() {
        val host = hostOf(MiddlewareType.CATALOG)
        // The same steps run for 401 and for 403. Each round clears seen and overwrites the stored
        // token, so the second round does not see the first round's data.
        for (rejected in listOf(401, 403)) {
            seen.clear()
            // putToken gets the full base URL, while findToken is later asked by host, and the
            // test expects both to reach the same entry.
            TokenStore.putToken(MiddlewareType.CATALOG.getBaseUrl(EnvironmentType.PROD), "old$rejected")
            // The retry adds the fresh token as a further auth header, as the app builds it.
            answer = { h -> if (h["auth"].orEmpty().split(",").last() == "new$rejected") 200 to "{}" else rejected to """{"status":$rejected,"code":"CHK000","message":"Token inválido"}""" }
            // Only the first gateway holds a token, so CATALOG's refresh is expected to come from
            // it.
            val oauth = OAuthInterceptor(prefs, TokenStore, Gateway("new$rejected"), Gateway(), Gateway(), Gateway())
            assertEquals(200, get(client(oauth, ErrorResponseInterceptor), host).code)
            // Two requests per round: the stored old token is rejected, then the new one is
            // accepted.
            assertEquals(listOf("old$rejected", "new$rejected"), seen.map { it["auth"].orEmpty().split(",").last() })
            // The refreshed token replaces the old one in TokenStore.
            assertEquals("new$rejected", TokenStore.findToken(host))
        }
    }
}
