package app.core;

import com.ellaria.mercadocarne.client.R;

/** Holds the drawables that the code names through DrawableIds, taken from R. */
public final class DrawableIds {
  private DrawableIds() {}

  public static final int selectedBackground = R.drawable.selected_background;
  public static final int unselectedBackground = R.drawable.unselected_background;
}
