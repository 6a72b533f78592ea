package resources;

/** Holds the plurals that the code names through PluralIds, taken from R. */
public final class PluralIds {
  private PluralIds() {}

  public static final int daysAgo = R.plurals.days_ago;
  public static final int hoursAgo = R.plurals.hours_ago;
  public static final int itemCount = R.plurals.item_count;
  public static final int minutesAgo = R.plurals.minutes_ago;
  public static final int monthsAgo = R.plurals.months_ago;
  public static final int weeksAgo = R.plurals.weeks_ago;
}
