/*
 * Wraps an AppCompatActivity to set its toolbar's navigation icon and its action bar's home-as-up
 * button. Subclasses supply the toolbar's view id. The enabled flag gates only the home-as-up
 * change, not the icon.
 */
package toolbar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import icons.IconLibrary;

/**
 * Sets up the toolbar of a ToolbarActivity: its navigation icon and home button, while enabled.
 */
public abstract class ToolbarHelper {
  private final AppCompatActivity activity;
  /**
   * Starts true. While false, setDisplayHomeAsUpEnabled does nothing, and a skipped call is not
   * replayed when the flag turns true again.
   */
  private boolean enabled = true;
  private ToolbarIcons.Type navigationIcon;

  public ToolbarHelper(AppCompatActivity activity, int menuId, IconLibrary.Weight weight) {
    this.activity = activity;
  }

  public abstract int getToolbarId();

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public ToolbarIcons.Type getNavigationIcon() {
    return navigationIcon;
  }

  /**
   * Finds the toolbar by getToolbarId on every call. That id must name a Toolbar in the activity's
   * current layout, or the cast or the call throws.
   */
  public void setNavigationIcon(ToolbarIcons.Type icon) {
    navigationIcon = icon;
    ((Toolbar) activity.findViewById(getToolbarId())).setNavigationIcon(icon.getDrawable());
  }

  public void setHomeEnabled(boolean enabled) {
    setDisplayHomeAsUpEnabled(enabled);
  }

  public void setDisplayHomeAsUpEnabled(boolean enabled) {
    // getSupportActionBar is null when the activity has no action bar, and then the call is
    // skipped.
    if (this.enabled && activity.getSupportActionBar() != null) {
      activity.getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }
  }

  public void onPostCreate(Bundle savedInstanceState) {}

  public void onSaveInstanceState(Bundle outState) {}
}
