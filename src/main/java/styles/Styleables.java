package styles;

import com.ellaria.mercadocarne.client.R;

/** Holds the styleables that the code names through Styleables, taken from R. */
public final class Styleables {
  private Styleables() {}

  public static final int[] CounterView = R.styleable.CounterView;
  public static final int[] SearchBar = R.styleable.SwiftSearchBar;
}
