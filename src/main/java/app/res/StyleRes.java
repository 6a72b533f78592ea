package app.res;

/** Holds the styles that the code names through StyleRes, taken from R. */
public final class StyleRes {
  private StyleRes() {}

  public static final int bottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
}
