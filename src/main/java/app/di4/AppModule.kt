package app.di4

import app.account2.AccountDomain
import app.interceptors.OAuthInterceptor
import app.interceptors.TokenInterceptor
import app.session.RawJsonLoader
import app.session.TokenStore
import app.sources.PaymentSource
import com.google.gson.Gson
import com.ellaria.mercadocarne.core.models.responses.MiddlewareType
import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource
import app.ext.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModule {

    fun module(): Module = module {
        single {
            Gson()
        }
        single {
            TokenInterceptor(
                authRepository = get<AccountDomain>()
            )
        }
        // Each gateway is looked up by its MiddlewareType name, so each name must have a matching
        // named GatewayDataSource binding or Koin fails when resolving this interceptor.
        single {
            OAuthInterceptor(
                vault = get<PaymentSource>(),
                tokenStore = get<TokenStore>(),
                catalogRepo = get<GatewayDataSource>(named(MiddlewareType.CATALOG.name)),
                transactionRepo = get<GatewayDataSource>(named(MiddlewareType.CHECKOUT.name)),
                registerRepo = get<GatewayDataSource>(named(MiddlewareType.REGISTER.name)),
                setupRepo = get<GatewayDataSource>(named(MiddlewareType.SETUP.name))
            )
        }
        // TokenStore is an object, so this single hands out that one instance.
        single { TokenStore }
        single {
            // Reuses the Gson singleton defined above.
            RawJsonLoader(get<Gson>())
        }
    }

}
