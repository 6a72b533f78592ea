package app.res;

/** Holds the styleables that the code names through AttrIds, taken from R. */
public final class AttrIds {
  private AttrIds() {}

  public static final int[] StoriesView = R.styleable.StoriesView;
  public static final int[] SwiftSearchView = R.styleable.SwiftSearchView;
  public static final int SwiftSearchView_hint = R.styleable.SwiftSearchView_hint;
}
