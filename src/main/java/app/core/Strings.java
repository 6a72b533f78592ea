/*
 * Gives string resource ids from R static names of their own, kept in the resources' snake-case
 * form. The private constructor allows no instances.
 */
package app.core;

import com.ellaria.mercadocarne.client.R;

/** Holds the strings that the code names through Strings, taken from R. */
public final class Strings {
  private Strings() {}

  public static final int connection_error = R.string.connection_error;
  /**
   * deep_link_host and deeplink_host are distinct resources that differ only by one underscore, so
   * each may hold a different value.
   */
  public static final int deep_link_host = R.string.deep_link_host;
  public static final int deeplink_host = R.string.deeplink_host;
  public static final int preferred_collections_button = R.string.preferred_collections_button;
  public static final int preferred_collections_description = R.string.preferred_collections_description;
  public static final int preferred_collections_disclaimer = R.string.preferred_collections_disclaimer;
  public static final int preferred_collections_title = R.string.preferred_collections_title;
  public static final int see_all = R.string.see_all;
}
