package com.ellaria.mercadocarne.client

import android.app.Application

class SwiftApplication : Application() {

	override fun onCreate() {
		super.onCreate()
		application = this
	}

	companion object {
		lateinit var application: SwiftApplication
	}
}
