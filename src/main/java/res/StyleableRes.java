package res;

/** Holds the styleables that the code names through StyleableRes, taken from R. */
public final class StyleableRes {
  private StyleableRes() {}

  public static final int[] ActionCardView = R.styleable.ActionCardView;
  public static final int actionDeepLink = R.styleable.ActionCardView_actionDeepLink;
  public static final int actionTitle = R.styleable.ActionCardView_actionTitle;
  public static final int description = R.styleable.ActionCardView_description;
  public static final int footer = R.styleable.ActionCardView_footer;
  public static final int title = R.styleable.ActionCardView_title;
}
