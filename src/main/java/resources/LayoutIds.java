package resources;

/** Holds the layouts that the code names through LayoutIds, taken from R. */
public final class LayoutIds {
  private LayoutIds() {}

  public static final int lastOrderCard = R.layout.last_order_card;
  public static final int lastOrderItem = R.layout.last_order_item;
  public static final int myIdCard = R.layout.my_id_card;
  public static final int salesCardView = R.layout.sales_card_view;
}
