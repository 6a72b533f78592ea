package ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclass hooks run in this order: the layout, then initViews, then the listeners.
        setContentView(getLayoutId())
        initViews()
        setupListeners()
    }

    abstract fun initViews()

    abstract fun getLayoutId(): Int

    abstract fun setupListeners()

    /**
     * The Up button (android.R.id.home) acts as Back; all other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return if (item.itemId == android.R.id.home) {

            onBackPressed()

            true

        } else {
            super.onOptionsItemSelected(item)
        }

    }

    // Returns the launching intent's extra for the key, or null when absent.
    protected fun <T> getExtra(extra: String): T? {
        return intent?.extras?.get(extra) as T
    }

}
