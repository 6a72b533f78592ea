/*
 * Puts layout resource ids behind names of its own, mostly in camel case, so callers need not
 * import R. The private constructor leaves only static access.
 */
package app.core;

import com.ellaria.mercadocarne.client.R;

/** Holds the layouts that the code names through LayoutIds, taken from R. */
public final class LayoutIds {
  private LayoutIds() {}

  public static final int activityListAddress = R.layout.activity_list_address;
  public static final int activitySelectDelivery = R.layout.activity_select_delivery;
  public static final int addressItem = R.layout.address_item;
  public static final int categoryItem = R.layout.category_item;
  public static final int dateItem = R.layout.date_item;
  public static final int deliveryItem = R.layout.delivery_item;
  /**
   * The constant fragment_home points at the fragment_home_content layout, so the two names
   * differ.
   */
  public static final int fragment_home = R.layout.fragment_home_content;
  public static final int occasionItem = R.layout.occasion_item;
  public static final int productItem = R.layout.product_item;
  /**
   * Keeps the resource's snake-case name, unlike most constants here.
   */
  public static final int sheet_delivery_window = R.layout.sheet_delivery_window;
  public static final int subcategoryItem = R.layout.subcategory_item;
  public static final int timeItem = R.layout.time_item;
  public static final int topBannerItem = R.layout.top_banner_item;
}
