/*
 * Declares the app's Koin dependency graph as one module that maps each interface to the class
 * implementing it and fills constructor arguments by resolving other definitions from the
 * container. Definitions declared with single are built once, on first request, and then shared by
 * every consumer. Definitions declared with factory are built anew on each request. Because Koin
 * resolves lazily, definition order does not matter, but every type passed to get needs a matching
 * definition, with the same qualifier, by the time it is first requested. Otherwise resolution
 * fails at runtime.
 */
package app.di4

import app.account2.AccountApi
import app.address3.AddressRepository
import app.auth.api.AuthService
import app.sales.SalesSource
import app.banner2.BannerDataSource
import app.order.CartService
import repository.CatalogRepository
import app.data.recipe.DetailRecipeRepository
import zipcode.CatalogGateway
import com.ellaria.mercadocarne.core.models.responses.MiddlewareType
import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.CheckoutDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.OrdersDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.RegisterDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.SetupDataSource
import bridanix.BridaNixRepository
import data.gateway.GatewayRepository
import data.gateway.GatewayTokenSource
import app.session.RawJsonLoader
import app.storage.KeyStoreRepository
import app.domain.AuthenticationRepository
import local.CartSource
import app.startup.Initializer
import app.data.PaymentSource
import app.source.SessionSource
import app.locale.LocaleRepository
import app.notification3.NotificationRemoteSource
import app.notification3.NotificationTopicSource
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import payment.PaymentRepository
import app.preference.repositories.CatalogRegisterRepository
import app.preference.repositories.PreferenceRepository
import product2.ProductRepository
import app.purchase.api.PurchaseService
import datasource.AccountSource
import app.repository.ApiClient
import app.source.DeviceSetupSource
import app.middleware.MiddlewareSource
import datasource.PaymentApi
import remote.ZoneSource
import app.auth.api.IdFormatter
import app.sales.SalesRepository
import app.search4.SearchDao
import app.settings.SettingsRepository
import app.store2.StoreDao
import user.UserApi
import app.user.UserValidator

object AppModules {
    /**
     * Each call returns a new Module holding the same definitions, and no object is created until
     * a definition is first requested.
     */
    fun createModule(): Module = module {

        // The checkout repository reads from the checkout data source, and the payment-types
        // interactor further down depends on this binding.
        single<payment.CheckoutRepository> {
            data.payment.PaymentRemoteRepository(get<CheckoutDataSource>())
        }

        // The interface type is imported from bridanix, while the fully qualified name picks the
        // implementation class with the same simple name in another package.
        single<BridaNixRepository> {
            alvimex.BridaNixRepository(get<CatalogDataSource>())
        }

        // Uses the registerAuth variant of RegisterDataSource; the qualifier string must match the
        // one that source was registered with exactly, or lookup fails.
        single<AddressRepository> {
            app.address2.AddressRepository(
                get<RegisterDataSource>(qualifier = named("registerAuth")),
                get<RawJsonLoader>()
            )
        }

        // Unlike the address repository, this takes the registerNoAuth variant of
        // RegisterDataSource, as AccountApi does further down.
        single<UserApi> {
            app.user3.UserRepository(get<RegisterDataSource>(qualifier = named("registerNoAuth")))
        }

        // Built from the SearchDao bound just below; declaring it first is fine because get is
        // only resolved when this single is created.
        single<KeyStoreRepository> {
            app.search4.SearchRepository(get<SearchDao>())
        }

        // The categories tab: recent searches kept on the device, categories and the chosen zip code.
        single<SearchDao> { search.SearchHistoryStore(get()) }
        // Each caller gets a fresh interactor, and the argument comes from get with its type
        // inferred from the constructor parameter.
        factory<app.search.GetRecentSearches> { app.search3.GetRecentSearchesInteractor(get()) }
        factory<app.search.SaveRecentSearch> { app.search3.SaveRecentSearchInteractor(get()) }
        factory<app.search.RemoveRecentSearch> { app.search3.RemoveRecentSearchInteractor(get()) }
        factory<usecase.GetCategoriesUseCase> { app.product.interactors.GetCategoriesInteractor(get()) }
        // The category page: its category, its filters and its sorted, filtered products.
        factory<api.category.CategoryService> { app.categories.interactors.GetCategoryByIdInteractor(get()) }
        factory<usecase.GetFilteredProductsUseCase> { app.product.interactors.GetFilteredProductsInteractor(get()) }
        factory<usecase.GetProductSpecificationsUseCase> { app.product.interactors.GetProductSpecificationsInteractor(get()) }
        factory<zipcode.GetZipCodeUseCase> { zipcode.GetZipCodeInteractor(get()) }
        factory<search.domain.SearchDomain> { search.domain.SearchDomainImpl(get()) }
        factory<app.address3.AddressDomain> { app.address3.AddressDomainImpl(get()) }
        // Both arguments are resolved by the parameter types that GetQrCodeInteractor's
        // constructor declares.
        factory<api.user.TokenService> { app.profile.interactors.GetQrCodeInteractor(get(), get()) }
        factory<api.user.ProfileService> { app.profile.interactors.GetProfileInteractor(get()) }

        // Search results: the text search and the cart (order form) kept on the device.
        factory<app.product.results.GetProductsByQueryUseCase> { app.product.interactors.GetProductsByQueryInteractor(get()) }
        factory<app.preference.usecases.GetOrderFormUseCase> { app.preference.interactors.GetOrderFormInteractor(get()) }
        factory<app.preference.usecases.SetOrderFormUseCase> { app.preference.interactors.SetOrderFormInteractor(get()) }
        // Takes two arguments, each resolved by its constructor parameter type.
        factory<app.preference.usecases.GetPreferencesUseCase> { app.preference.interactors.GetPreferencesInteractor(get(), get()) }

        // Product lists: products, similar and recommended, and the list's visualization.
        single<product2.ProductDomainApi> { product2.ProductDomain(get()) }
        // This line and the next each construct their own BridaNixDomainImpl, so the domain
        // binding and the recipe repository binding never share one instance or its state.
        single<bridanix.BridaNixDomain> { bridanix.BridaNixDomainImpl(get()) }
        single<app.recipe2.RecipeRepository> { bridanix.BridaNixDomainImpl(get()) }
        single<preferences.PreferencesDomain> { preferences.VisualizationPreferences(get()) }

        // Ready meals: the section's category, its page of products and rows, and a kit's contents.
        factory<products.GetFilteredProductsUseCase> { app.product.interactors.GetFilteredProductsInteractor(get()) }
        factory<usecase.GetKitDetailsUseCase> { app.product.interactors.GetKitDetailsInteractor(get()) }

        // Catalog, recipe, product, banner and BridaNix repositories all take the same
        // CatalogDataSource binding.
        single<CatalogRepository> { app.catalog.CatalogRepository(get<CatalogDataSource>()) }

        single<DetailRecipeRepository> { app.data.recipe.RecipeRepository(get<CatalogDataSource>()) }
        factory<app.recipe.DetailRecipeSource> { recipe.interactors.RecipeByIdInteractor(get()) }
        factory<app.recipe.BarCodeRecipeSource> { recipe.interactors.BarCodeRecipeInteractor(get()) }
        // Declared without a type argument, so it is registered under RecipeDomain itself and can
        // only be requested by that class.
        single { app.domain.RecipeDomain(get()) }
        factory<app.banner2.BannerProvider> { app.banner2.BannerDomain(get()) }
        single<app.store2.StoreRepository> { app.store2.StoreDomain(get()) }
        // The stores landing and the store search (factories 14 and 16, through service.ServiceLocator).
        single<app.stores2.StoreRepository> { stores.landing.LandingStorageRepository(get<com.ellaria.mercadocarne.client.services.SwiftDatabase>().settingsDao) }
        // The URL is computed once, when this single is first created.
        // EnvironmentProvider.execute() yields a Boolean, EnvironmentType.getByBoolean maps it to
        // an environment, and the catalog middleware's base URL for that environment is passed in.
        // A later change of environment does not reach this instance.
        single<app.stores2.StoresProvider> { stores.landing.StoreUrlRepository(MiddlewareType.CATALOG.getBaseUrl(com.ellaria.mercadocarne.core.models.responses.EnvironmentType.getByBoolean(get<app.preference.usecases.EnvironmentProvider>().execute()))) }
        // These store use cases are registered under their own classes, each built from a store
        // binding chosen by its constructor parameter type.
        factory { app.stores2.SearchStoreUseCase(get()) }
        factory { app.stores2.GetStoresUseCase(get()) }
        factory { app.stores2.GetStoreUseCase(get()) }
        factory { app.stores2.GetStoresNearUseCase(get()) }
        factory { app.stores2.SelectStoreUseCase(get()) }


        // Wraps ZoneSource, which is declared after it; that works because the ZoneSource single
        // is built on first demand.
        single<PaymentRepository> {
            app.payment3.PaymentLocalRepository(get<ZoneSource>())
        }

        single<ZoneSource> { payment.PaymentMethodRepositoryImpl(get<data.creditcard.CreditCardStore>()) }

        // The two payment-method interactors share the PaymentRepository single, while payment
        // types come from the checkout repository instead.
        factory<app.usecase.GetPaymentMethodsUseCase> { app.payment2.GetPaymentMethodsInteractor(get<PaymentRepository>()) }

        factory<app.usecase.RemovePaymentMethodUseCase> { app.payment2.RemovePaymentMethodInteractor(get<PaymentRepository>()) }

        factory<app.usecase.GetPaymentTypesUseCase> { app.payment2.GetPaymentTypesInteractor(get<payment.CheckoutRepository>()) }

        // Needs no dependencies.
        single<validation.Validator> { validation.DefaultValidator() }

        single<UserValidator> {
            authentication.AuthenticationRepository(get<AuthenticationRepository>())
        }


        single<NotificationRemoteSource> {
            app.data.notification.NotificationLocalRepository(
                get<CartSource>()
            )
        }

        single<StoreDao> {
            app.store3.StoreRepository(
                get<MiddlewareSource>(),
                get<CatalogDataSource>(),
            )
        }

        // One CartService instance backs OrderDomain and the three cart interactors built on it
        // below, so any state it holds is seen by all of them.
        single<CartService> {
            cartdata.CartRepository(
                get<CheckoutDataSource>(),
                get<OrdersDataSource>(),
            )
        }

        // This PreferenceRepository is the imported one from app.preference.repositories, not the
        // app.preferences2 or app.preference type; the type argument alone chooses among these
        // similarly named bindings.
        single<app.order.OrderService> {
            app.order.OrderDomain(get<CartService>(), get<PreferenceRepository>())
        }

        single<app.order.api.CurrentOrderService> { cart.interactors.CreateCartInteractor(get<CartService>()) }

        single<app.order.api.OrderItemService> { cart.interactors.AddToCartInteractor(get<CartService>()) }

        single<app.order.api.OrderItemsService> { cart.interactors.AddListToCartInteractor(get<CartService>()) }

        single<app.order.api.OrderStatusService> {
            // Depends on CheckoutRemoteApi, which this module binds further down to
            // checkout.CheckoutRepository.
            cart.interactors.AddPaymentMethodToCartInteractor(get<app.checkout2.CheckoutRemoteApi>())
        }

        single<app.preferences2.PreferenceRepository> { app.preferences2.CheckoutPreferences(get<PaymentSource>()) }

        // Combines the remote checkout API with the app.preferences2 preferences; the
        // order-to-repeat fetcher below goes through this domain.
        single<app.checkout2.CheckoutRemoteSource> {
            app.checkout2.CheckoutDomain(get<app.checkout2.CheckoutRemoteApi>(), get<app.preferences2.PreferenceRepository>())
        }

        single<app.fetch.PurchaseFetcher> { app.orders.GetOrderByIdInteractor(get<PurchaseService>()) }

        single<app.fetch.OrderFetcher> { app.orders.GetOrderToRepeatInteractor(get<app.checkout2.CheckoutRemoteSource>()) }

        single<PurchaseService> {
            app.orders.remote.OrdersRemoteRepository(
                get<OrdersDataSource>(),
            )
        }

        single<AccountApi> {
            data.account.AccountRepository(get<RegisterDataSource>(qualifier = named("registerNoAuth")))
        }

        // The argument is resolved by the constructor's parameter type.
        single<CatalogGateway> { cataloggatewaydata.CatalogGatewayImpl(get()) }

        // Receives the same PaymentSource binding as the two other preference repositories, and
        // the cart tooltip interactors below are built on it.
        single<PreferenceRepository> {
            preferencedata.PreferenceRepositoryImpl(
                get<PaymentSource>(),
                get<PaymentApi>()
            )
        }

        // Declared single, so every consumer shares one tooltip interactor.
        single<app.preference.usecases.GetCartItemQuantityTooltipViewUseCase> {
            app.preference.interactors.GetCartItemQuantityTooltipViewInteractor(get<PreferenceRepository>())
        }

        single<app.preference.usecases.SetCartItemQuantityTooltipViewUseCase> {
            app.preference.interactors.SetCartItemQuantityTooltipViewInteractor(get<PreferenceRepository>())
        }

        single<ProductRepository> {
            core.data.product.ProductRepository(
                get<CatalogDataSource>()
            )
        }

        single<app.checkout2.CheckoutRemoteApi> { checkout.CheckoutRepository(get<CheckoutDataSource>()) }

        // The bind clause exposes this same single under app.preference.PreferenceRepository as
        // well, so both types resolve to one shared object.
        single<CatalogRegisterRepository> {
            app.preference.PreferenceRepository(
                get<CatalogDataSource>(),
                get<RegisterDataSource>(qualifier = named("registerAuth")),
                get<PaymentSource>()
            )
        } bind app.preference.PreferenceRepository::class
        // Both arguments are resolved by the interactor's parameter types.
        factory<app.preference.usecases.UpdatePreferencesUseCase> { app.preference.interactors.UpdatePreferencesInteractor(get(), get()) }

        // Bound to app.sales.SalesRepository; the app.sales2.SalesRepository further down is a
        // different class, bound to SalesSource.
        single<SalesRepository> {
            data.sales.SalesRepository(get<AccountSource>())
        }

        single<AuthService> {
            profile.local.ProfileLocalRepository(
                get<ApiClient>()
            )
        }

        single<BannerDataSource> {
            app.banner.BannerRepository(get<CatalogDataSource>())
        }

        single<IdFormatter> {
            app.profile2.ProfileRemoteRepository(
                get<SessionSource>()
            )
        }

        // The remote-config loader, the Initializer the locale repository waits on; it needs a
        // configured Firebase app.
        single<Initializer> { app.config.RemoteConfigLoader(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()) }

        // Takes the remote-config Initializer bound just above.
        single<LocaleRepository> {
            locale.LocaleRepositoryImpl(get<Initializer>())
        }

        single<NotificationTopicSource> {
            notification2.NotificationRemoteRepository(
                get<RegisterDataSource>(qualifier = named("registerAuth"))
            )
        }
        // The argument is inferred from the interactor's constructor.
        factory<app.notification2.TopicStatusChecker> { app.notification.UnregisterNotificationTokenInteractor(get()) }
        factory<address.AddressRepository> { app.domain.address.GetAddressesInteractor(get()) }

        single<SalesSource> {
            app.sales2.SalesRepository(
                get<RawJsonLoader>()
            )
        }

        // Merges two sources: the account-backed SalesRepository and the RawJsonLoader-backed
        // SalesSource.
        factory<sales.SalesUseCase> { sales.SalesInteractor(get<SalesRepository>(), get<SalesSource>()) }

        single<SettingsRepository> {
            setup.SetupRepository(
                get<DeviceSetupSource>(),
                get<SetupDataSource>()
            )
        }

        // Declared single, so one interactor over the settings repository is shared.
        single<app.cashback.GetLocalCashbacksUseCase> {
            app.cashback.GetLocalCashbacksInteractor(get<SettingsRepository>())
        }

        // Each gateway source is looked up by the name of a MiddlewareType constant; for example,
        // MiddlewareType.CATALOG.name yields the qualifier named("CATALOG"). Renaming an enum
        // constant changes the qualifier, and the definitions providing these sources must be
        // registered under the same names.
        single<GatewayTokenSource> {
            GatewayRepository(
                catalogGatewayRepository = get<GatewayDataSource>(qualifier = named(MiddlewareType.CATALOG.name)),
                checkoutGatewayRepository = get<GatewayDataSource>(qualifier = named(MiddlewareType.CHECKOUT.name)),
                ordersGatewayRepository = get<GatewayDataSource>(qualifier = named(MiddlewareType.ORDERS.name)),
                registerGatewayRepository = get<GatewayDataSource>(qualifier = named(MiddlewareType.REGISTER.name)),
                setupGatewayRepository = get<GatewayDataSource>(qualifier = named(MiddlewareType.SETUP.name)),
            )
        }

    }
}
