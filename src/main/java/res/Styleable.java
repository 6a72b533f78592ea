/*
 * Re-exports styleable arrays and attribute indices from R for custom views that read their XML
 * attributes.
 */
package res;

/** Holds the styleables that the code names through Styleable, taken from R. */
public final class Styleable {
  /**
   * The private constructor keeps this a pure constant holder.
   */
  private Styleable() {}

  /**
   * Each int array is the attribute set a view passes to obtainStyledAttributes. The ints that
   * follow are indices into the returned TypedArray; for example, CarouselCardView_title selects
   * the title attribute's slot.
   */
  public static final int[] CarouselCardView = R.styleable.CarouselCardView;
  public static final int CarouselCardView_actionDeepLink = R.styleable.CarouselCardView_actionDeepLink;
  public static final int CarouselCardView_actionTitle = R.styleable.CarouselCardView_actionTitle;
  public static final int CarouselCardView_title = R.styleable.CarouselCardView_title;
  /**
   * CashbackView's four indices (background, icon, subtitle and title) index the TypedArray
   * obtained with this array.
   */
  public static final int[] CashbackView = R.styleable.CashbackView;
  public static final int CashbackView_background = R.styleable.CashbackView_background;
  public static final int CashbackView_icon = R.styleable.CashbackView_icon;
  public static final int CashbackView_subtitle = R.styleable.CashbackView_subtitle;
  public static final int CashbackView_title = R.styleable.CashbackView_title;
  public static final int[] ImageCardView = R.styleable.ImageCardView;
  public static final int ImageCardView_actionTitle = R.styleable.ImageCardView_actionTitle;
  public static final int ImageCardView_srcDrawable = R.styleable.ImageCardView_srcDrawable;
  public static final int ImageCardView_srcUrl = R.styleable.ImageCardView_srcUrl;
  public static final int ImageCardView_title = R.styleable.ImageCardView_title;
  public static final int[] ListCardView = R.styleable.ListCardView;
  public static final int ListCardView_actionDeepLink = R.styleable.ListCardView_actionDeepLink;
  public static final int ListCardView_subtitle = R.styleable.ListCardView_subtitle;
  public static final int ListCardView_title = R.styleable.ListCardView_title;
}
