package com.ellaria.mercadocarne.client.features.profile

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.base2.BaseActivityContract
import com.ellaria.mercadocarne.client.R

/** Stands in for the main screen around one screen: its navigation host and the messages it shows. */
class ScreenHost : AppCompatActivity(), BaseActivityContract {
    val messages = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.navigation })
    }

    override fun setToolbarVisible(visible: Boolean) = Unit
    override fun setBottomBarVisible(visible: Boolean) = Unit
    override fun setToolbarTitle(title: Int) = Unit
    override fun setNavigationIcon(iconRes: Int) = Unit
    override fun setupToolbar(toolbar: Toolbar, visible: Boolean) = setSupportActionBar(toolbar)
    override fun showMessage(message: String) { messages += message }
    override fun showError(message: String) { messages += message }
    override fun run() = Unit
}
