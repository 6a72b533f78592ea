/*
 * Implements LocaleRepository with no body of its own, keeping the Initializer it is built with as
 * a private property.
 */
package locale

import app.locale.LocaleRepository
import app.startup.Initializer

class LocaleRepositoryImpl(private val initializer: Initializer) : LocaleRepository
