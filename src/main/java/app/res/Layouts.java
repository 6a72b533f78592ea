package app.res;

/** Holds the layouts that the code names through Layouts, taken from R. */
public final class Layouts {
  private Layouts() {}

  public static final int fragment_more_info = R.layout.fragment_more_info;
}
