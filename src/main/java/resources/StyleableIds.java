/*
 * Re-exports styleable arrays and attribute indices from R for CheckoutItemView, MyIdCard,
 * SalesCardView and SwiftToolbar.
 */
package resources;

/** Holds the styleables that the code names through StyleableIds, taken from R. */
public final class StyleableIds {
  /**
   * The private constructor leaves static constants only.
   */
  private StyleableIds() {}

  /**
   * Obtain a TypedArray with this array, then index it with the five CheckoutItemView_ constants
   * below.
   */
  public static final int[] CheckoutItemView = R.styleable.CheckoutItemView;
  public static final int CheckoutItemView_description = R.styleable.CheckoutItemView_description;
  public static final int CheckoutItemView_enabled = R.styleable.CheckoutItemView_enabled;
  public static final int CheckoutItemView_icon = R.styleable.CheckoutItemView_icon;
  public static final int CheckoutItemView_note = R.styleable.CheckoutItemView_note;
  public static final int CheckoutItemView_title = R.styleable.CheckoutItemView_title;
  public static final int[] MyIdCard = R.styleable.MyIdCard;
  public static final int MyIdCard_image = R.styleable.MyIdCard_image;
  public static final int[] SalesCardView = R.styleable.SalesCardView;
  public static final int SalesCardView_actionDeepLink = R.styleable.SalesCardView_actionDeepLink;
  public static final int SalesCardView_cardType = R.styleable.SalesCardView_cardType;
  public static final int SalesCardView_description = R.styleable.SalesCardView_description;
  public static final int SalesCardView_title = R.styleable.SalesCardView_title;
  /**
   * SwiftToolbar has its array but no index constant in this class.
   */
  public static final int[] SwiftToolbar = R.styleable.SwiftToolbar;
}
