package app.consent.res;

import com.ellaria.mercadocarne.client.R;

/** Holds the view ids that the code names through ConsentViewIds, taken from R. */
public final class ConsentViewIds {
  private ConsentViewIds() {}

  public static final int confirmButton = R.id.confirm_button;
  public static final int consentCheckbox = R.id.consentCheckbox;
  public static final int consentTitle = R.id.consentTitle;
  public static final int declineButton = R.id.declineButton;
  public static final int privacyPolicyIcon = R.id.privacyPolicyIcon;
  public static final int privacyPolicyLink = R.id.privacyPolicyLink;
}
