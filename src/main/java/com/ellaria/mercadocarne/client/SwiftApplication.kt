package com.ellaria.mercadocarne.client

import android.app.Application
import android.util.Log
import app.bundlesize.ActivityLifecycleTracker
import app.bundlesize.BundleBreakdownFormatter
import app.bundlesize.LogcatLogger
import app.client.Client
import app.client.SdkInitializer
import app.core.AppBootstrap
import app.startup.KoinStarter

open class SwiftApplication : Application() {

	override fun onCreate() {
		super.onCreate()
		application = this
		KoinStarter.startKoin(this)
		AppBootstrap.initialize(this)
		SdkInitializer.initialize(Client(getString(R.string.app_name), "2.60.2", 2452))
		// Logs the size of each saved activity and fragment state (TooLargeTool's breakdown).
		registerActivityLifecycleCallbacks(
			ActivityLifecycleTracker(BundleBreakdownFormatter(), LogcatLogger(Log.DEBUG, "BundleSize"), true)
				.apply { startTracking() }
		)
	}

	companion object {
		lateinit var application: SwiftApplication

		/** The same application, under the name StoresViewModel reads. */
		val INSTANCE: SwiftApplication get() = application
	}
}
