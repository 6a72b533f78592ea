package com.ellaria.mercadocarne.client.features.notification.ui

import android.app.NotificationManager
import android.content.Context
import org.robolectric.Shadows.shadowOf
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import commerce.Shop
import commerce.findShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NotificationFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The status follows the device's notification setting, read again when the screen comes back, and its button is ready again. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun statusFollowsTheDeviceSetting() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        manager.setNotificationsEnabled(false)
        val screen = ProfileSteps.show("profile/notifications") as FragmentActivity
        // Top down: the status and its text, then the button.
        assertEquals(listOf("Mercado Carne", "Notificações", "Notificações desativadas", "Ative as notificações para acompanhar seus pedidos e ofertas.", "Ativar notificações"),
            Shop.textsTopDown(screen.window.decorView))

        Start.click(screen, "Ativar notificações")
        Shop.settle(100)
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // Back from the settings with nothing changed: the button is ready and a tap opens them again.
        val notifications = screen.supportFragmentManager.findShown(NotificationFragment::class.java)!!
        fun comeBack() = listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED).forEach {
            notifications.parentFragmentManager.beginTransaction().setMaxLifecycle(notifications, it).commitNow()
            Shop.settle(100)
        }
        comeBack()
        assertTrue(screen.findViewById<View>(R.id.btn_enable).findViewById<View>(R.id.empty_view).isEnabled)
        Start.click(screen, "Ativar notificações")
        Shop.settle(100)
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity?.action)

        // Turned on there: the screen reads it on return.
        manager.setNotificationsEnabled(true)
        comeBack()
        assertTrue(Start.texts(screen).containsAll(listOf("Notificações ativadas", "Desativar notificações")))
    }

    companion object {
        // Before any application is built, so every host already points at the stand-in.
        @BeforeClass
        @JvmStatic
        fun startServer() = ProfileSteps.useStandIn()
    }
}
