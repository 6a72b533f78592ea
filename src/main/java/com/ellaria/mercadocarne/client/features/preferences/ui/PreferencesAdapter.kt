/*
 * Adapter that shows a mixed list of section headers and checkbox preference rows. getItemViewType
 * maps each item to a ViewType ordinal, and onCreateViewHolder maps that ordinal back to inflate
 * the matching layout. onBindViewHolder binds headers directly and hands preference rows to the
 * base class, which was given the click listener.
 */
package com.ellaria.mercadocarne.client.features.preferences.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.AdapterItem
import app.base2.BaseRecyclerAdapter
import app.base2.BaseViewHolder
import app.preferences.ui.PreferenceItemViewHolder
import app.preferences.ui.PreferenceSectionViewHolder
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.preferences.models.PreferenceSection
import com.ellaria.mercadocarne.client.features.preferences.models.PreferencesItem

/**
 * The listener only accepts PreferencesItem, so it is widened to AdapterItem by an unchecked cast.
 * Only PreferencesItem rows are bound through the base class.
 */
class PreferencesAdapter(items: List<AdapterItem>, listener: BaseRecyclerAdapter.OnItemClickListener<PreferencesItem>) :
    BaseRecyclerAdapter<BaseViewHolder<AdapterItem>, AdapterItem>(
        items,
        @Suppress("UNCHECKED_CAST") (listener as BaseRecyclerAdapter.OnItemClickListener<AdapterItem>)
    ) {

    private enum class ViewType {
        SECTION, CHECKBOX
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        // viewType is the ordinal that getItemViewType returned, so this lookup depends on the
        // enum order: 0 is SECTION and 1 is CHECKBOX.
        val viewType = ViewType.values()[viewType]
        return when (viewType) {
            ViewType.SECTION -> createHeaderViewHolder(parent)
            else -> createCheckboxViewHolder(parent)
        } as BaseViewHolder<AdapterItem>
    }

    private fun createCheckboxViewHolder(parent: ViewGroup): PreferenceItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_preference_checkbox, parent, false)
        return PreferenceItemViewHolder(view)
    }

    private fun createHeaderViewHolder(parent: ViewGroup): PreferenceSectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_preference_header, parent, false)
        return PreferenceSectionViewHolder(view)
    }

    /**
     * Anything that is not a PreferenceSection gets the CHECKBOX type, including any other
     * AdapterItem type.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is PreferenceSection -> ViewType.SECTION.ordinal
        else -> ViewType.CHECKBOX.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder<AdapterItem>, position: Int) {
        // An item that is neither a section nor a PreferencesItem gets a checkbox holder but is
        // never bound.
        when (val item = items[position]) {
            is PreferenceSection -> holder.bind(item)
            is PreferencesItem -> super.onBindViewHolder(holder, position)
        }
    }
}
