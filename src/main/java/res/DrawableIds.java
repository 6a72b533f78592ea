/*
 * Re-exports drawable resource ids from R under the constant names the rest of the code uses.
 */
package res;

/** Holds the drawables that the code names through DrawableIds, taken from R. */
public final class DrawableIds {
  /**
   * Private, so the holder is never instantiated.
   */
  private DrawableIds() {}

  public static final int dotActive = R.drawable.dot_active;
  public static final int dotCanceled = R.drawable.dot_canceled;
  /**
   * The snake_case fields keep the resource's exact name, while the camelCase ones rename it.
   */
  public static final int ic_cashback_placeholder = R.drawable.ic_cashback_placeholder;
  public static final int ic_payment_card = R.drawable.ic_payment_card;
  public static final int image_placeholder = R.drawable.image_placeholder;
  public static final int img_product_default = R.drawable.img_product_default;
  public static final int paymentMethodPlaceholder = R.drawable.payment_method_placeholder;
}
