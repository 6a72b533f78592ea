package resources;

/** Holds the styleables that the code names through StyleableRes, taken from R. */
public final class StyleableRes {
  private StyleableRes() {}

  public static final int[] ScannerView = R.styleable.ScannerView;
  public static final int scannerMode = R.styleable.ScannerView_scannerMode;
  public static final int scannerText = R.styleable.ScannerView_scannerText;
}
