/*
 * Holds static int copies of view ids, most taken from the app's R, so other code refers to them
 * through IdRes; each value is read when the class is initialised.
 */
package app.res;

/** Holds the view ids that the code names through IdRes, taken from R. */
public final class IdRes {
  private IdRes() {}

  public static final int ab_see_all = R.id.ab_see_all;
  public static final int cl_root = R.id.cl_root;
  public static final int container = R.id.container;
  /**
   * Maps the camel-case name to R.id.design_bottom_sheet as the app's R exposes it, while f_2.e
   * takes the same name from the material library's R instead.
   */
  public static final int designBottomSheet = R.id.design_bottom_sheet;
  public static final int iv_recipe = R.id.iv_recipe;
  public static final int pager = R.id.pager;
  public static final int pv_scanner_preview = R.id.pv_scanner_preview;
  public static final int rv_carousel = R.id.rv_carousel;
  public static final int search_text = androidx.appcompat.R.id.search_src_text; // the SearchView's own text field
  public static final int stories_close = R.id.stories_close;
  public static final int stories_next = R.id.stories_next;
  public static final int stories_pager = R.id.stories_pager;
  public static final int stories_progress_container = R.id.stories_progress_container;
  public static final int stories_touch_area = R.id.stories_touch_area;
  public static final int tv_scanner_message = R.id.tv_scanner_message;
  public static final int tv_title = R.id.tv_title;
}
