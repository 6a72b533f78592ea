package resources;

/** Holds the view ids that the code names through ViewIds, taken from R. */
public final class ViewIds {
  private ViewIds() {}

  public static final int itemName = R.id.itemName;
  public static final int itemPrice = R.id.itemPrice;
  public static final int itemQuantity = R.id.item_quantity;
}
