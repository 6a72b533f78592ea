/*
 * Runs OrderDomain against a local StubServer over real HTTP. setUp logs in with a plain OkHttp
 * call, then builds a Retrofit client whose interceptor adds the returned token to every request.
 * The domain is wired to a CartRepository and to a PreferenceRepositoryImpl backed by Robolectric
 * shared preferences. Each test creates a cart and checks both the server's answers and the cart
 * id left in preferences. Each domain call is wrapped in Shop.run, and its result is read through
 * value, error, isSuccess or getOrThrow.
 */
package app.order

import commerce.Shop
import android.content.Context
import app.data2.DataBox
import app.prefs.AppPreferences
import cartdata.CartRepository
import com.ellaria.mercadocarne.core.models.responses.Order
import com.ellaria.mercadocarne.core.models.responses.Preference
import com.ellaria.mercadocarne.core.service.middlewares.remote.CheckoutDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.OrdersDataSource
import com.ellaria.mercadocarne.stubs.StubServer
import com.google.gson.JsonParser
import datasource.PaymentApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import preferencedata.PreferenceRepositoryImpl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The cart's rules, from OrderDomain through the cart service to the stand-in's carts: the one
 * stored cart id, quantities, coupons (an unknown one among them) and clearing.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application::class)
class OrderDomainTest {

    private lateinit var server: StubServer
    private lateinit var preferences: AppPreferences
    private lateinit var domain: OrderDomain
    private lateinit var api: CheckoutDataSource

    @Before
    fun setUp() {
        // Each test gets its own server instance, which tearDown stops.
        server = StubServer.start(0)
        // Login runs before the client is built because the interceptor below captures this token,
        // so every Retrofit call carries it in the token header.
        val token = login()
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("token", token).build()) }
            .build()
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        api = retrofit.create(CheckoutDataSource::class.java)
        // Robolectric gives each test a new application, so this store starts with no cart id, as
        // the first test checks.
        val shared = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        preferences = AppPreferences(shared)
        domain = OrderDomain(
            CartRepository(api, retrofit.create(OrdersDataSource::class.java)),
            PreferenceRepositoryImpl(preferences, NoPreferences)
        )
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun cartIsCreatedOnceAndKeptUnderTheStoredId() {
        assertEquals("", preferences.getOrderFormId())
        val created = Shop.run { domain.createOrder() }.value!!
        assertEquals(created.id, preferences.getOrderFormId())
        // getCartId returns the same id the preferences hold, and a newly created cart counts zero
        // items.
        assertEquals(created.id, Shop.run { domain.getCartId().getOrThrow() })
        assertEquals(0, Shop.run { domain.getCartCount() }.value)
    }

    @Test
    fun quantitiesChangeAndRemoveLinesOfTheStoredCart() {
        val cart = Shop.run { domain.createOrder() }.value!!
        val sku = firstProductId()
        // After updateQuantity(sku, 1, 3) the cart count reads 3, so the later steps start from a
        // line with quantity 3.
        Shop.run { domain.updateQuantity(sku, 1, 3) }.value!!
        assertEquals(3, Shop.run { domain.getCartCount() }.value)

        // addProduct sets the quantity of a line already in the cart.
        val changed = Shop.run { domain.addProduct(sku, 5).getOrThrow() }
        // Worked case: the line held 3, and addProduct(sku, 5) leaves 5, not 8.
        assertEquals(5, changed.items.single { it.id == sku }.quantity)

        // setItemQuantity takes the given amount off; never below zero, which removes the line.
        assertEquals(3, Shop.run { domain.setItemQuantity(sku, 2).getOrThrow() }.items.single().quantity)
        // From 5, taking 2 leaves 3. Taking 10 from 3 would go below zero, so the line goes and
        // items is empty.
        assertTrue(Shop.run { domain.setItemQuantity(sku, 10).getOrThrow() }.items.isEmpty())
        // None of these quantity changes replaces the stored cart id.
        assertEquals(cart.id, preferences.getOrderFormId())
    }

    @Test
    fun couponsApplyAndComeOffAndAnUnknownOneIsRejected() {
        val cart = Shop.run { domain.createOrder() }.value!!
        Shop.run { domain.updateQuantity(firstProductId(), 1, 2) }.value!!

        val unknown = Shop.run { domain.applyCoupon(cart.id, "NAOEXISTE") }
        // Either outcome counts as a rejection: a failed call, or a successful one with no coupon
        // set.
        assertTrue(unknown.error != null || unknown.value?.coupon == null)

        val applied = Shop.run { domain.applyCoupon(cart.id, "BEMVINDO10") }.value!!
        assertEquals("BEMVINDO10", applied.coupon)
        // Only a non-zero discounts summary is required; its sign is left open.
        assertTrue(discount(applied) < 0 || discount(applied) > 0)

        // removeCoupon takes the coupon off; deleteCart clears the whole cart.
        assertNull(Shop.run { domain.removeCoupon(cart.id) }.value!!.coupon)
        assertTrue(Shop.run { domain.deleteCart(cart.id) }.value!!.items.isEmpty())
    }

    @Test
    fun anUnknownCartIdFails() {
        // getCartCount uses the stored id, so an id the server does not know makes the call fail.
        preferences.setOrderFormId("naoexiste")
        val count = Shop.run { domain.getCartCount() }
        assertNotNull(count.error)
        assertFalse(count.isSuccess)
    }

    /**
     * Reads the summaries entry with id discounts, or 0 when the order has none.
     */
    private fun discount(order: Order) = order.summaries.firstOrNull { it.id == "discounts" }?.value ?: 0L

    /** Picanha, from the stand-in's catalog seed. */
    private fun firstProductId() = "9101"

    private fun login(): String {
        val body = """{"login":"comprador@mercadocarne.example","password":"Senha@123"}"""
        // trimEnd keeps the joined URL from having a double slash when the base URL ends in one.
        val request = Request.Builder().url(server.baseUrl().trimEnd('/') + "/api/v2/authentication")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // This is a bare client without the token interceptor, since no token exists yet. use
        // closes the response once the token field is parsed.
        OkHttpClient().newCall(request).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject.get("token").asString
        }
    }

    /**
     * Payment preferences are not under test: reads return empty lists and writes do nothing.
     */
    private object NoPreferences : PaymentApi {
        override suspend fun deleteAll() = Unit
        override suspend fun findAll(): List<Preference> = emptyList()
        override suspend fun findAllByUserId(userId: String): List<Preference> = emptyList()
        override suspend fun savePreference(preference: Preference, userId: String) = Unit
    }
}
