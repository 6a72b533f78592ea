/*
 * Builds a Koin module with two singletons: an AnalyticsTracker, and an EcommerceEvents tracker
 * built from it.
 */
package app.di

import app.analytics.AnalyticsTracker
import app.analytics3.EcommerceAnalyticsTracker
import app.analytics3.EcommerceEvents
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {

    fun createModule(): Module {
        return module {
            single<AnalyticsTracker> {
                // The lambda returns AnalyticsTracker itself as the registered instance.
                AnalyticsTracker
            }
            single<EcommerceEvents> {
                // Gets the tracker registered above through get.
                EcommerceAnalyticsTracker(
                    analytics = get<AnalyticsTracker>()
                )
            }
        }
    }
}
