/*
 * Declares a suspending check of one email address, answered as a DataSource Boolean.
 */
package app.notification2

import app.data2.DataSource

interface EmailChecker {
    suspend fun checkEmail(email:String): DataSource<Boolean>
}
