package app.di4

import com.ellaria.mercadocarne.core.models.responses.MiddlewareType
import com.ellaria.mercadocarne.core.service.middlewares.remote.CatalogDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.CheckoutDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.OrdersDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.RegisterDataSource
import com.ellaria.mercadocarne.core.service.middlewares.remote.SetupDataSource
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Represents specific definitions to bind the remote data source contract implementations.
 * @receiver [Module] definition.
 */
internal val DataSourceModuleDefinition: Module.() -> Unit = {
    single<CatalogDataSource>(definition = CatalogDataSourceFactory)
    single<CheckoutDataSource>(definition = CheckoutDataSourceFactory)
    single<OrdersDataSource>(definition = OrdersDataSourceFactory)
    single<RegisterDataSource>(named("registerNoAuth"), definition = RegisterNoAuthDataSourceFactory)
    single<RegisterDataSource>(named("registerAuth"), definition = RegisterAuthDataSourceFactory)
    single<SetupDataSource>(definition = SetupDataSourceFactory)
    single<GatewayDataSource>(named(MiddlewareType.CATALOG.name), definition = CatalogGatewayFactory)
    single<GatewayDataSource>(named(MiddlewareType.CHECKOUT.name), definition = CheckoutGatewayFactory)
    single<GatewayDataSource>(named(MiddlewareType.ORDERS.name), definition = OrdersGatewayFactory)
    single<GatewayDataSource>(named(MiddlewareType.SETUP.name), definition = SetupGatewayFactory)
    single<GatewayDataSource>(named(MiddlewareType.REGISTER.name), definition = RegisterGatewayFactory)
}
