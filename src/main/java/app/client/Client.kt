/*
 * Immutable description of the host app: name, version name and version code.
 */
package app.client

data class Client(
    val appName: String,
    val versionName: String,
    val versionCode: Int,
)
