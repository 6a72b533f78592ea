/*
 * Re-exports view id constants from R so that view lookups use these names.
 */
package res;

/** Holds the view ids that the code names through IdRes, taken from R. */
public final class IdRes {
  private IdRes() {}

  public static final int actionButton = R.id.action_button;
  /**
   * Points at design_bottom_sheet, the id the Material Components bottom sheet dialog gives its
   * sheet, so code can find that view.
   */
  public static final int bottom_sheet = R.id.design_bottom_sheet;
  public static final int container = R.id.container;
  public static final int description = R.id.description;
  public static final int detail = R.id.detail;
  public static final int endGuide = R.id.endGuide;
  public static final int footer = R.id.footer;
  public static final int icon = R.id.icon;
  public static final int primaryText = R.id.primaryText;
  public static final int secondaryText = R.id.secondaryText;
  /**
   * Despite its name, this resolves to the fragment_container id.
   */
  public static final int sheet_content = R.id.fragment_container;
  public static final int startGuide = R.id.startGuide;
  public static final int tertiaryText = R.id.tertiaryText;
  public static final int title = R.id.title;
}
