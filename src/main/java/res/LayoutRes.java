/*
 * Re-exports layout resource ids from R as constants for inflating the card views.
 */
package res;

/** Holds the layouts that the code names through LayoutRes, taken from R. */
public final class LayoutRes {
  /**
   * The private constructor makes this a static holder that is never instantiated.
   */
  private LayoutRes() {}

  public static final int action_card = R.layout.action_card;
  /**
   * These two fields use camelCase names for snake_case layout files, unlike the rest.
   */
  public static final int addressCard = R.layout.address_card;
  public static final int carouselCard = R.layout.carousel_card;
  public static final int view_image_card = R.layout.view_image_card;
  public static final int view_list_card = R.layout.view_list_card;
  public static final int view_pager_card = R.layout.view_pager_card;
  public static final int view_payment_card = R.layout.view_payment_card;
  /**
   * Four product card layouts follow, one per variant: big, horizontal, new horizontal and small.
   */
  public static final int view_product_card_big = R.layout.view_product_card_big;
  public static final int view_product_card_horizontal = R.layout.view_product_card_horizontal;
  public static final int view_product_card_new_horizontal = R.layout.view_product_card_new_horizontal;
  public static final int view_product_card_small = R.layout.view_product_card_small;
}
