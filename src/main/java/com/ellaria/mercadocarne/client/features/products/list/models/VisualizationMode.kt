/*
 * It has the same constants as ViewPreferenceType but is a distinct type, so neither converts
 * implicitly.
 */
package com.ellaria.mercadocarne.client.features.products.list.models

enum class VisualizationMode {
    LIST,
    GRID
}
