/*
 * Koin module that registers the interceptors, token store and JSON helpers as singletons,
 * resolving their collaborators from the same container. Each single is built on first lookup and
 * then reused, so the one Gson instance is also the one handed to RawJsonLoader.
 */
package app.di4

import app.account2.AccountDomain
import app.interceptors.OAuthInterceptor
import app.interceptors.TokenInterceptor
import app.session.RawJsonLoader
import app.session.TokenStore
import app.data.PaymentSource
import com.google.gson.Gson
import com.ellaria.mercadocarne.core.models.responses.MiddlewareType
import com.ellaria.mercadocarne.core.service.middlewares.remote.GatewayDataSource
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModule {

    fun module(): Module = module {
        single {
            Gson()
        }
        single {
            TokenInterceptor(
                accountDomain = get<AccountDomain>()
            )
        }
        single {
            // The four gateway sources share one type, so each is picked by a qualifier made from
            // a MiddlewareType constant's name; renaming a constant changes the key looked up
            // here.
            OAuthInterceptor(
                preferenceDataSource = get<PaymentSource>(),
                apiGatewayStorage = get<TokenStore>(),
                catalogGatewayDataSource = get<GatewayDataSource>(named(MiddlewareType.CATALOG.name)),
                checkoutGatewayDataSource = get<GatewayDataSource>(named(MiddlewareType.CHECKOUT.name)),
                registerGatewayDataSource = get<GatewayDataSource>(named(MiddlewareType.REGISTER.name)),
                setupGatewayDataSource = get<GatewayDataSource>(named(MiddlewareType.SETUP.name))
            )
        }
        // TokenStore is referenced without a constructor call, so the registered singleton is that
        // existing object itself.
        single { TokenStore }
        single {
            RawJsonLoader(get<Gson>())
        }
    }

}
