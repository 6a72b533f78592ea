package app.res;

/** Holds the view ids that the code names through Ids, taken from R. */
public final class Ids {
  private Ids() {}

  public static final int close_button = R.id.close_button;
}
