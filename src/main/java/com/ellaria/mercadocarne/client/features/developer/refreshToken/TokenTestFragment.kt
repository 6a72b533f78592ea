package com.ellaria.mercadocarne.client.features.developer.refreshToken

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import app.binding.TokenFragmentBinding
import developer.refreshtoken.TokenAction
import developer.refreshtoken.TokenTestViewModel
import tokentest.TokenTestState
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base2.BaseBindingFragment
import base.ScreenContract
import activitycontract.TokenTestActivityContract

class TokenTestFragment : BaseBindingFragment<TokenFragmentBinding, TokenTestViewModel, TokenTestState>() {

	override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TokenFragmentBinding =
		TokenFragmentBinding.inflate(inflater, parent, false)

	override fun setupViews(binding: TokenFragmentBinding) {
		setupToolbar(binding)
		bindButtons(binding)
		// Requests the current token as soon as the screen opens.
		viewModel.handleAction(TokenAction.Start)
	}

	override fun renderState(state: TokenTestState) = when (state) {
		is TokenTestState.TokenLoaded -> {
			showToken(state.token)
		}

		is TokenTestState.TokenInvalidated -> {
			// Both invalidation states show the new token and report the change, and the
			// refresh-token case also reports the new password.
			showToken(state.token)
			notifyTokenChanged("Token changed to: ${state.token}")
		}

		is TokenTestState.RefreshTokenInvalidated -> {
			showToken(state.token)
			notifyTokenChanged("Token changed to: ${state.token}\nPassword changed to: ${state.password}")
		}
	}

	override fun onSaveInstanceState(savedState: Bundle) = Unit

	override fun setupObservers() = Unit

	override fun loadData() = Unit

	override val viewModel: TokenTestViewModel by viewModel()

	private fun setupToolbar(binding: TokenFragmentBinding) {
		(contract<ScreenContract>() as AppCompatActivity).apply {
			setSupportActionBar(binding.toolbar)
			supportActionBar?.t(true)
		}
	}

	private fun bindButtons(binding: TokenFragmentBinding) {
		binding.tokenButton.setActionListener(object : ActionButton.ListenerAction {
			override fun onAction() {
				// The token button sends UpdatedToken and the refresh button sends Reset, each
				// handled by the view model, which then emits the state rendered above.
				viewModel.handleAction(TokenAction.UpdatedToken)
			}
		})
		binding.refreshTokenButton.setActionListener(object : ActionButton.ListenerAction {
			override fun onAction() {
				viewModel.handleAction(TokenAction.Reset)
			}
		})
	}

	private fun showToken(token: String) {
		binding.tokenText.text = token
	}

	private fun notifyTokenChanged(message: String) {
		binding.tokenButton.showSuccess()
		binding.refreshTokenButton.showSuccess()
		// With no TokenTestActivityContract no message appears, but both buttons still show
		// success.
		contract<TokenTestActivityContract>()?.showMessage(message)
	}
}
