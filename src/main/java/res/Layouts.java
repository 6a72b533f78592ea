/*
 * Re-exports layout ids from R as constants, while LayoutRes in the same package holds a separate
 * set.
 */
package res;

/** Holds the layouts that the code names through Layouts, taken from R. */
public final class Layouts {
  /**
   * Blocks instantiation of the static holder.
   */
  private Layouts() {}

  /**
   * Every constant mirrors the R layout of the same name.
   */
  public static final int action_buttons = R.layout.action_buttons;
  public static final int action_search = R.layout.action_search;
  public static final int form_guidelines = R.layout.form_guidelines;
  public static final int grouped_text = R.layout.grouped_text;
  public static final int image_card = R.layout.image_card;
  public static final int product_detail = R.layout.product_detail;
  public static final int recycler = R.layout.recycler;
  public static final int single_text = R.layout.single_text;
  public static final int three_text = R.layout.three_text;
}
