/*
 * Builds Firebase Remote Config settings by applying the given block to a fresh builder.
 */
package remoteconfig.dsl

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

inline fun buildConfig(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().apply(init).build()
