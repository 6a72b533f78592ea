package com.ellaria.mercadocarne.client.features.profile

import android.app.Activity
import android.os.Looper
import android.view.View
import app.domain.usecase.LoginUseCase
import app.domain.usecase.SaveUserUseCase
import com.ellaria.mercadocarne.stubs.Accounts
import deeplink.DeepLinkFactory
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Start
import java.time.Duration

/** Steps the profile-area tests share. */
object ProfileSteps {

    /** Runs app code that waits on the main thread's coroutines, idling the main looper meanwhile. */
    fun <T> onApp(block: suspend () -> T): T {
        var result: Result<T>? = null
        val worker = Thread { result = runCatching { runBlocking { block() } } }.apply { start() }
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        return result!!.getOrThrow()
    }

    /** The seeded buyer signs in through the app's login use cases against the stand-in. */
    fun signIn() = onApp {
        val user = get<LoginUseCase>(LoginUseCase::class.java).execute(Accounts.DEMO_EMAIL, Accounts.DEMO_PASSWORD).getOrThrow()
        get<SaveUserUseCase>(SaveUserUseCase::class.java).execute(user, Accounts.DEMO_PASSWORD).getOrThrow()
    }

    /** Opens a route the way the screens' links do, and waits until the screen settles. */
    fun open(main: Activity, path: String): Activity {
        DeepLinkFactory.fromPath { path }.dispatch { main }
        return Start.follow(RuntimeEnvironment.getApplication(), main)
    }

    fun <V : View> view(activity: Activity, id: Int): V = activity.findViewById(id)
}
