package res;

/** Holds the strings that the code names through StringIds, taken from R. */
public final class StringIds {
  private StringIds() {}

  public static final int masked_number = R.string.masked_number;
}
