/*
 * Implements the memberless ServiceWrapper, holding a CatalogRepository given at construction.
 */
package app.catalog

import repository.CatalogRepository

class ServiceWrapperImpl(private val repository: CatalogRepository) : ServiceWrapper
