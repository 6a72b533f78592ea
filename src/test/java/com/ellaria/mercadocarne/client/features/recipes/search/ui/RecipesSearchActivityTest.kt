/*
 * Exercises the recipe search screen under Robolectric. Each test builds an activity or follows
 * one, types into edtSearchRecipes, fires the keyboard's search action and waits with Shop.settle
 * before reading texts. Robolectric only records started activities, so each next screen is built
 * from the intent on the previous screen's shadow or reached through Start.follow. The Picasso
 * provider, set up before every test, gives image loading the application's context.
 */
package com.ellaria.mercadocarne.client.features.recipes.search.ui

import commerce.Shop
import start.StandInTest
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.client.ui.activity.RecipeDetailActivity
import com.ellaria.mercadocarne.client.features.recipes.main.ui.RecipesActivity
import com.ellaria.mercadocarne.components.cards.pager.PagerCardView
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start

/** Recipes: a search on the stand-in's recipes, the recipe's detail, a term nothing matches. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RecipesSearchActivityTest : StandInTest() {

    @Test
    fun aSearchOpensTheRecipeAndAnUnknownTermShowsTheEmptyView() {
        val screen = Robolectric.buildActivity(RecipesSearchActivity::class.java).setup().get()
        // Lets the screen's first load finish before the field is used.
        Shop.settle(3_000)
        val field = screen.findViewById<EditText>(R.id.edtSearchRecipes)

        field.setText("picanha")
        // The term is submitted through the keyboard's search action, as a user's search key would
        // send it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Shop.settle(3_000)
        Start.click(screen, "Picanha na brasa")
        Shop.settle(3_000)
        // The tapped result only records a start request, so its target class is checked first and
        // then built into the detail screen.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(RecipeDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(RecipeDetailActivity::class.java, next).setup().get()
        assertTrue(Start.texts(detail).contains("PICANHA NA BRASA"))
        // The preparation reads as one bullet a step.
        assertEquals(listOf("• Acenda a churrasqueira.", "• Corte a picanha em bifes grossos e salgue.", "• Asse até o ponto desejado."),
            detail.findViewById<TextView>(R.id.recipe_details_prepare).text.trim().lines().map { it.trim() })

        // The same screen is reused, so this second term replaces the earlier results.
        field.setText("lagosta")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Shop.settle(3_000)
        // The empty view's message names the term that found nothing.
        assertTrue(Start.texts(screen).contains("Não encontramos receitas para lagosta"))
    }

    @Test
    fun theHomeListsTheRecipeCollectionsAndOneOpensItsRecipes() {
        val screen = Robolectric.buildActivity(RecipesSearchActivity::class.java).setup().get()
        Shop.settle(3_000)
        // The collections' row as the screen's window lays it out (Robolectric draws no frame of its own).
        screen.findViewById<RecyclerView>(R.id.rvRecipes).apply {
            // Width is exactly 1080 px and height at most 1920 px. Layout then uses the measured
            // height, so the collection items get real positions before the click.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, measuredHeight)
        }
        Start.click(screen, "Para ocasiões especiais")
        // The collection's screen is built from the intent the click recorded.
        val collection = Robolectric.buildActivity(RecipesActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        Shop.settle(3_000)
        assertTrue(Start.texts(collection).toString(), Start.texts(collection).containsAll(listOf("Para ocasiões especiais", "Costelinha suína ao barbecue")))
    }

    // Picasso takes the app's context from its provider, as on a device.
    @Before
    fun setUp() {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.ellaria.mercadocarne.client.com.squareup.picasso")
    }


    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aRecipeListsItsIngredientsAndItsPreparation() {
        val app = RuntimeEnvironment.getApplication()
        // The recipes home is reached as a user would reach it: launch, tap Menu, follow to its
        // screen, pick the banner, then follow again.
        val main = Start.launch() as FragmentActivity
        Start.click(main, "Menu")
        Start.follow(app, main)
        // The Menu's recipe banner (the third) opens the recipes home.
        main.findViewById<PagerCardView>(R.id.banners).apply { onItemClick(items[2]) }
        val home = Start.follow(app, main)
        val field = home.findViewById<EditText>(R.id.edtSearchRecipes)
        // Before typing the field names the search, and the focused field's cancel says Cancelar; the clear icon waits for text.
        assertEquals("Buscar receitas", field.hint)
        // Whether the cancel view is shown and what it says are compared together, so one failure
        // reports both.
        assertEquals(listOf(true, "Cancelar"), home.findViewById<TextView>(R.id.tvSearchCancel).run { listOf(isShown, text.toString()) })
        assertFalse(home.findViewById<View>(R.id.ivSearchEmpty).isShown)
        field.setText("costelinha")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Shop.settle(3_000)
        Start.click(home, "Costelinha suína ao barbecue")
        // Ingredients and steps share a TextView with one bullet per line, so texts are split into
        // lines and trimmed before comparing.
        val lines = Start.texts(Start.follow(app, home)).flatMap { it.lines() }.map { it.trim() }
        assertTrue(lines.toString(), lines.containsAll(listOf("• 1 kg de costelinha suína", "• 200 ml de molho barbecue", "• Tempere a costelinha.", "• Pincele o molho e doure.")))
    }
}
