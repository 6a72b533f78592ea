package com.ellaria.mercadocarne.client.features.notification.ui

import android.app.NotificationManager
import android.content.Context
import org.robolectric.Shadows.shadowOf
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import start.Start

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NotificationFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The status follows the device's notification setting, read again when the screen comes back. */
    @Test
    fun statusFollowsTheDeviceSetting() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        manager.setNotificationsEnabled(false)
        val screen = ProfileSteps.show("profile/notifications")
        assertTrue(Start.texts(screen).contains("Notificações desativadas"))

        manager.setNotificationsEnabled(true)
        ProfileSteps.tap(ProfileSteps.view(screen, com.ellaria.mercadocarne.client.R.id.btn_enable))
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertTrue(Start.texts(ProfileSteps.show("profile/notifications")).contains("Notificações ativadas"))
    }

    companion object {
        // Before any application is built, so every host already points at the stand-in.
        @BeforeClass
        @JvmStatic
        fun startServer() = ProfileSteps.useStandIn()
    }
}
