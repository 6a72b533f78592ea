package rj;

import com.ellaria.mercadocarne.client.R;

/** Holds the strings that the code names through StringIds, taken from R. */
public final class StringIds {
  private StringIds() {}

  public static final int swiftbutton_add = R.string.swiftbutton_add;
}
