package rj;

import com.ellaria.mercadocarne.client.R;

/** Holds the colours that the code names through ColorIds, taken from R. */
public final class ColorIds {
  private ColorIds() {}

  public static final int buttonDisabledBackground = R.color.button_disabled_background;
  public static final int buttonLabel = R.color.button_label;
  public static final int buttonPrimary = R.color.button_primary;
  public static final int disabledText = R.color.disabled_text;
  public static final int labeledDisabledText = R.color.labeled_disabled_text;
  public static final int roundedButtonBackground = R.color.rounded_button_background;
}
