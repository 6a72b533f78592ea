package app.consent.res;

import com.ellaria.mercadocarne.client.R;

/** Holds the layouts that the code names through ConsentLayoutIds, taken from R. */
public final class ConsentLayoutIds {
  private ConsentLayoutIds() {}

  public static final int consentConfirmSheet = R.layout.consent_confirm_sheet;
  public static final int consentItem = R.layout.consent_item;
}
