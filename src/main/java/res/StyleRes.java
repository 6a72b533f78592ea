package res;

/** Holds the styles that the code names through StyleRes, taken from R. */
public final class StyleRes {
  private StyleRes() {}

  public static final int bottom_sheet_dialog = R.style.BottomSheetDialogTheme;
}
