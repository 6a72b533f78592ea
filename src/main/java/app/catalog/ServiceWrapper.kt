/*
 * Marker interface with no members; ServiceWrapperImpl implements it.
 */
package app.catalog

interface ServiceWrapper
