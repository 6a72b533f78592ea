package resources;

/** Holds the drawables that the code names through DrawableIds, taken from R. */
public final class DrawableIds {
  private DrawableIds() {}

  public static final int chipBackground = R.drawable.chip_background;
  public static final int myIdPreview = R.drawable.my_id_preview;
  public static final int placeholder = R.drawable.placeholder;
}
