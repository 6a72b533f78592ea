package app.common

/**
 * The app's SharedPreferences wrapper under the name the home search screen uses; app.di5 registers
 * it.
 */
typealias SharedPrefs = app.prefs.AppPreferences
