package app.res;

/** Holds the drawables that the code names through DrawableIds, taken from R. */
public final class DrawableIds {
  private DrawableIds() {}

  public static final int recipe_image_default = R.drawable.recipe_image_default;
  public static final int search_background = R.drawable.search_background;
  public static final int search_background_focused = R.drawable.search_background_focused;
}
