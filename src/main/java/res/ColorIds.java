/*
 * Re-exports colour resource ids from R as constants, so callers reference them by these names.
 */
package res;

/** Holds the colours that the code names through ColorIds, taken from R. */
public final class ColorIds {
  /**
   * The private constructor stops instances, since the class only carries static fields.
   */
  private ColorIds() {}

  /**
   * Each field copies its R value when the class initialises, so it matches the generated id.
   */
  public static final int addressBackground = R.color.address_background;
  public static final int addressEmptyBackground = R.color.address_empty_background;
  public static final int defaultTextColor = R.color.default_text_color;
  public static final int loadingPlaceholder = R.color.loading_placeholder;
  public static final int payment_card_background = R.color.payment_card_background;
  public static final int payment_card_empty_background = R.color.payment_card_empty_background;
  public static final int trackingActive = R.color.tracking_active;
  public static final int trackingCanceled = R.color.tracking_canceled;
}
