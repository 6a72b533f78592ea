/*
 * Binds the views of a recipe detail screen to the target activity's fields. The superclass
 * constructor runs first and fills the toolbar and title fields. After that, each required view is
 * looked up by id and cast to its type. Only the difficulty shadow is looked up without that
 * check.
 */
package com.ellaria.mercadocarne.client.client.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.ellaria.mercadocarne.client.R;

import butterknife.internal.Utils;

public final class BarCodeRecipeDetailActivity_ViewBinding extends ToolbarActivity_ViewBinding {

  public BarCodeRecipeDetailActivity_ViewBinding(BarCodeRecipeDetailActivity target, View source) {
    super(target, source);
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // field name goes into that failure's message.
    target.mImageProgress = Utils.findRequiredViewAsType(source, R.id.recipe_detail_image_progress, "field 'mImageProgress'", ProgressBar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.recipe_detail_image, "field 'mImageView'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.recipe_detail_name, "field 'mName'", AppCompatTextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.recipe_detail_duration, "field 'mDuration'", AppCompatTextView.class);
    target.mPortions = Utils.findRequiredViewAsType(source, R.id.recipe_detail_portions, "field 'mPortions'", AppCompatTextView.class);
    target.mDifficulty = Utils.findRequiredViewAsType(source, R.id.recipe_detail_difficulty, "field 'mDifficulty'", AppCompatTextView.class);
    // Plain findViewById leaves this field null when the layout has no such id, so code that reads
    // it must allow for null.
    target.mShadowDifficulty = source.findViewById(R.id.shadow_difficulty);
    // Ingredients come from recipe_details_ingredients here, where
    // RecipeDetailActivity_ViewBinding uses recipe_ingredients_list.
    target.mIngredientsList = Utils.findRequiredViewAsType(source, R.id.recipe_details_ingredients, "field 'mIngredientsList'", AppCompatTextView.class);
    target.mPreparationMode = Utils.findRequiredViewAsType(source, R.id.recipe_details_prepare, "field 'mPreparationMode'", AppCompatTextView.class);
  }

}
