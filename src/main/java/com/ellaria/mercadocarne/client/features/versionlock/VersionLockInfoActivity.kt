/*
 * Shows a version-lock screen. The description text comes from the EXTRA_LOCK_TEXT intent extra,
 * and the update button opens the app's store listing through an ACTION_VIEW intent. The state and
 * lifecycle hooks inherited from SimpleBaseActivity are left empty, so nothing beyond this binding
 * reacts to the view model.
 */
package com.ellaria.mercadocarne.client.features.versionlock

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import base.SimpleBaseActivity
import app.base2.UiError
import app.binding.VersionLockInfoBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import versionlock.VersionLockViewModel

class VersionLockInfoActivity : SimpleBaseActivity<VersionLockInfoBinding, VersionLockViewModel, UiError>() {

    override val viewModel: VersionLockViewModel by viewModel()

    override fun bindContent(binding: VersionLockInfoBinding) {
        // If the intent has no extras or the key is absent, the safe call yields null and the
        // TextView is left without text.
        binding.description.text = intent.extras?.getString(EXTRA_LOCK_TEXT)
        with(binding) {
            updateButton.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_TEMPLATE_URL)))
                updateButton.reset()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): VersionLockInfoBinding {
        return VersionLockInfoBinding.inflate(inflater)
    }

    companion object {
        /**
         * Public so that the code starting this activity can store the lock text under the same
         * key.
         */
        const val EXTRA_LOCK_TEXT = "extraLockText"
        private const val PLAY_STORE_TEMPLATE_URL = "https://play.google.com/store/apps/details?id=com.ellaria.mercadocarne.client"
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun renderState(state: UiError) {}

    override fun restoreState(savedState: Bundle) {}

    override fun setupViews() {}

    override fun loadData() {}
}
