package app.res;

/** Holds the styles that the code names through TextAppearanceIds, taken from R. */
public final class TextAppearanceIds {
  private TextAppearanceIds() {}

  public static final int search_query = R.style.TextAppearance_Swift_SearchQuery;
}
