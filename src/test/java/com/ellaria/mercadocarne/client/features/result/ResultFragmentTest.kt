package com.ellaria.mercadocarne.client.features.result

import start.StandInTest
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.binding.ResultBinding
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
        val found = search("picanha")
        assertTrue((found.irvResults.adapter?.itemCount ?: 0) > 0)
        assertEquals(View.GONE, found.groupEmpty.visibility)

        val none = search("xyzzy")
        assertEquals(0, none.irvResults.adapter?.itemCount)
        assertEquals(View.VISIBLE, none.groupEmpty.visibility)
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
