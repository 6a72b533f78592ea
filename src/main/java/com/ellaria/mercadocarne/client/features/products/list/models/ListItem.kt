/*
 * A marker interface with no members, letting unrelated row models share one list type.
 */
package com.ellaria.mercadocarne.client.features.products.list.models

interface ListItem
