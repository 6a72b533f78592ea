package app.consent.res;

import com.ellaria.mercadocarne.client.R;

/** Holds the styles that the code names through ConsentStyleIds, taken from R. */
public final class ConsentStyleIds {
  private ConsentStyleIds() {}

  public static final int bottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
}
