package resources;

/** Holds the view ids that the code names through IdRes, taken from R. */
public final class IdRes {
  private IdRes() {}

  public static final int actionButton = R.id.action_button;
  public static final int badge = R.id.badge;
  public static final int divider = R.id.divider;
  public static final int footer = R.id.footer;
  public static final int image = R.id.image;
  public static final int price = R.id.price;
  public static final int primaryText = R.id.primaryText;
  public static final int secondaryText = R.id.secondaryText;
  public static final int subtitle = R.id.subtitle;
  public static final int title = R.id.title;
}
