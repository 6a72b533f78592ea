/*
 * Builds the app's Koin dependency graph. One OkHttpClient is shared by two Retrofit APIs, and a
 * Room database supplies its credit card DAO. A preferences wrapper, three repositories and three
 * view models complete the graph. Each definition is a private function object that pulls its
 * dependencies from the Koin Scope only when requested, so registration order in ModuleDefinition
 * does not matter and nothing is built until something is resolved. Data flows from the HTTP
 * client into the APIs, from the APIs and DAO into the repositories, and from the repositories
 * into the view models.
 */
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
import app.database.CreditCardDao
import app.preference.usecases.EnvironmentProvider
import app.fetch.OrderFetcher
import app.fetch.PurchaseFetcher
import app.home.SearchViewModel
import app.interceptors.OAuthInterceptor
import app.prefs.AppPreferences as SharedPrefs
import checkout.address.ui.AddAddressViewModel
import com.google.gson.GsonBuilder
import com.ellaria.easypay.core.database.AppDatabase
import com.ellaria.easypay.features.cart.enpoint.CheckoutApi
import com.ellaria.easypay.features.search.endpoint.SearchApi
import data.creditcard.CreditCardRepository
import data.creditcard.CreditCardStore
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import network.JsonContentTypeInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import search.repository.SearchRepository
import search.repository.SearchRepositoryImpl

object AppModule {

    /**
     * inject returns a Lazy, so EnvironmentProvider is looked up from the global Koin instance on
     * the first getKoin() call rather than when AppModule loads; calling getKoin() before Koin has
     * started throws.
     */
    private val koinHolder = KoinJavaComponent.inject<EnvironmentProvider>(EnvironmentProvider::class.java, null, null)

    fun getKoin(): EnvironmentProvider = koinHolder.value

    /**
     * OAuthInterceptor is not declared in this module, so another loaded module has to provide it
     * for this single to resolve.
     */
    private object HttpClientDefinition : (Scope, ParametersHolder) -> OkHttpClient {
        override fun invoke(p1: Scope, p2: ParametersHolder): OkHttpClient =
            createHttpClient(p1.get<OAuthInterceptor>(OAuthInterceptor::class, null, null))
    }

    /**
     * JsonContentTypeInterceptor is added before oAuthInterceptor. Both APIs below take the client
     * registered under OkHttpClient, so they carry both interceptors in this order.
     */
    fun createHttpClient(oAuthInterceptor: OAuthInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            // this instance is created but never added to the client
            .apply { HttpLoggingInterceptor() }
            .addInterceptor(JsonContentTypeInterceptor())
            .addInterceptor(oAuthInterceptor)
            .build()
    }

    /**
     * The base URL is fixed when this single is first resolved. A backend.url system property
     * wins, and only when it is absent does execute() choose between the production and QA catalog
     * hosts. Lenient Gson also accepts JSON that strict parsing rejects, such as unquoted names.
     */
    private object SearchApiDefinition : (Scope, ParametersHolder) -> SearchApi {
        override fun invoke(p1: Scope, p2: ParametersHolder): SearchApi {
            val client = p1.get<OkHttpClient>(OkHttpClient::class, null, null)
            return Retrofit.Builder()
                // production catalog when execute() is true, QA catalog otherwise
                .baseUrl(System.getProperty("backend.url") ?: if (getKoin().execute()) "https://catalog-apigw.store.example" else "https://catalog-apigw-qa.store.example")
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(client).build().create(SearchApi::class.java)
        }
    }

    /**
     * When the backend.url property is set, this API points at the same host as SearchApi;
     * otherwise checkout uses its own fixed host with no QA switch.
     */
    private object CheckoutApiDefinition : (Scope, ParametersHolder) -> CheckoutApi {
        override fun invoke(p1: Scope, p2: ParametersHolder): CheckoutApi {
            val client = p1.get<OkHttpClient>(OkHttpClient::class, null, null)
            return Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url") ?: "https://checkout.store.example")
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(client).build().create(CheckoutApi::class.java)
        }
    }

    /**
     * The name "store" identifies the database file on disk. With destructive migration, a schema
     * version change that has no matching migration recreates the database and wipes its data.
     * Allowing main-thread queries lets DAO calls run on the UI thread without Room's check
     * throwing.
     */
    private object AppDatabaseDefinition : (Scope, ParametersHolder) -> AppDatabase {
        override fun invoke(p1: Scope, p2: ParametersHolder): AppDatabase = Room.databaseBuilder(
            p1.get<Context>(Context::class, null, null),
            AppDatabase::class.java,
            "store"
        ).allowMainThreadQueries().fallbackToDestructiveMigration().build()
    }

    /**
     * Because AppDatabase is a single, this DAO always comes from that one database instance.
     */
    private object DaoDefinition : (Scope, ParametersHolder) -> CreditCardDao {
        override fun invoke(p1: Scope, p2: ParametersHolder): CreditCardDao {
            return (p1.get<AppDatabase>(AppDatabase::class, null, null)).dao()
        }
    }

    /**
     * Wraps the SharedPreferences resolved from Koin, which this module does not register itself.
     */
    private object PreferencesStoreDefinition : (Scope, ParametersHolder) -> SharedPrefs {
        override fun invoke(p1: Scope, p2: ParametersHolder): SharedPrefs = SharedPrefs(
            p1.get<SharedPreferences>(SharedPreferences::class, null, null)
        )
    }

    private object SearchRepositoryDefinition : (Scope, ParametersHolder) -> SearchRepository {
        override fun invoke(p1: Scope, p2: ParametersHolder): SearchRepository = SearchRepositoryImpl(
            p1.get<SearchApi>(SearchApi::class, null, null)
        )
    }

    /**
     * Bound to app.checkout.address.AddressRepository, a different Koin key from
     * app.core.AddressRepository, so the two definitions never replace each other.
     */
    private object CheckoutRepositoryDefinition : (Scope, ParametersHolder) -> app.checkout.address.AddressRepository {
        override fun invoke(p1: Scope, p2: ParametersHolder): app.checkout.address.AddressRepository =
            CheckoutAddressRepository(
                checkoutApi = p1.get<CheckoutApi>(CheckoutApi::class, null, null),
            )
    }

    private object LocalRepositoryDefinition : (Scope, ParametersHolder) -> CreditCardStore {
        override fun invoke(p1: Scope, p2: ParametersHolder): CreditCardStore {
            return CreditCardRepository(p1.get<CreditCardDao>(CreditCardDao::class, null, null))
        }
    }

    private object ModuleDefinition : (Module) -> Unit {
        override fun invoke(p1: Module) {
            // The six definitions from here on are singles. The repositories and view models
            // further down are factories.
            p1.single(definition = HttpClientDefinition)
            p1.single(definition = SearchApiDefinition)
            p1.single(definition = CheckoutApiDefinition)
            p1.single(definition = AppDatabaseDefinition)
            p1.single(definition = DaoDefinition)
            p1.single(definition = PreferencesStoreDefinition)
            // CreditCardStore, SearchRepository and the checkout AddressRepository are Factory
            // definitions, so each resolve runs its definition again. Their Single dependencies
            // (CreditCardDao, SearchApi, CheckoutApi) are resolved the same way on every run.
            p1.factory(definition = LocalRepositoryDefinition)
            p1.factory(definition = SearchRepositoryDefinition)
            p1.factory(definition = CheckoutRepositoryDefinition)
            // View models are built anew on each resolve, and the factory repositories they depend
            // on are resolved again for each one.
            p1.viewModel(definition = FirstViewModelDefinition)
            p1.viewModel(definition = SecondViewModelDefinition)
            p1.viewModel(definition = ThirdViewModelDefinition)
        }

        /**
         * AddressRepository here is the app.core type, which has to be registered by another
         * module.
         */
        private object FirstViewModelDefinition :
            (Scope, ParametersHolder) -> AddressListViewModel {
            override fun invoke(
                p1: Scope,
                p2: ParametersHolder,
            ): AddressListViewModel = AddressListViewModel(
                p1.get<AddressRepository>(AddressRepository::class, null, null)
            )
        }

        /**
         * Takes both address repositories: the app.core one and the checkout one defined above,
         * each looked up by its own type key.
         */
        private object SecondViewModelDefinition :
            (Scope, ParametersHolder) -> AddAddressViewModel {
            override fun invoke(
                p1: Scope,
                p2: ParametersHolder,
            ): AddAddressViewModel = AddAddressViewModel(
                p1.get<AddressRepository>(AddressRepository::class, null, null),
                p1.get<app.checkout.address.AddressRepository>(app.checkout.address.AddressRepository::class, null, null),
            )
        }

        /**
         * Only SearchRepository and the preferences wrapper come from this module. The other six
         * dependencies must be registered elsewhere, and if any one is missing, creating this view
         * model throws.
         */
        private object ThirdViewModelDefinition : (Scope, ParametersHolder) -> SearchViewModel {
            override fun invoke(
                p1: Scope,
                p2: ParametersHolder,
            ): SearchViewModel = SearchViewModel(
                p1.get<SearchRepository>(SearchRepository::class, null, null),
                p1.get<SharedPrefs>(SharedPrefs::class, null, null),
                p1.get<OrderRepository>(OrderRepository::class, null, null),
                p1.get<AddressRepository>(AddressRepository::class, null, null),
                p1.get<AccountDomain>(AccountDomain::class, null, null),
                p1.get<PurchaseFetcher>(PurchaseFetcher::class, null, null),
                p1.get<OrderFetcher>(OrderFetcher::class, null, null),
                p1.get<BannerDataSource>(BannerDataSource::class, null, null),
            )
        }
    }

    /**
     * module() runs ModuleDefinition against the new Module at once, registering all twelve
     * definitions. They take effect only once appModule is loaded into Koin.
     */
    val appModule = module(false, false, ModuleDefinition)
}
