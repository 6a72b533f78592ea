package app.core;

import com.ellaria.mercadocarne.client.R;

/** Holds the strings that the code names through StringIds, taken from R. */
public final class StringIds {
  private StringIds() {}

  public static final int deliveryDescription = R.string.delivery_description;
  public static final int deliveryTitle = R.string.delivery_title;
  public static final int free = R.string.free;
  public static final int pickupDescription = R.string.pickup_description;
  public static final int pickupTitle = R.string.pickup_title;
  public static final int windowsDelivery = R.string.windows_delivery;
}
