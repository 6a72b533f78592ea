/*
 * Lists the banner kinds, each paired with the raw type string that banner data is matched
 * against.
 */
package com.ellaria.mercadocarne.client.features.menu.models

enum class BannerType(val type: String) {
    PRODUCT("product"),
    COLLECTION("collection"),
    CATEGORY("category"),
    RECIPE("recipe"),
    STORE("store"),
    LINK("link"),
    EXTERNAL_LINK("externalLink")
}
