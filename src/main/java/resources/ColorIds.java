package resources;

/** Holds the colours that the code names through ColorIds, taken from R. */
public final class ColorIds {
  private ColorIds() {}

  public static final int canceledStatus = R.color.canceled_status;
  public static final int defaultStatus = R.color.default_status;
  public static final int maskColor = R.color.mask_color;
  public static final int toolbarTitle = R.color.toolbar_title;
}
