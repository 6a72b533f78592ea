/*
 * Counts a package as installed when reading its package info throws no exception.
 */
package app.core.ext

import android.content.pm.PackageManager

internal fun PackageManager.isPackageInstalled(packageName: String): Boolean {
  return try {
    getPackageInfo(packageName, 0)
    true
  } catch (e: Exception) {
    false
  }
}
