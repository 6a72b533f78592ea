/*
 * Checks the typed-barcode route from two entries: the recipe scanner's button, whose relayed link
 * names the route, and ProfileSteps.show opening the route directly. The route's screen is an
 * AccountHost whose etZipCode field takes the code and whose btn_consult submits it. A result
 * appears either as a shown BarCodeRecipeFragment or as a message at the end of the host's
 * messages list.
 */
package com.ellaria.mercadocarne.client.features.scanner.ui

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.Button
import app.recipe3.BarCodeRecipeFragment
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.account.AccountHost
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import com.google.android.material.textfield.TextInputLayout
import commerce.Shop
import commerce.findShown
import commerce.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start
import start.StandInTest

/** The recipe scanner's "type the code" button and route: a typed EAN-13 opens the product's recipes, or says the product has none. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ScannerTypeBarcodeFragmentTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aTypedCodeShowsTheProductsRecipesOrSaysItHasNone() {
        // The recipe scanner's "type the code" button takes the tap and links (through the app's
        // relay) to the form's route.
        val app = RuntimeEnvironment.getApplication()
        // The recipe type extra opens the recipe scanner, which holds the button that leads to
        // this route.
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, Intent(app, ScannerActivity::class.java).putExtra("type", "recipe")).setup().get()
        scanner.findViewById<View>(R.id.ab_type_bar_code).tap()
        Shop.settle(500)
        // The started activity is the relay, and the real destination is the Intent carried in its
        // EXTRA_INTENT.
        val link = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("marketapp://mercadocarne.example/type_barcode", link.dataString)
        // The camera permission's prompt (the camera is a host here) stays unanswered.
        shadowOf(app).nextStartedActivity
        // The route is the link's last path segment, type_barcode, the same name the second test
        // opens directly.
        val screen = ProfileSteps.show(link.data!!.lastPathSegment!!) as AccountHost
        val field = screen.findViewById<TextInputLayout>(R.id.etZipCode).editText!!
        val consult = screen.findViewById<Button>(R.id.btn_consult)
        field.setText("789123000101")
        // Twelve digits leave the consult button disabled, while the next value has the full
        // thirteen of an EAN-13.
        assertFalse(consult.isEnabled)

        // In the served data this code's product has a recipe, while 7891230001027 below has none.
        field.setText("7891230001010")
        consult.performClick()
        Shop.settle()
        // The !! fails the test when no shown BarCodeRecipeFragment follows the consult.
        val recipes = screen.supportFragmentManager.findShown(BarCodeRecipeFragment::class.java)!!
        // Its sheet shows, with room on the phone, the product's name above its recipe.
        val shown = listOf(R.id.tv_recipe_name, R.id.rv_carousel).map { recipes.requireView().findViewById<View>(it) }.filter { it.getGlobalVisibleRect(Rect()) }
        assertEquals(listOf("Picanha bovina", "Picanha na brasa"), shown.flatMap { Shop.texts(it) })

        field.setText("7891230001027")
        consult.performClick()
        Shop.settle()
        // The message is read through getString, so the check follows the app's own text for a
        // product without recipes.
        assertEquals(screen.getString(R.string.pruduct_without_recipe), screen.messages.last())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theProductsRecipeReadsItsPictureAndNameAboveItsTimeAndDifficulty() {
        val screen = ProfileSteps.show("type_barcode") as AccountHost
        screen.findViewById<TextInputLayout>(R.id.etZipCode).editText!!.setText("7891230001010")
        screen.findViewById<Button>(R.id.btn_consult).performClick()
        Shop.settle()
        Start.click(screen, "Picanha na brasa")
        val detail = Start.follow(RuntimeEnvironment.getApplication(), screen)
        // Only the first line of each text is kept, so a multi-line view is compared by its
        // heading.
        val heads = Shop.textsTopDown(detail.window.decorView).map { it.lines().first() }
        val read = listOf("PICANHA NA BRASA", "Tempo de preparo", "Porções", "Dificuldade")
        // Filtering the headings down to the expected labels checks their order and ignores any
        // text between them.
        assertEquals(heads.toString(), read, heads.filter { it in read })
        // Shop.top compares vertical positions, so the picture must sit above the preparation
        // time.
        assertTrue(Shop.top(detail.findViewById(R.id.recipe_detail_image)) < Shop.top(detail.findViewById(R.id.recipe_detail_duration)))
    }
}
