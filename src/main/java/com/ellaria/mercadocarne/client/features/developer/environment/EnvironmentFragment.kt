/*
 * Developer screen for choosing between the QA and production environments and restarting the app
 * to apply the choice. On bind it dispatches Load, and the view model's states drive the screen:
 * Success checks the matching radio button, Failure shows an alert, and Loading starts a
 * three-second countdown. The countdown ends by scheduling the splash activity and killing the
 * process. The save button dispatches Save with the selected environment.
 */
package com.ellaria.mercadocarne.client.features.developer.environment

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.splash.SplashActivity
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import app.developer.environment.EnvironmentAction
import app.developer.environment.EnvironmentState
import app.developer.environment.EnvironmentViewModel
import app.binding.EnvironmentBinding
import app.dialog3.DialogFactory
import app.base2.BaseFragment
import ui.loading.LoadingAnimationView
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.system.exitProcess

class EnvironmentFragment :
	BaseFragment<EnvironmentBinding, EnvironmentViewModel, EnvironmentState>() {

	private val binding get() = getBinding()

	override val viewModel: EnvironmentViewModel by viewModel()

	override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): EnvironmentBinding =
		EnvironmentBinding.inflate(inflater, parent, false)

	override fun bindViews(binding: EnvironmentBinding) {
		setupToolbar(binding)
		bindApplyButton(binding)
		viewModel.dispatch(EnvironmentAction.Load)
	}

	override fun handleState(state: EnvironmentState) = when (state) {
		is EnvironmentState.Success -> selectEnvironment(state.environment)
		is EnvironmentState.Failure -> showInfoDialog(state.message)
		is EnvironmentState.Loading -> startRestartCountdown()
	}

	override fun onSaveInstanceState(savedState: Bundle) = Unit

	override fun setupOnce() = Unit

	override fun handleResult(s: Bundle) = Unit

	/**
	 * Once shown, the dialog clears the loading overlay and resets the save button, then dismisses
	 * itself 3000 ms later.
	 */
	private fun showInfoDialog(message: String) {
		DialogFactory.createAlert(requireContext().getString(R.string.label_ops), message)
			.withSupportAction { showSupport() }
			.show(parentFragmentManager) {
				LoadingAnimationView.removeFrom(binding.contentLayout)
				binding.saveButton.reset()
				binding.contentLayout.postDelayed({ it.dismiss() }, 3000)
			}
	}


	private fun showSupport() {
		DialogFactory.createFragmentDialog(SupportFragment(), true)
			.show(parentFragmentManager)
	}

	private fun selectEnvironment(type: EnvironmentType) {
		LoadingAnimationView.removeFrom(binding.contentLayout)
		when (type) {
			EnvironmentType.QA -> binding.qaRadio.isChecked = true
			EnvironmentType.PRODUCTION -> binding.prodRadio.isChecked = true
		}
	}

	private fun startRestartCountdown() = countdownRestart(3)

	// Schedules the splash screen shortly ahead, then kills the process
	private fun restartApp() {
		val intent = Intent(context, SplashActivity::class.java)
		// FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 1 before this one
		// is created.
		val restartIntent = PendingIntent.getActivity(
			context, 1, intent,
			PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
		)

		val alarmService =
			requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager

		// The indexed assignment calls AlarmManager.set(RTC, triggerAt, operation), so the alarm
		// fires 100 ms from now on wall-clock time. exitProcess(0) then ends this process, so the
		// splash starts in a new one.
		alarmService[AlarmManager.RTC, System.currentTimeMillis() + 100] = restartIntent
		exitProcess(0)
	}

	/**
	 * Recurses once per second. Starting at 3, it shows 3s, 2s and 1s snackbars, and the call with
	 * 0 restarts, so the restart comes about three seconds after the first message.
	 */
	private fun countdownRestart(c: Int) {
		if (c > 0) Snackbar.make(
			binding.contentLayout, "Restarting app in: ${c}s", Snackbar.LENGTH_SHORT
		).show().also {
			binding.contentLayout.postDelayed({
				countdownRestart(c - 1)
			}, 1000)
		} else restartApp()
	}

	private fun setupToolbar(binding: EnvironmentBinding) {
		(activityContract as AppCompatActivity).apply {
			setSupportActionBar(binding.toolbar)
			supportActionBar?.setDisplayHomeAsUpEnabled(true)
		}
	}

	private fun bindApplyButton(binding: EnvironmentBinding) {
		binding.saveButton.observeClick(object : ActionButton.ActionListener {
			override fun onAction() {
				// Any checked id other than rb_qa, including none being checked, saves PRODUCTION.
				val env = when (binding.environmentGroup.checkedRadioButtonId) {
					R.id.rb_qa -> EnvironmentType.QA
					else -> EnvironmentType.PRODUCTION
				}
				viewModel.dispatch(EnvironmentAction.Save(env))
			}
		})
	}
}
