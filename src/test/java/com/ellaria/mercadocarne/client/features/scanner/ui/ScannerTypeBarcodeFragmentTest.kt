package com.ellaria.mercadocarne.client.features.scanner.ui

import android.widget.Button
import app.recipe3.BarCodeRecipeFragment
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.account.AccountHost
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import com.google.android.material.textfield.TextInputLayout
import commerce.Shop
import commerce.findShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import start.StandInTest

/** The scanner's "type the code" route: a typed EAN-13 opens the product's recipes, or says the product has none. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ScannerTypeBarcodeFragmentTest : StandInTest() {

    @Test
    fun aTypedCodeShowsTheProductsRecipesOrSaysItHasNone() {
        val screen = ProfileSteps.show("type_barcode") as AccountHost
        val field = screen.findViewById<TextInputLayout>(R.id.etZipCode).editText!!
        val consult = screen.findViewById<Button>(R.id.btn_consult)
        field.setText("789123000101")
        assertFalse(consult.isEnabled)

        field.setText("7891230001010")
        consult.performClick()
        Shop.settle()
        val recipes = screen.supportFragmentManager.findShown(BarCodeRecipeFragment::class.java)!!
        assertTrue(Shop.texts(recipes.requireView()).contains("Picanha bovina"))

        field.setText("7891230001027")
        consult.performClick()
        Shop.settle()
        assertEquals(screen.getString(R.string.pruduct_without_recipe), screen.messages.last())
    }
}
