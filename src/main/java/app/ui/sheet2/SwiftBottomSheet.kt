/*
 * Shows a title, a message, an optional icon and buttons in a bottom sheet, and each button hands
 * the sheet to the action it was given. onViewCreated binds the texts and the icon, then wires the
 * buttons from the constructor labels. The primary and secondary buttons disable the others and
 * leave closing to their action. The tertiary and extra buttons run their action and then dismiss.
 * dismissAction runs from onDismiss, after any close of the dialog.
 */
package app.ui.sheet2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding2.SheetBinding
import app.dialog3.Dismissible
import app.dialog3.ImageBinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton

/**
 * Sheet with up to three labelled buttons plus an extra button; each action receives this sheet so
 * it can dismiss it. The defaults are only for the system's re-creation, which closes the sheet.
 */
class SwiftBottomSheet(
    private val title: String = "",
    private val message: String = "",
    private val iconLoader: ImageBinder? = null,
    private val primaryLabel: String? = null,
    private val secondaryLabel: String? = null,
    private val tertiaryLabel: String? = null,
    private val primaryAction: ((Dismissible) -> Unit)? = null,
    private val secondaryAction: ((Dismissible) -> Unit)? = null,
    private val tertiaryAction: ((Dismissible) -> Unit)? = null,
    private val dismissAction: ((Dismissible) -> Unit)? = null,
    private val extraAction: ((Dismissible) -> Unit)? = null,
) : SheetController, BottomSheetDialogFragment() {
    /**
     * Set in onCreateView, which runs before onViewCreated calls the setup methods that read it.
     */
    private lateinit var binding: SheetBinding

    /**
     * Only a non-null tertiaryLabel shows this button, and the divider is then hidden.
     */
    private fun setupTertiaryButton() {
        tertiaryLabel?.let {
            binding.vDivider.visibility = View.GONE
            with(binding.tertiaryButton) {
                text = tertiaryLabel
                visibility = View.VISIBLE
                setOnClickListener(::onTertiaryButtonClicked)
            }
        }
    }

    /**
     * Disabling the other two buttons stops a second choice while the action runs; dismiss then
     * also fires dismissAction through onDismiss.
     */
    private fun onTertiaryButtonClicked(view: View) {
        binding.primaryButton.setButtonEnabled(false)
        binding.secondaryButton.setButtonEnabled(false)
        tertiaryAction?.invoke(this)
        dismiss()
    }

    /**
     * The sheet stays open after the action, which gets the sheet as a Dismissible so it can close
     * it when done.
     */
    private fun setupPrimaryButton() {
        primaryLabel?.let {
            with(binding.primaryButton) {
                buttonLabel = it
                visibility = View.VISIBLE
                observeClick(
                    object : ActionButton.ActionListener {
                        override fun onAction() {
                            binding.secondaryButton.setButtonEnabled(false)
                            // The tertiary button is set up through text and setOnClickListener,
                            // so it is switched off with isEnabled instead of setButtonEnabled.
                            binding.tertiaryButton.isEnabled = false
                            primaryAction?.invoke(this@SwiftBottomSheet)
                        }
                    }
                )
            }
        }
    }

    private fun setupIcon() {
        with(binding.iconView) {
            // With no loader the view is gone, so the layout leaves no space for it.
            visibility = if (iconLoader != null) View.VISIBLE else View.GONE
            iconLoader?.bind(this)
        }
    }

    private fun bindTexts() {
        binding.titleView.text = title
        binding.messageView.text = message
    }

    /**
     * Mirrors the primary button, with the roles of the two ActionButtons swapped.
     */
    private fun setupSecondaryButton() {
        secondaryLabel?.let {
            with(binding.secondaryButton) {
                buttonLabel = it
                visibility = View.VISIBLE
                observeClick(
                    object : ActionButton.ActionListener {
                        override fun onAction() {
                            binding.primaryButton.setButtonEnabled(false)
                            binding.tertiaryButton.isEnabled = false
                            secondaryAction?.invoke(this@SwiftBottomSheet)
                        }
                    }
                )
            }
        }
    }

    /**
     * Wired whatever the labels are; with extraAction null, a tap only dismisses.
     */
    private fun setupExtraButton() {
        with(binding.extraButton) {
            setOnButtonClickListener {
                extraAction?.invoke(this@SwiftBottomSheet)
                dismiss()
            }
        }
    }

    /**
     * show commits the fragment transaction without waiting for it, so onShown may run before the
     * view exists.
     */
    fun show(fm: FragmentManager, onShown: ((Dismissible) -> Unit)?) {
        show(fm, "SwiftBottomSheet")
        onShown?.invoke(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment adds the returned root itself.
        binding = SheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates, after a rotation say, comes back without its labels and
        // actions, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction?.invoke(this@SwiftBottomSheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTexts()
        setupIcon()
        setupPrimaryButton()
        setupSecondaryButton()
        setupTertiaryButton()
        setupExtraButton()
    }

    companion object
}
