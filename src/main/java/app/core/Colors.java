package app.core;

import com.ellaria.mercadocarne.client.R;

/** Holds the colours that the code names through Colors, taken from R. */
public final class Colors {
  private Colors() {}

  public static final int toolbar = R.color.toolbar;
}
