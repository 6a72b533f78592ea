/*
 * Drives RecipesActivity the way another screen opens it: a plain AppCompatActivity calls
 * launchWithCollection, and the intent it records is built into a real RecipesActivity.
 * Shop.settle then lets the collection's recipes load before the test reads the screen's texts.
 */
package com.ellaria.mercadocarne.client.features.recipes.main.ui

import commerce.Shop
import start.StandInTest
import androidx.appcompat.app.AppCompatActivity
import com.ellaria.mercadocarne.client.features.recipes.main.model.CollectionItem
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.Start

/** The recipes of a collection, as the recipes home opens them; a collection the stand-in lacks shows none. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RecipesActivityTest : StandInTest() {

    @Test
    fun aCollectionListsItsRecipesAndAnUnknownOneNone() {
        val churrasco = open(CollectionItem("505", "Churrasco", ""))
        // The full text list is also the failure message, so a missing recipe shows what the
        // screen did list.
        assertTrue(Start.texts(churrasco).toString(), Start.texts(churrasco).containsAll(listOf("Picanha na brasa", "Costelinha suína ao barbecue")))
        assertFalse(Start.texts(churrasco).contains("Strogonoff de frango"))

        // Collection id 999 matches nothing served, so a recipe from another collection must not
        // leak onto its screen.
        assertFalse(Start.texts(open(CollectionItem("999", "Nenhuma", ""))).contains("Picanha na brasa"))
    }

    private fun open(collection: CollectionItem): RecipesActivity {
        // Robolectric records a started activity instead of running it, so this host is only there
        // to call launchWithCollection.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        RecipesActivity.launchWithCollection(from, collection)
        // The host's shadow hands back the intent launchWithCollection started, and that intent
        // builds the screen under test.
        val screen = Robolectric.buildActivity(RecipesActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        Shop.settle(3_000)
        return screen
    }

}
