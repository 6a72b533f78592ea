package app.res;

/** Holds the styles that the code names through Styles, taken from R. */
public final class Styles {
  private Styles() {}

  public static final int more_info_sheet = R.style.BottomSheetDialogTheme;
}
