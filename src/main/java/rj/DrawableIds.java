package rj;

import com.ellaria.mercadocarne.client.R;

/** Holds the drawables that the code names through DrawableIds, taken from R. */
public final class DrawableIds {
  private DrawableIds() {}

  public static final int buttonBackground = R.drawable.button_background;
  public static final int buttonShape = R.drawable.button_shape;
  public static final int image_background = R.drawable.image_background;
  public static final int image_placeholder = R.drawable.image_placeholder;
}
