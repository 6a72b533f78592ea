package app.di5

import address.viewmodel.AddressListViewModel
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import app.account2.AccountDomain
import app.banner2.BannerDataSource
import app.checkout.address.CheckoutAddressRepository
import app.core.AddressRepository
import app.core.OrderRepository
import app.database.AddressDao
import app.environment.EnvironmentProvider
import app.fetch.OrderFetcher
import app.fetch.PurchaseFetcher
import app.home.SearchViewModel
import app.interceptors.OAuthInterceptor
import app.preferences.SharedPrefs
import checkout.address.ui.AddAddressViewModel
import com.google.gson.d_2
import com.ellaria.easypay.core.database.AppDatabase
import com.ellaria.easypay.features.cart.enpoint.CheckoutApi
import com.ellaria.easypay.features.search.endpoint.SearchApi
import data.creditcard.CreditCardRepository
import data.creditcard.CreditCardStore
import ks.a0_2
import network.JsonContentTypeInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import search.repository.SearchRepository
import search.repository.SearchRepositoryImpl

object AppModule {

    /**
     * The EnvironmentProvider comes from this holder; getKoin() returns its value, and
     * SearchApiDefinition reads execute() from it to pick a host.
     */
    private val koinHolder = cu.a_2.d(EnvironmentProvider::class.java, null, null)

    fun getKoin(): EnvironmentProvider = koinHolder.value

    /**
     * The OAuthInterceptor is resolved from the container, not created here, so every client built
     * by this definition shares whatever instance is registered for that type.
     */
    private object HttpClientDefinition : (yt.a_2, vt.a_2) -> a0_2 {
        override fun invoke(p1: yt.a_2, p2: vt.a_2): a0_2 =
            createHttpClient(p1.g(OAuthInterceptor::class, null, null) as OAuthInterceptor)
    }

    /**
     * JsonContentTypeInterceptor is added before oAuthInterceptor. Both APIs below take the client
     * registered under a0_2, so they carry both interceptors in this order.
     */
    fun createHttpClient(oAuthInterceptor: OAuthInterceptor): a0_2 {
        return a0_2.a_2()
            // this instance is created but never added to the client
            .apply { ys.a_2() }
            .a(JsonContentTypeInterceptor())
            .a(oAuthInterceptor)
            .c()
    }

    private object SearchApiDefinition : (yt.a_2, vt.a_2) -> SearchApi {
        override fun invoke(p1: yt.a_2, p2: vt.a_2): SearchApi {
            val client = p1.g(a0_2::class, null, null) as a0_2
            // The host is read each time this definition runs. If execute() changes later, only
            // SearchApi instances built after that change use the other host.
            return Retrofit.Builder()
                // production catalog when execute() is true, QA catalog otherwise
                .baseUrl(if (getKoin().execute()) "https://catalog-apigw.store.example" else "https://catalog-apigw-qa.store.example")
                .addConverterFactory(GsonConverterFactory.create(d_2().c().b()))
                .addCallAdapterFactory(la.a_2.a.a())
                .client(client).build().create(SearchApi::class.java)
        }
    }

    /**
     * Unlike SearchApi, the checkout host is fixed and does not depend on execute().
     */
    private object CheckoutApiDefinition : (yt.a_2, vt.a_2) -> CheckoutApi {
        override fun invoke(p1: yt.a_2, p2: vt.a_2): CheckoutApi {
            val client = p1.g(a0_2::class, null, null) as a0_2
            return Retrofit.Builder()
                .baseUrl("https://checkout.store.example")
                .addConverterFactory(GsonConverterFactory.create(d_2().c().b()))
                .addCallAdapterFactory(la.a_2.a.a())
                .client(client).build().create(CheckoutApi::class.java)
        }
    }

    /**
     * "store" is the database file name. Renaming it opens a new, empty database and leaves the
     * existing data in the old file.
     */
    private object AppDatabaseDefinition : (yt.a_2, vt.a_2) -> AppDatabase {
        override fun invoke(p1: yt.a_2, p2: vt.a_2): AppDatabase = Room.databaseBuilder(
            p1.g(Context::class, null, null) as Context,
            AppDatabase::class.java,
            "store"
        ).a().c().build() as AppDatabase
    }

    /**
     * The DAO is taken from the registered AppDatabase, so it works on the same database file as
     * every other user of that instance.
     */
    private object DaoDefinition : (yt.a_2, vt.a_2) -> AddressDao {
        override fun invoke(p1: yt.a_2, p2: vt.a_2): AddressDao {
            return (p1.g(AppDatabase::class, null, null) as AppDatabase).dao()
        }
    }

    private object PreferencesStoreDefinition : (yt.a_2, vt.a_2) -> SharedPrefs {
        override fun invoke(p1: yt.a_2, p2: vt.a_2): SharedPrefs = SharedPrefs(
            p1.g(SharedPreferences::class, null, null) as SharedPreferences
        )
    }

    private object SearchRepositoryDefinition : (yt.a_2, vt.a_2) -> SearchRepository {
        override fun invoke(p1: yt.a_2, p2: vt.a_2): SearchRepository = SearchRepositoryImpl(
            p1.g(SearchApi::class, null, null) as SearchApi
        )
    }

    private object CheckoutRepositoryDefinition : (yt.a_2, vt.a_2) -> app.checkout.address.AddressRepository {
        override fun invoke(p1: yt.a_2, p2: vt.a_2): app.checkout.address.AddressRepository =
            CheckoutAddressRepository(
                checkoutApi = p1.g(CheckoutApi::class, null, null) as CheckoutApi,
            )
    }

    /**
     * This CreditCardStore is backed by the AddressDao from the shared AppDatabase.
     */
    private object LocalRepositoryDefinition : (yt.a_2, vt.a_2) -> CreditCardStore {
        override fun invoke(p1: yt.a_2, p2: vt.a_2): CreditCardStore {
            return CreditCardRepository(p1.g(AddressDao::class, null, null) as AddressDao)
        }
    }

    private object ModuleDefinition : (ut.a_2) -> Unit {
        override fun invoke(p1: ut.a_2) {
            val module = p1
            // The six definitions from here on use rt.e_2.Single with p1.e(false, false). The
            // repositories and view models further down use rt.e_2.Factory with p1.e(false).
            ut.b_2.a(
                p1.a(),
                rt.a_2(
                    module.b(),
                    a0_2::class,
                    null,
                    HttpClientDefinition,
                    rt.e_2.Single,
                    emptyList(),
                    p1.e(false, false),
                )
            )
            ut.b_2.a(
                p1.a(),
                rt.a_2(
                    module.b(),
                    SearchApi::class,
                    null,
                    SearchApiDefinition,
                    rt.e_2.Single,
                    emptyList(),
                    p1.e(false, false),
                )
            )
            ut.b_2.a(
                p1.a(),
                rt.a_2(
                    module.b(),
                    CheckoutApi::class,
                    null,
                    CheckoutApiDefinition,
                    rt.e_2.Single,
                    emptyList(),
                    p1.e(false, false),
                )
            )
            ut.b_2.a(
                p1.a(),
                rt.a_2(
                    module.b(),
                    AppDatabase::class,
                    null,
                    AppDatabaseDefinition,
                    rt.e_2.Single,
                    emptyList(),
                    p1.e(false, false),
                )
            )
            ut.b_2.a(
                p1.a(),
                rt.a_2(
                    module.b(),
                    AddressDao::class,
                    null,
                    DaoDefinition,
                    rt.e_2.Single,
                    emptyList(),
                    p1.e(false, false),
                )
            )
            ut.b_2.a(
                p1.a(),
                rt.a_2(
                    module.b(),
                    SharedPrefs::class,
                    null,
                    PreferencesStoreDefinition,
                    rt.e_2.Single,
                    emptyList(),
                    p1.e(false, false),
                )
            )
            // CreditCardStore, SearchRepository and the checkout AddressRepository are Factory
            // definitions, so each resolve runs its definition again. Their Single dependencies
            // (AddressDao, SearchApi, CheckoutApi) are resolved the same way on every run.
            ut.b_2.a(
                p1.a(),
                rt.a_2(
                    module.b(),
                    CreditCardStore::class,
                    null,
                    LocalRepositoryDefinition,
                    rt.e_2.Factory,
                    emptyList(),
                    p1.e(false),
                )
            )
            ut.b_2.a(
                p1.a(),
                rt.a_2(
                    module.b(),
                    SearchRepository::class,
                    null,
                    SearchRepositoryDefinition,
                    rt.e_2.Factory,
                    emptyList(),
                    p1.e(false),
                )
            )
            ut.b_2.a(
                p1.a(),
                rt.a_2(
                    module.b(),
                    app.checkout.address.AddressRepository::class,
                    null,
                    CheckoutRepositoryDefinition,
                    rt.e_2.Factory,
                    emptyList(),
                    p1.e(false),
                )
            )
            // view model definitions are registered first, then flagged as view models
            val addressListDefinition = rt.a_2(
                module.b(),
                AddressListViewModel::class,
                null,
                FirstViewModelDefinition,
                rt.e_2.Factory,
                emptyList(),
                p1.e(false),
            )
            // The same definition object has to go to both calls, so it is held in a local rather
            // than built inline.
            ut.b_2.a(p1.a(), addressListDefinition)
            it.a_2.a(addressListDefinition)
            val addAddressDefinition = rt.a_2(
                module.b(),
                AddAddressViewModel::class,
                null,
                SecondViewModelDefinition,
                rt.e_2.Factory,
                emptyList(),
                p1.e(false),
            )
            ut.b_2.a(p1.a(), addAddressDefinition)
            it.a_2.a(addAddressDefinition)
            val searchDefinition = rt.a_2(
                module.b(),
                SearchViewModel::class,
                null,
                ThirdViewModelDefinition,
                rt.e_2.Factory,
                emptyList(),
                p1.e(false),
            )
            ut.b_2.a(p1.a(), searchDefinition)
            it.a_2.a(searchDefinition)
        }

        /**
         * This takes app.core.AddressRepository, a different type from the checkout
         * AddressRepository registered above. The import decides which one is resolved.
         */
        private object FirstViewModelDefinition :
            (yt.a_2, vt.a_2) -> AddressListViewModel {
            override fun invoke(
                p1: yt.a_2,
                p2: vt.a_2,
            ): AddressListViewModel = AddressListViewModel(
                p1.g(AddressRepository::class, null, null) as AddressRepository
            )
        }

        /**
         * This resolves both address repositories: the core one and the checkout one backed by
         * CheckoutApi.
         */
        private object SecondViewModelDefinition :
            (yt.a_2, vt.a_2) -> AddAddressViewModel {
            override fun invoke(
                p1: yt.a_2,
                p2: vt.a_2,
            ): AddAddressViewModel = AddAddressViewModel(
                p1.g(AddressRepository::class, null, null) as AddressRepository,
                p1.g(app.checkout.address.AddressRepository::class, null, null) as app.checkout.address.AddressRepository,
            )
        }

        /**
         * The dependencies are resolved in constructor order. Each lookup is by type with no
         * qualifier, so every type needs exactly one matching definition in the container.
         */
        private object ThirdViewModelDefinition : (yt.a_2, vt.a_2) -> SearchViewModel {
            override fun invoke(
                p1: yt.a_2,
                p2: vt.a_2,
            ): SearchViewModel = SearchViewModel(
                p1.g(SearchRepository::class, null, null) as SearchRepository,
                p1.g(SharedPrefs::class, null, null) as SharedPrefs,
                p1.g(OrderRepository::class, null, null) as OrderRepository,
                p1.g(AddressRepository::class, null, null) as AddressRepository,
                p1.g(AccountDomain::class, null, null) as AccountDomain,
                p1.g(PurchaseFetcher::class, null, null) as PurchaseFetcher,
                p1.g(OrderFetcher::class, null, null) as OrderFetcher,
                p1.g(BannerDataSource::class, null, null) as BannerDataSource,
            )
        }
    }

    /**
     * appModule runs ModuleDefinition against the module it builds, so every definition above is
     * added when this property is initialised.
     */
    val appModule = au.b_2.b(false, false, ModuleDefinition)
}
