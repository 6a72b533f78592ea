package com.ellaria.mercadocarne.client.features.account.register.step1.main.ui

import app.adapter.PagerBase
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseBindingFragment as BaseFragment
import app.binding.RegisterBinding
import app.util2.ActionHandler
import app.register.ui.setStepText
import app.register.ui.setupTabs
import app.register.ui.setupToolbar
import org.koin.androidx.viewmodel.scope.emptyState as defaultBundleProvider
import app.viewmodel.getStateViewModel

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
        setStepText(textView = binding.stepText, step = 1)


        // 3) Tabs + Pager
        setupTabs(
            viewPager = binding.pager,
            tabLayout = binding.tabLayout,
            currentStep = 0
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
