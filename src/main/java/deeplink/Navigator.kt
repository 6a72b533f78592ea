/*
 * Lets code in this package call DeepLinkFactory.Navigator by the name Navigator; both names
 * denote one type.
 */
package deeplink

typealias Navigator = DeepLinkFactory.Navigator
