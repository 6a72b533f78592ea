/*
 * Re-exports styleable arrays and their attribute indices from R for MenuItemView, PagerCardView,
 * PaymentMethodItemView, ProductCardView and PurchaseValueView.
 */
package res;

/** Holds the styleables that the code names through StyleableIds, taken from R. */
public final class StyleableIds {
  /**
   * Private, because the class only holds static constants.
   */
  private StyleableIds() {}

  public static final int[] MenuItemView = R.styleable.MenuItemView;
  public static final int MenuItemView_icon = R.styleable.MenuItemView_icon;
  public static final int MenuItemView_title = R.styleable.MenuItemView_title;
  /**
   * PagerCardView comes with its array alone, and no attribute index for it is exported here.
   */
  public static final int[] PagerCardView = R.styleable.PagerCardView;
  /**
   * Pass this array to obtainStyledAttributes and use the six indices below on the resulting
   * TypedArray, such as PaymentMethodItemView_enabled for the enabled attribute.
   */
  public static final int[] PaymentMethodItemView = R.styleable.PaymentMethodItemView;
  public static final int PaymentMethodItemView_enabled = R.styleable.PaymentMethodItemView_enabled;
  public static final int PaymentMethodItemView_iconBackgroundTint = R.styleable.PaymentMethodItemView_iconBackgroundTint;
  public static final int PaymentMethodItemView_iconTint = R.styleable.PaymentMethodItemView_iconTint;
  public static final int PaymentMethodItemView_image = R.styleable.PaymentMethodItemView_image;
  public static final int PaymentMethodItemView_subtitle = R.styleable.PaymentMethodItemView_subtitle;
  public static final int PaymentMethodItemView_title = R.styleable.PaymentMethodItemView_title;
  public static final int[] ProductCardView = R.styleable.ProductCardView;
  public static final int ProductCardView_cardType = R.styleable.ProductCardView_cardType;
  /**
   * PurchaseValueView's indices cover title, value and details, plus the three matching colour
   * attributes.
   */
  public static final int[] PurchaseValueView = R.styleable.PurchaseValueView;
  public static final int PurchaseValueView_details = R.styleable.PurchaseValueView_details;
  public static final int PurchaseValueView_textDetailsColor = R.styleable.PurchaseValueView_textDetailsColor;
  public static final int PurchaseValueView_textTitleColor = R.styleable.PurchaseValueView_textTitleColor;
  public static final int PurchaseValueView_textValueColor = R.styleable.PurchaseValueView_textValueColor;
  public static final int PurchaseValueView_title = R.styleable.PurchaseValueView_title;
  public static final int PurchaseValueView_value = R.styleable.PurchaseValueView_value;
}
