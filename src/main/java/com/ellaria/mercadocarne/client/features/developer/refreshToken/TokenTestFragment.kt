/*
 * Developer screen for testing token invalidation. On bind it dispatches LoadToken, and each
 * button dispatches an invalidate action. Every state the view model emits shows its token, and
 * both invalidation states also animate the two buttons and send a message through the host
 * contract. The refresh-token state's message also includes the new password.
 */
package com.ellaria.mercadocarne.client.features.developer.refreshToken

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import app.binding.TokenFragmentBinding
import developer.refreshtoken.ProfileAction
import developer.refreshtoken.TokenTestViewModel
import tokentest.TokenTestState
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base2.BaseFragment

class TokenTestFragment : BaseFragment<TokenFragmentBinding, TokenTestViewModel, TokenTestState>() {

	private val binding get() = getBinding()

	override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TokenFragmentBinding =
		TokenFragmentBinding.inflate(inflater, parent, false)

	override fun bindViews(binding: TokenFragmentBinding) {
		setupToolbar(binding)
		bindButtons(binding)
		viewModel.dispatch(ProfileAction.LoadToken)
	}

	/**
	 * TokenLoaded only displays the token. The two invalidation states differ only in whether the
	 * message includes the password.
	 */
	override fun handleState(state: TokenTestState) = when (state) {
		is TokenTestState.TokenLoaded -> {
			showToken(state.token)
		}

		is TokenTestState.TokenInvalidated -> {
			showToken(state.token)
			notifyTokenChanged("Token changed to: ${state.token}")
		}

		is TokenTestState.RefreshTokenInvalidated -> {
			showToken(state.token)
			notifyTokenChanged("Token changed to: ${state.token}\nPassword changed to: ${state.password}")
		}
	}

	override fun onSaveInstanceState(savedState: Bundle) = Unit

	override fun setupOnce() = Unit

	override fun handleResult(s: Bundle) = Unit

	override val viewModel: TokenTestViewModel by viewModel()

	private fun setupToolbar(binding: TokenFragmentBinding) {
		(activityContract as AppCompatActivity).apply {
			setSupportActionBar(binding.toolbar)
			supportActionBar?.setDisplayHomeAsUpEnabled(true)
		}
	}

	private fun bindButtons(binding: TokenFragmentBinding) {
		binding.tokenButton.observeClick(object : ActionButton.ActionListener {
			override fun onAction() {
				// The token button sends InvalidateToken and the refresh button InvalidateRefreshToken, each
				// handled by the view model, which then emits the state rendered above.
				viewModel.dispatch(ProfileAction.InvalidateToken)
			}
		})
		binding.refreshTokenButton.observeClick(object : ActionButton.ActionListener {
			override fun onAction() {
				viewModel.dispatch(ProfileAction.InvalidateRefreshToken)
			}
		})
	}

	/**
	 * Replaces the displayed text, so only the latest token shows.
	 */
	private fun showToken(token: String) {
		binding.tokenText.text = token
	}

	private fun notifyTokenChanged(message: String) {
		// Both buttons animate whichever action was taken, since one helper serves both
		// invalidation states.
		binding.tokenButton.playAnimation()
		binding.refreshTokenButton.playAnimation()
		// With no host contract no message appears, but both buttons still show success.
		activityContract?.showMessage(message)
	}
}
