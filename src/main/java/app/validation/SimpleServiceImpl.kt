/*
 * Implements SimpleService with no members, since the interface declares none.
 */
package app.validation

import app.service.SimpleService

class SimpleServiceImpl : SimpleService
