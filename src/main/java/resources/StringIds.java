package resources;

/** Holds the strings that the code names through StringIds, taken from R. */
public final class StringIds {
  private StringIds() {}

  public static final int onlineOrder = R.string.online_order;
  public static final int removeAddressError = R.string.remove_address_error;
}
