/*
 * Passes the path lambda unevaluated to DeepLinkFactory.fromPath and returns its result.
 */
package route

import deeplink.DeepLinkFactory

object RouteBuilder {
	fun create(path: () -> String) = DeepLinkFactory.fromPath(path)
}
