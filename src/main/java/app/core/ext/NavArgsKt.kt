/*
 * Matches the deep-link request against the graph and returns its arguments, or Bundle.EMPTY when
 * the graph is null or nothing matches.
 */
package app.core.ext

import android.os.Bundle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavGraph

fun getEntryArguments(navGraph: NavGraph?, request: NavDeepLinkRequest): Bundle {
    return navGraph
        ?.matchDeepLink(request)
        ?.matchingArgs ?: Bundle.EMPTY
}
