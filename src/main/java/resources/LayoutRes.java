package resources;

/** Holds the layouts that the code names through LayoutRes, taken from R. */
public final class LayoutRes {
  private LayoutRes() {}

  public static final int scannerBarcodeLayout = R.layout.scanner_barcode_layout;
  public static final int slider_item = R.layout.slider_item;
}
