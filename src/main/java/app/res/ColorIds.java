package app.res;

/** Holds the colours that the code names through ColorIds, taken from R. */
public final class ColorIds {
  private ColorIds() {}

  public static final int stories_progress = R.color.stories_progress;
  public static final int stories_progress_background = R.color.stories_progress_background;
}
