/*
 * Fills the recipe detail activity's view fields from its inflated layout, after the superclass
 * constructor has bound the toolbar and title. Every field except the difficulty shadow is
 * required: a missing id or a wrong type stops the binding with an error.
 */
package com.ellaria.mercadocarne.client.client.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.ellaria.mercadocarne.client.R;

import butterknife.internal.Utils;

public final class RecipeDetailActivity_ViewBinding extends ToolbarActivity_ViewBinding {

  public RecipeDetailActivity_ViewBinding(RecipeDetailActivity target, View source) {
    super(target, source);
    target.mImageProgress = Utils.findRequiredViewAsType(source, R.id.recipe_detail_image_progress, "field 'mImageProgress'", ProgressBar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.recipe_detail_image, "field 'mImageView'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.recipe_detail_name, "field 'mName'", AppCompatTextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.recipe_detail_duration, "field 'mDuration'", AppCompatTextView.class);
    target.mPortions = Utils.findRequiredViewAsType(source, R.id.recipe_detail_portions, "field 'mPortions'", AppCompatTextView.class);
    target.mDifficulty = Utils.findRequiredViewAsType(source, R.id.recipe_detail_difficulty, "field 'mDifficulty'", AppCompatTextView.class);
    // The only lookup without a required check, so this field stays null if the layout lacks
    // shadow_difficulty.
    target.mShadowDifficulty = source.findViewById(R.id.shadow_difficulty);
    // The ingredients list is read from recipe_ingredients_list. Its barcode counterpart uses
    // recipe_details_ingredients.
    target.mIngredientsList = Utils.findRequiredViewAsType(source, R.id.recipe_ingredients_list, "field 'mIngredientsList'", AppCompatTextView.class);
    target.mPreparationMode = Utils.findRequiredViewAsType(source, R.id.recipe_details_prepare, "field 'mPreparationMode'", AppCompatTextView.class);
  }

}
