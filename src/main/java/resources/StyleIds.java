package resources;

/** Holds the attributes and styles that the code names through StyleIds, taken from R. */
public final class StyleIds {
  private StyleIds() {}

  public static final int chipText = R.style.TextAppearance_Swift_Chip;
  public static final int toolbarStyle = R.attr.toolbarStyle;
  public static final int toolbarTextAppearance = R.style.TextAppearance_Swift_Toolbar;
}
