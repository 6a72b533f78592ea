package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity base of the toolbar screens (ToolbarActivity): its subclasses fill their views in
 * setupViews once created.
 */
abstract class BaseActivity : AppCompatActivity() {
    protected open fun setupViews() {}
}
