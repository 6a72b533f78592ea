package com.ellaria.mercadocarne.client

import android.content.pm.PackageManager

/**
 * Robolectric builds this in place of SwiftApplication (its Test-prefix rule). A device creates the
 * manifest's content providers (Picasso's, ML Kit's) before the application starts; Robolectric
 * only does so when one is first asked for, so this asks for each, then starts the app as it is.
 */
class TestSwiftApplication : SwiftApplication() {

    override fun onCreate() {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // ML Kit's context lives as long as the JVM: later applications find it set up.
            runCatching { contentResolver.acquireContentProviderClient(it.authority)?.close() }
        }
        super.onCreate()
    }
}
