/*
 * A two-value choice between list and grid layout, with no behaviour.
 */
package com.ellaria.mercadocarne.client.features.products.list.models

enum class ViewPreferenceType {
    LIST,
    GRID
}
