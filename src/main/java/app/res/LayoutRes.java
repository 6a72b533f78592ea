package app.res;

/** Holds the layouts that the code names through LayoutRes, taken from R. */
public final class LayoutRes {
  private LayoutRes() {}

  public static final int view_recipe_card = R.layout.view_recipe_card;
  public static final int view_swift_stories = R.layout.view_swift_stories;
}
