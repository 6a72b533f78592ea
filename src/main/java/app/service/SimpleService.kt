/*
 * An empty marker interface that SimpleServiceImpl in app.validation implements.
 */
package app.service

interface SimpleService
