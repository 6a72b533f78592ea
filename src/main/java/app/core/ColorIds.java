package app.core;

import com.ellaria.mercadocarne.client.R;

/** Holds the colours that the code names through ColorIds, taken from R. */
public final class ColorIds {
  private ColorIds() {}

  public static final int highlight = R.color.highlight;
  public static final int unselectedDay = R.color.unselected_day;
  public static final int unselectedText = R.color.unselected_text;
}
