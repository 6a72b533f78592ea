/*
 * Builds a Koin module that binds three repository interfaces to EasyPay-based implementations.
 * Each single is built on its first request and then shared within that Koin container. The module
 * only resolves AccountDomain, AddressDomain, ProductDomainApi, GetPreferencesUseCase,
 * OrderService and CheckoutRemoteSource, so other loaded modules must declare them.
 */
package app.di3

import app.account2.AccountDomain
import app.address3.AddressDomain
import app.checkout2.CheckoutRemoteSource
import app.core.AccountRepository
import app.core.AddressRepository
import app.core.OrderRepository
import app.easypay.AccountDomainProvider
import app.easypay.EasyPayEditor
import app.easypay.EasyPayOrder
import app.order.OrderService
import app.preference.usecases.GetPreferencesUseCase
import org.koin.core.module.Module
import org.koin.dsl.module
import product2.ProductDomainApi

object AppModules {

    fun createModule(): Module {
        return module {
            single<AccountRepository> {
                AccountDomainProvider(
                    accountDomain = get<AccountDomain>()
                )
            }
            // If any of these three dependencies has no definition, resolution fails when
            // AddressRepository is first requested, not when the module is built.
            single<AddressRepository> {
                EasyPayEditor(
                    addressDomain = get<AddressDomain>(),
                    productsDomain = get<ProductDomainApi>(),
                    preferencesInteractor = get<GetPreferencesUseCase>()
                )
            }
            single<OrderRepository> {
                EasyPayOrder(
                    orderDomain = get<OrderService>(),
                    checkoutDomain = get<CheckoutRemoteSource>()
                )
            }
        }
    }
}
