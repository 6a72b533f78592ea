package res;

/** Holds the dimensions that the code names through DimenIds, taken from R. */
public final class DimenIds {
  private DimenIds() {}

  public static final int payment_card_icon_margin = R.dimen.payment_card_icon_margin;
}
