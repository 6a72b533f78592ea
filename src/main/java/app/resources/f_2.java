package app.resources;

/** The material bottom sheet id that MoreInfoBottomSheetFragment reads as f_2.e. */
public final class f_2 {
  private f_2() {}

  public static final int e = com.google.android.material.R.id.design_bottom_sheet;
}
