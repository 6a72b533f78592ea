package com.ellaria.mercadocarne.client.features.support.ui

import org.junit.Assert.assertEquals
import commerce.Shop
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.annotation.Config
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.sheet.ActionBottomSheet
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.resolveform.ui.SwiftResolveFormFragment
import commerce.findShown
import commerce.tap
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import start.Start
import start.StandInTest

/** Support: an outside link to it, its contacts from the remote settings, the resolve form; and from the splash's error. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SupportFragmentTest : StandInTest() {

    @After
    fun tearDown() {
        // Puts back the token failure that splashGatewayErrorOffersSupport sets to 1, so it does
        // not carry into the next test in this class.
        server.setup.failTokens(0)
        // Stops the Koin context, so the next test's application can start its own.
        stopKoin()
    }

    @Test
    fun linkOpensSupportWithItsContactsAndTheMailChannelOpensTheForm() {
        val app = RuntimeEnvironment.getApplication()
        val main = Start.launch() as FragmentActivity
        val support = openByLink(main)
        assertTrue(Start.texts(main).toString(), Start.texts(main).contains("Precisa de ajuda?"))

        support.findViewById<View>(R.id.tv_mail_tag).performClick()
        Start.follow(app, main)
        // findShown searches nested fragment managers, so the form is found even when a host
        // fragment holds it.
        assertNotNull(main.supportFragmentManager.findShown(SwiftResolveFormFragment::class.java))
    }

    @Test
    fun splashGatewayErrorOffersSupport() {
        server.setup.failTokens(1)
        val splash = Start.launch() as FragmentActivity
        val sheet = splash.supportFragmentManager.findShown(ActionBottomSheet::class.java)!!.requireView()
        // tap() is used instead of performClick() because it clicks the first visible descendant
        // that has a click listener.
        sheet.findViewById<View>(R.id.support).tap()
        Start.follow(RuntimeEnvironment.getApplication(), splash)
        assertNotNull(splash.supportFragmentManager.findShown(SupportFragment::class.java))
        assertTrue(Start.texts(splash).toString(), Start.texts(splash).contains("Precisa de ajuda?"))
    }

    // On a phone each channel has its name; with the three channels' hours open, each list shows its seven days under its title.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun eachChannelsHoursShowTheirDays() {
        val main = Start.launch() as FragmentActivity
        val support = openByLink(main)
        // Before any toggle is clicked, the hours are collapsed, so the title must not show yet.
        assertTrue(Start.texts(main).toString(), Start.texts(main).containsAll(listOf("E-mail", "Telefone", "WhatsApp")) && "Horário de atendimento" !in Start.texts(main))
        listOf(R.id.tv_mail_attendance, R.id.tv_phone_attendance, R.id.tv_whatsapp_attendance).forEach { support.findViewById<View>(it).performClick() }
        // One settle after all three clicks lets every list expand and lay out its rows.
        Shop.settle()
        listOf(R.id.rv_mail_attendance, R.id.rv_phone_attendance, R.id.rv_whatsapp_attendance).forEach {
            // rows() returns nothing for a list that is not shown, so seven rows also proves that
            // each list opened.
            assertEquals(7, Shop.rows(support.findViewById<RecyclerView>(it)).size)
        }
        assertEquals(3, Start.texts(main).count { it == "Horário de atendimento" })
        // A row reads its day, then its hours.
        assertEquals(listOf("Segunda-feira", "08:00 às 20:00"), Shop.textsTopDown(Shop.rows(support.findViewById(R.id.rv_mail_attendance)).first()))
    }

    // An outside link reaching the running main screen opens support; its view.
    private fun openByLink(main: FragmentActivity): View {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("marketapp://mercadocarne.example/profile/support"))
        // onNewIntent is protected, so it is called through ReflectionHelpers, the way a link
        // reaches an activity that is already running.
        ReflectionHelpers.callInstanceMethod<Unit>(main, "onNewIntent", ClassParameter.from(Intent::class.java, link))
        Start.follow(RuntimeEnvironment.getApplication(), main)
        // The !! fails the test at this point if the link did not open support.
        return main.supportFragmentManager.findShown(SupportFragment::class.java)!!.requireView()
    }
}
