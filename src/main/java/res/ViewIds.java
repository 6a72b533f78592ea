/*
 * Re-exports view id constants from R. Here actionButton, icon and title resolve to the same ids
 * that IdRes exports in this package.
 */
package res;

/** Holds the view ids that the code names through ViewIds, taken from R. */
public final class ViewIds {
  /**
   * The constructor is private, so only the static fields are used.
   */
  private ViewIds() {}

  public static final int actionButton = R.id.action_button;
  public static final int bottom = R.id.bottom;
  public static final int btnCamera = R.id.btnCamera;
  public static final int btnUpload = R.id.btnUpload;
  public static final int caption = R.id.caption;
  public static final int content = R.id.content;
  public static final int end = R.id.end;
  public static final int formIcon = R.id.formIcon;
  public static final int formImage = R.id.formImage;
  public static final int formTitle = R.id.formTitle;
  public static final int group1 = R.id.group1;
  public static final int group2 = R.id.group2;
  public static final int icon = R.id.icon;
  public static final int image = R.id.image;
  public static final int label = R.id.label;
  public static final int labelTwo = R.id.labelTwo;
  public static final int list = R.id.list;
  public static final int photo = R.id.photo;
  public static final int productName = R.id.productName;
  public static final int searchView = R.id.searchView;
  public static final int start = R.id.start;
  public static final int statusIcon = R.id.statusIcon;
  public static final int subtitle = R.id.subtitle;
  /**
   * The text ids mix ordinal names (textFirst, textThird) with counted ones (textOne to textFive),
   * and each maps to the R id of the same name.
   */
  public static final int textFirst = R.id.textFirst;
  public static final int textFive = R.id.textFive;
  public static final int textFour = R.id.textFour;
  public static final int textOne = R.id.textOne;
  public static final int textOneDesc = R.id.textOneDesc;
  public static final int textThird = R.id.textThird;
  public static final int textThree = R.id.textThree;
  public static final int textTwo = R.id.textTwo;
  public static final int textTwoDesc = R.id.textTwoDesc;
  public static final int title = R.id.title;
  public static final int top = R.id.top;
  public static final int tvQrError = R.id.tvQrError;
  /**
   * Maps camelCase tvStatus to the snake_case tv_status id, as actionButton does for
   * action_button.
   */
  public static final int tvStatus = R.id.tv_status;
}
