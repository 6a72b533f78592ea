package com.ellaria.mercadocarne.client.features.result

import start.StandInTest
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import android.widget.TextView
import app.binding.ResultBinding
import com.ellaria.mercadocarne.client.R
import commerce.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Search by text: the results screen asks the stand-in's /api/v3/search and lists what it answers. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ResultFragmentTest : StandInTest() {

    @Test
    fun aSearchListsItsProductsAndAnUnknownTermShowsTheEmptyState() {
        // The rows the list lays out, each with its product's name.
        val found = search("linguiça")
        assertEquals(listOf("Linguiça toscana", "Linguiça de frango"), Shop.rows(found.irvResults).map { it.findViewById<TextView>(R.id.tv_product).text.toString() })
        assertEquals(View.GONE, found.groupEmpty.visibility)

        val none = search("xyzzy")
        assertEquals(0, Shop.rows(none.irvResults).size)
        assertEquals(View.VISIBLE, none.groupEmpty.visibility)
        assertTrue(Shop.texts(none.root).containsAll(listOf("Nenhum produto encontrado", "Confira a grafia ou busque por outro termo.")))
    }

    /** Opens the results screen as the search route does, with the query and zip code as arguments. */
    private fun search(query: String): ResultBinding {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ResultFragment().apply { arguments = bundleOf("query" to query, "zipCode" to "01310-100") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // As MainActivity hands the screen a search intent.
        fragment.handleIntent(android.content.Intent().putExtra("query", query))
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return fragment.binding
    }

}
