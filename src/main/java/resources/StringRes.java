package resources;

/** Holds the strings that the code names through StringRes, taken from R. */
public final class StringRes {
  private StringRes() {}

  public static final int schemeName = R.string.scheme_name;
}
