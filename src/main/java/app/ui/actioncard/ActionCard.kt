/*
 * Custom card view showing a title, description, action button and footer, with texts set from
 * code or read from XML attributes. Every property setter rebinds the whole card through bindView,
 * which pushes all texts into the views held by the lazily created binding and registers the card
 * as the button's listener. A button press opens the deep link as an ACTION_VIEW intent and then
 * plays the button animation.
 */
package app.ui.actioncard

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.cards.base.BaseCard
import provider.LazyResourceProvider
import res.LayoutRes
import res.StyleableRes

class ActionCard constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr), ActionButton.ActionListener {

    // Created on first use and bound to this card's view hierarchy
    override val resourceProvider: ActionCardBinding by lazy(LazyThreadSafetyMode.NONE) {
        // attachTo runs once, on first access, so the views found then are the ones every later
        // bindView writes to.
        LazyResourceProvider(ActionCardBinding::class.java).getResourceProvider().also { it.attachTo(this) }
    }

    /**
     * Property initializers set the backing fields directly, so these empty defaults don't call
     * bindView; later assignments do.
     */
    var title: String = ""
        set(value) {
            field = value
            bindView()
        }

    var description: String = ""
        set(value) {
            field = value
            bindView()
        }

    var actionTitle: String = ""
        set(value) {
            field = value
            bindView()
        }
    var actionDeepLink: String = ""
        set(value) {
            field = value
            bindView()
        }
    var footer: String = ""
        set(value) {
            field = value
            bindView()
        }

    /**
     * Sits after the property declarations, so their defaults are already assigned before
     * initialization runs.
     */
    init {
        super.initialize(context, attrs, defStyleAttr)
    }

    override val layoutRes: Int get() = LayoutRes.action_card

    override val styleableRes: IntArray get() = StyleableRes.ActionCardView

    override fun bindView() {
        super.bindView()
        resourceProvider.titleView?.text = title
        resourceProvider.descriptionView?.text = description
        resourceProvider.actionButton?.buttonLabel = actionTitle
        resourceProvider.footerView?.text = footer
        resourceProvider.actionButton?.observeClick(this)
    }

    override fun readAttributes(typedArray: TypedArray) {
        if (typedArray.hasValue(StyleableRes.title)) {
            // A missing string keeps the current value; each present attribute goes through its
            // setter, so each one triggers a full bindView.
            title = typedArray.getString(StyleableRes.title) ?: title
        }
        if (typedArray.hasValue(StyleableRes.description)) {
            description = typedArray.getString(StyleableRes.description) ?: description
        }
        if (typedArray.hasValue(StyleableRes.actionTitle)) {
            actionTitle = typedArray.getString(StyleableRes.actionTitle) ?: actionTitle
        }
        if (typedArray.hasValue(StyleableRes.actionDeepLink)) {
            actionDeepLink = typedArray.getString(StyleableRes.actionDeepLink) ?: actionDeepLink
        }
        if (typedArray.hasValue(StyleableRes.footer)) {
            footer = typedArray.getString(StyleableRes.footer) ?: footer
        }
    }

    override fun onAction() {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(actionDeepLink)))
        resourceProvider.actionButton?.playAnimation()
    }
}
