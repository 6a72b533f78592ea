/*
 * Gives each action kind its string tag, such as externalLink for EXTERNAL_LINK.
 */
package com.ellaria.easypay.features.search.model

enum class ActionType(val type: String) {
  PRODUCT("product"),
  COLLECTION("collection"),
  CATEGORY("category"),
  RECIPE("recipe"),
  STORE("store"),
  LINK("link"),
  EXTERNAL_LINK("externalLink")
}
