/*
 * Checks two helpers directly, with no screen or server: RecipeUtils.createDuration formats a
 * count of minutes, and RecipeMappers.toFallbackRecipeItem builds a list item from a DetailRecipe.
 */
package com.ellaria.mercadocarne.client.features.recipes.search.ui

import app.mapper.RecipeMappers
import com.ellaria.mercadocarne.core.models.responses.DetailRecipe
import org.junit.Assert.assertEquals
import org.junit.Test
import utils.RecipeUtils

/** The rules the recipe screens show a recipe by. */
class RecipeRulesTest {

    @Test
    fun durationsReadInMinutesThenHours() {
        // 45 stays in minutes, 90 splits into 1h 30min, and 120 drops its zero minutes to 2h.
        assertEquals(listOf("45 min", "1h 30min", "2h"), listOf(45, 90, 120).map { RecipeUtils.createDuration(null, it) })
    }

    @Test
    fun aDetailWithoutDescriptionOrHtmlFallsBackToIngredientsAndPreparation() {
        val detail = DetailRecipe("r1", "Picanha na brasa", null, null, null, "img", null, "40 min", "6 porções", null, "sal", "asse")
        val item = RecipeMappers.toFallbackRecipeItem(detail)
        assertEquals(listOf("sal", "asse", "6 porções"), listOf(item.description, item.html, item.quantity))
        assertEquals(listOf("img"), item.images)
    }
}
