/*
 * Screen that lists checkbox preferences from PreferencesViewModel under a header and saves the
 * ids that are checked. bindViews sets up the toolbar, seeds the shared items list with the
 * header, attaches the adapter over that same list, and then dispatches Load. handleState shows
 * the loader, rebuilds the list, closes the screen or shows a retry dialog, depending on the
 * state. A click replaces a row with a toggled copy, and Save sends the ids whose value is true.
 */
package com.ellaria.mercadocarne.client.features.preferences.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.base2.AdapterItem
import app.base2.BaseFragment
import app.base2.BaseRecyclerAdapter
import app.base2.UiAction
import app.binding.FragmentPreferencesBinding
import app.dialog3.DialogFactory
import app.preferences.PreferencesAction
import app.preferences.PreferencesViewModel
import app.preferences.ui.PreferencesState
import app.viewmodel.getViewModel
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.preferences.models.PreferenceSection
import com.ellaria.mercadocarne.client.features.preferences.models.PreferencesItem
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import ui.loading.LoadingAnimationView

class PreferencesFragment : BaseFragment<FragmentPreferencesBinding, PreferencesViewModel, PreferencesState>(),
    BaseRecyclerAdapter.OnItemClickListener<PreferencesItem> {

    override val viewModel: PreferencesViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel(null, PreferencesViewModel::class, null)
    }

    private val binding get() = getBinding()
    /**
     * The adapter holds this same list, so every change made here must be followed by a notify
     * call.
     */
    private val items = mutableListOf<AdapterItem>()

    /**
     * Recomputed on each access. For example, items [header, a=true, b=false] gives [a].
     */
    private val selectedIds: List<String>
        get() = items.filter { it is PreferencesItem && it.value }.map { (it as PreferencesItem).id }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPreferencesBinding.inflate(inflater, container, false)

    override fun onLoginCancelled() {
        activityContract?.onBackPressed()
    }

    override fun onLoginResult(intent: Intent, action: UiAction?) {
        viewModel.dispatch(PreferencesAction.Load)
    }

    override fun handleState(state: PreferencesState) {
        when (state) {
            is PreferencesState.Loading -> showLoading()
            is PreferencesState.Preferences -> showItems(state.data)
            is PreferencesState.Empty -> closeScreen()
            is PreferencesState.Failure -> showError(state.message, state.action)
        }
    }

    override fun handleResult(savedState: Bundle) {

    }

    override fun onViewReady() {

    }

    override fun bindViews(binding: FragmentPreferencesBinding) {
        setupToolbar(binding)
        loadSection(binding)
        setupRecyclerView(binding)
        setupActionButton(binding)

        // Load is dispatched only after the list and the adapter are in place.
        viewModel.dispatch(PreferencesAction.Load)
    }

    private fun setupActionButton(binding: FragmentPreferencesBinding) {
        with(binding.btnSave) {
            // The first entry is the section header, so a size above one means at least one
            // preference row is present.
            setButtonEnabled(items.size > 1)
            // This runs again from showItems to refresh the enabled flag, and the click listener
            // is registered again each time.
            observeClick(object : ActionButton.ActionListener {
                override fun onAction() {
                    viewModel.dispatch(PreferencesAction.Save(selectedIds))
                }
            })
        }
    }

    private fun loadSection(binding: FragmentPreferencesBinding) {
        // With no context attached, the list is left as it was, including any rows already in it.
        context?.let {
            val preferenceSection = PreferenceSection(
                title = it.getString(R.string.preference_collection_title),
                description = it.getString(R.string.preference_collection_description)
            )
            items.clear()
            items.add(preferenceSection)
        }
        // The adapter is still null on the first call from bindViews, because setupRecyclerView
        // runs afterwards.
        binding.preferencesList.adapter?.notifyDataSetChanged()
    }

    private fun setupRecyclerView(binding: FragmentPreferencesBinding) {
        binding.preferencesList.adapter = PreferencesAdapter(items, this)
    }

    override fun onItemClick(view: View, item: PreferencesItem) {
        // The row is looked up by id because items may hold a newer copy than the clicked object.
        val index = items.indexOfFirst { it is PreferencesItem && it.id == item.id }
        val current = items[index] as PreferencesItem
        // PreferencesItem is immutable, so the row is replaced at the same position by a copy with
        // its value flipped. For example, true becomes false.
        items.removeAt(index)
        items.add(index, current.copy(value = !current.value))
        binding.preferencesList.adapter?.notifyItemChanged(index)
    }

    private fun setupToolbar(binding: FragmentPreferencesBinding) {
        // Assumes the hosting activity is an AppCompatActivity; the cast throws otherwise.
        with(activityContract as AppCompatActivity) {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun showLoading() {
        LoadingAnimationView.addIfAbsent(binding.rootLayout)
    }

    private fun hideLoading() {
        LoadingAnimationView.removeFrom(binding.rootLayout)
    }

    private fun showError(message: String, action: PreferencesAction) {
        // The loader and the save button are hidden before the dialog appears. Retry dispatches
        // the failed action again, and the support action opens SupportFragment as a dialog.
        hideLoading()
        binding.btnSave.hide()

        val title = getString(R.string.label_ops)
        DialogFactory.createAlert(title, message)
            .withPrimaryButton(getString(R.string.btn_retry)) {
                viewModel.dispatch(action)
            }
            .withSupportAction {
                DialogFactory.createFragmentDialog(SupportFragment(), true)
                    .show(parentFragmentManager)
            }.show(parentFragmentManager)
    }

    private fun showItems(data: List<PreferencesItem>) {
        // loadSection clears items back to just the header, so each Preferences state replaces the
        // rows instead of appending to them.
        loadSection(binding)
        items.addAll(data)
        binding.preferencesList.adapter?.notifyDataSetChanged()
        hideLoading()
        // Runs again so the save button becomes enabled now that rows exist.
        setupActionButton(binding)
    }

    private fun closeScreen() {
        // On the Empty state, the save button animation plays before the screen navigates back.
        binding.btnSave.playAnimation()
        activityContract?.onBackPressed()
    }

    override fun setupOnce() {

    }
}
