package security

import java.io.File

/**
 * The splash's root check: a device counts as rooted when an su binary sits in one of the usual
 * places.
 */
object RootDetector {

    private val suPaths = listOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/data/local/bin/su",
        "/data/local/xbin/su",
        "/su/bin/su",
    )

    fun isDeviceRooted(): Boolean = suPaths.any { File(it).exists() }
}
