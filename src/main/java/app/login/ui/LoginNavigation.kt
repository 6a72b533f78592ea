/*
 * Navigates a TokenFragment to the "/login" route and path through the deep-link navigator, using
 * its context.
 */
package app.login.ui

import com.ellaria.mercadocarne.client.features.account.register.step3.ui.TokenFragment
import deeplink.DeepLinkFactory

    fun TokenFragment.navigateToLogin() {
        DeepLinkFactory.Navigator
            .route { "/login" }
            .path { "/login" }
            .navigate {
                context
            }
    }
