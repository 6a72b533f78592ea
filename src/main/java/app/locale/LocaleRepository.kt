/*
 * Declares LocaleRepository as a marker interface with no members.
 */
package app.locale

interface LocaleRepository
