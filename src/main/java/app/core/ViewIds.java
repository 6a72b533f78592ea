/*
 * Puts view ids from R.id behind static names, so callers need not import R. An R.id value belongs
 * to an id name, not to a layout, so one constant serves every layout that declares that id. The
 * constant names mix camel and snake case and do not always match the resource name, so look up
 * the right-hand side before reusing one.
 */
package app.core;

import com.ellaria.mercadocarne.client.R;

/** Holds the view ids that the code names through ViewIds, taken from R. */
public final class ViewIds {
  private ViewIds() {}

  public static final int addButton = R.id.addButton;
  public static final int addressDetails = R.id.addressDetails;
  public static final int addressList = R.id.addressList;
  public static final int addressSelect = R.id.addressSelect;
  public static final int addressStreet = R.id.addressStreet;
  /**
   * Like toolbarDivider and toolbarTitle below, this camel-case constant points at a snake-case
   * resource name, and a search for the constant name will not find the layout's id.
   */
  public static final int backButton = R.id.back_button;
  public static final int bannerImage = R.id.bannerImage;
  public static final int banner_dismiss = R.id.banner_dismiss;
  public static final int banner_layout = R.id.banner_layout;
  public static final int btn_buy = R.id.btn_buy;
  public static final int categories_recycler = R.id.categories_recycler;
  public static final int categories_title = R.id.categories_title;
  public static final int categoryImage = R.id.categoryImage;
  public static final int categoryName = R.id.categoryName;
  public static final int cl_unavailable = R.id.cl_unavailable;
  public static final int close_button = R.id.close_button;
  public static final int collections_recycler = R.id.collections_recycler;
  /**
   * The same R.id.confirm_button that ConsentViewIds exposes as confirmButton, so both constants
   * hold one value.
   */
  public static final int confirm_button = R.id.confirm_button;
  public static final int dateLabel = R.id.dateLabel;
  public static final int date_list = R.id.date_list;
  public static final int dayLabel = R.id.dayLabel;
  public static final int deliveryEstimate = R.id.deliveryEstimate;
  public static final int deliveryListLayout = R.id.deliveryListLayout;
  public static final int deliveryName = R.id.deliveryName;
  public static final int deliveryPrice = R.id.deliveryPrice;
  public static final int deliveryRecyclerView = R.id.deliveryRecyclerView;
  public static final int description_text = R.id.description_text;
  /**
   * emptyStateLayout, empty_message and empty_state are three different resources, not several
   * names for one id.
   */
  public static final int emptyStateLayout = R.id.emptyStateLayout;
  public static final int empty_message = R.id.empty_message;
  public static final int empty_state = R.id.empty_state;
  public static final int error_layout = R.id.error_layout;
  public static final int flagPromotionalProduct = R.id.flagPromotionalProduct;
  public static final int highlight_recycler = R.id.highlight_recycler;
  public static final int highlights_title = R.id.highlights_title;
  public static final int lastorder = R.id.lastorder;
  public static final int lastorder_title = R.id.lastorder_title;
  public static final int ll_preferences = R.id.ll_preferences;
  public static final int occasionImage = R.id.occasionImage;
  public static final int pb_loading = R.id.pb_loading;
  public static final int productImage = R.id.productImage;
  public static final int productMeasureUnit = R.id.productMeasureUnit;
  public static final int productName = R.id.productName;
  public static final int productPrice = R.id.productPrice;
  /**
   * progressBar and progress_bar both hold R.id.progress_bar, so either finds the same view;
   * pb_loading above is a different id.
   */
  public static final int progressBar = R.id.progress_bar;
  public static final int progress_bar = R.id.progress_bar;
  public static final int ready_meals_button = R.id.ready_meals_button;
  public static final int rootLayout = R.id.rootLayout;
  public static final int sales = R.id.sales;
  public static final int search_background = R.id.search_background;
  public static final int search_pager = R.id.search_pager;
  public static final int shoppingCartButton = R.id.shoppingCartButton;
  public static final int slider = R.id.slider;
  public static final int slider_indicator = R.id.slider_indicator;
  public static final int timeLabel = R.id.timeLabel;
  public static final int time_list = R.id.time_list;
  public static final int title_text = R.id.title_text;
  /**
   * This is R.id.toolbar, a view id. Colors.toolbar is R.color.toolbar, a different resource type
   * with a different value.
   */
  public static final int toolbar = R.id.toolbar;
  public static final int toolbarBack = R.id.toolbarBack;
  public static final int toolbarDivider = R.id.toolbar_divider;
  public static final int toolbarTitle = R.id.toolbar_title;
}
