package rj;

import com.ellaria.mercadocarne.client.R;

/** Holds the layouts that the code names through LayoutIds, taken from R. */
public final class LayoutIds {
  private LayoutIds() {}

  public static final int actionButtonCircle = R.layout.action_button_circle;
  public static final int actionButtonLabeled = R.layout.action_button_labeled;
  public static final int actionButtonRounded = R.layout.action_button_rounded;
}
