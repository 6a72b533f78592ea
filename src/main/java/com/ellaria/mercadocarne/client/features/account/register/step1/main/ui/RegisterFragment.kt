package com.ellaria.mercadocarne.client.features.account.register.step1.main.ui

import app.adapter.PagerBase
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseBindingFragment as BaseFragment
import app.binding.RegisterBinding
import app.util2.ActionHandler
import registerui.setStepText
import registerui.setupTabs
import registerui.setupToolbar
import viewmodel.defaultBundleProvider
import viewmodelext.getStateViewModel

/**
 * The container shows no state of its own; the pager hosts the step content.
 */
class RegisterFragment : BaseFragment<RegisterBinding, ActionHandler, PagerBase>() {

    // ViewModel resolved lazily with an empty saved state
    override val viewModel: ActionHandler by run {
        // Runs once at construction; the view model itself is created on first access, on the
        // thread that reads it.
        val state = defaultBundleProvider()
        lazy(LazyThreadSafetyMode.NONE) {
            getStateViewModel(null, state, ActionHandler::class, null)
        }
    }

    /**
     * Setup UI in this order:
     * 1) Toolbar
     * 2) Step indicator
     * 3) Tabs + Pager
     */
    override fun setupViews(binding: RegisterBinding) {

        // 1) Header / Toolbar
        setupToolbar(binding.toolbar)

        // 2) Step indicator text
        setStepText(text = binding.tvStep, current = 1)


        // 3) Tabs + Pager
        setupTabs(
            pager = binding.vpRegister,
            tabs = binding.tlTabs,
            default = 0
        )
    }

    override fun onSetupListeners() {
        // No listeners at the container level.
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
    ): RegisterBinding {
        // Not attached here, because the fragment returns this view as its root.
        return RegisterBinding.inflate(inflater, group, false)
    }

    override fun readArguments() {
        // No arguments to read here.
    }

    override fun render(state: PagerBase) {
    }
}
