package app.core;

import com.ellaria.mercadocarne.client.R;

/** Holds the dimensions that the code names through Dimens, taken from R. */
public final class Dimens {
  private Dimens() {}

  public static final int banner_margin = R.dimen.banner_margin;
  public static final int banner_peek = R.dimen.banner_peek;
  public static final int occasion_margin = R.dimen.occasion_margin;
  public static final int occasion_peek = R.dimen.occasion_peek;
}
