/*
 * Re-exports the ActionButton styleable array and its attribute indices from the imported R.
 */
package rj;

import com.ellaria.mercadocarne.client.R;

/** Holds the styleables that the code names through StyleableIds, taken from R. */
public final class StyleableIds {
  /**
   * Never instantiated, since the class holds only static fields.
   */
  private StyleableIds() {}

  /**
   * This array is passed to obtainStyledAttributes, and the ten indices below pick the button's
   * attributes out of the TypedArray.
   */
  public static final int[] ActionButton = R.styleable.ActionButton;
  public static final int ActionButton_buttonBackgroundColor = R.styleable.ActionButton_buttonBackgroundColor;
  public static final int ActionButton_buttonDrawable = R.styleable.ActionButton_buttonDrawable;
  public static final int ActionButton_buttonDrawablePosition = R.styleable.ActionButton_buttonDrawablePosition;
  public static final int ActionButton_buttonEnabled = R.styleable.ActionButton_buttonEnabled;
  public static final int ActionButton_buttonHorizontalPadding = R.styleable.ActionButton_buttonHorizontalPadding;
  public static final int ActionButton_buttonLabel = R.styleable.ActionButton_buttonLabel;
  public static final int ActionButton_buttonLabelColor = R.styleable.ActionButton_buttonLabelColor;
  public static final int ActionButton_buttonResource = R.styleable.ActionButton_buttonResource;
  public static final int ActionButton_buttonStrokeColor = R.styleable.ActionButton_buttonStrokeColor;
  /**
   * Renamed: buttonStyle maps to the swiftButtonStyle attribute's index.
   */
  public static final int ActionButton_buttonStyle = R.styleable.ActionButton_swiftButtonStyle;
}
