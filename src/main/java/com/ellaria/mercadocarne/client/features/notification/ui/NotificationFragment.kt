/*
 * Shows one of two buttons depending on the notification status the view model reports; both
 * buttons open the app's notification settings. bindViews sets the toolbar, texts and click
 * listener once. onResume dispatches LoadStatus. handleState redraws the status tag and buttons
 * from each Notification state, or shows a Failure's message.
 */
package com.ellaria.mercadocarne.client.features.notification.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.base2.BaseFragment
import app.binding.FragmentNotificationBinding
import app.notification.viewmodel.NotificationIntent
import app.notification.viewmodel.NotificationState
import app.notification.viewmodel.NotificationViewModel
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Notification status (route profile/notifications): whether the app may notify, and a button to
 * the system settings to turn it on or off. The status is read again on every return to the screen.
 */
class NotificationFragment : BaseFragment<FragmentNotificationBinding, NotificationViewModel, NotificationState>() {

    override val viewModel: NotificationViewModel by viewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentNotificationBinding.inflate(inflater, container, false)

    override fun bindViews(binding: FragmentNotificationBinding) {
        // Casts the host to AppCompatActivity to make the toolbar its action bar; any other host
        // type would throw here.
        with(activityContract as AppCompatActivity) {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.tvDescription.setText(R.string.description_ask_notification)
        binding.abEnable.buttonLabel = getString(R.string.btn_notification_enable)
        binding.abDisable.buttonLabel = getString(R.string.btn_notification_disable)
        // One listener serves both buttons, since turning notifications on and off both happen in
        // the system screen for this package.
        val openSettings = object : ActionButton.ActionListener {
            override fun onAction() {
                startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                )
            }
        }
        binding.abEnable.observeClick(openSettings)
        binding.abDisable.observeClick(openSettings)
    }

    override fun onResume() {
        super.onResume()
        viewModel.dispatch(NotificationIntent.LoadStatus)
    }

    override fun handleState(s: NotificationState) {
        when (s) {
            is NotificationState.Notification -> with(getBinding()) {
                tvTag.setText(if (s.isEnabled) R.string.notification_status_on else R.string.notification_status_off)
                // Only the button that would change the current status shows: isEnabled true hides
                // abEnable and shows abDisable.
                abEnable.isVisible = !s.isEnabled
                abDisable.isVisible = s.isEnabled
                // Both buttons are reset on each status, including a button tapped before going to
                // the settings.
                abEnable.reset()
                abDisable.reset()
            }
            is NotificationState.Failure -> showError(s.message)
        }
    }

    /**
     * Result bundles are ignored here, and the one-time setup hook below has nothing to do.
     */
    override fun handleResult(s: Bundle) = Unit

    override fun setupOnce() = Unit
}
