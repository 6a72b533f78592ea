/*
 * Wraps an inflated Button or ImageButton in a container that is styled from XML attributes or
 * properties, and turns a tap into a loading state plus a listener call. The init block assigns
 * buttonStyle first, so its setter inflates the children and applyStyle builds the
 * AnimatedStateViews lookup that later calls read for emptyView, loadingView and animationView. A
 * tap on emptyView shows the loading view and posts true to a LiveData. The view is its own
 * LifecycleOwner and is started only while attached, so the listener set by observeClick or
 * setOnClickListener runs only then. Callers leave the loading state through reset, hide or
 * playAnimation.
 */
package com.ellaria.mercadocarne.components.buttons.action

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import rj.ColorIds
import rj.DrawableIds
import rj.LayoutIds
import rj.StringIds
import rj.StyleableIds
import app.util.dpToPx
import holder.AnimatedStateViews

class ActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Registry behind the lifecycle property; attaching and detaching move it between STARTED and
     * CREATED, which decides when clickEvent reaches its observer.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Lookup of the inflated children, assigned by applyStyle. The init block triggers applyStyle
     * through the buttonStyle assignment, and every method that reads this field depends on that
     * first run.
     */
    private lateinit var resourceProvider: AnimatedStateViews
    /**
     * Carries clicks to the listener: handleClick posts true here, and observeClick resets it to
     * false so that a new observer does not fire on an old click.
     */
    private val clickEvent: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Each style property's setter stores the value and re-runs applyStyle, so changing a property
     * after construction restyles the current children at once.
     */
    var buttonBackgroundColorRes: Int = ColorIds.buttonPrimary
        set(value) {
            field = value
            applyStyle()
        }

    /**
     * Enabled background tint of the ROUNDED image button. Its disabled tint is fixed to this
     * property's default, so with the default both states look the same. Init fills it from the
     * same attribute as buttonBackgroundColorRes.
     */
    var buttonRoudedBackgroundColorRes: Int = ColorIds.roundedButtonBackground
        set(value) {
            field = value
            applyStyle()
        }

    var buttonLabelColorRes: Int = ColorIds.buttonLabel
        set(value) {
            field = value
            applyStyle()
        }

    var buttonStrokeColorRes: Int = ColorIds.buttonPrimary
        set(value) {
            field = value
            applyStyle()
        }

    /**
     * Background drawable used only by the LABELED style. It is tinted with
     * buttonBackgroundColorRes when enabled and with ColorIds.buttonDisabledBackground when
     * disabled.
     */
    var buttonResource: Int = DrawableIds.buttonBackground
        set(value) {
            field = value
            applyStyle()
        }

    /**
     * Used only by Button-based styles and only when above 0. It becomes equal left and right
     * padding, and the vertical padding is set to 0.
     */
    var buttonHorizontalPadding: Int = 0
        set(value) {
            field = value
            applyStyle()
        }

    /**
     * Changing the style discards all children and inflates the layout chosen by viewIdRes;
     * applyStyle then rebuilds the lookup and the click listener for the new views.
     */
    var buttonStyle: ButtonStyle = ButtonStyle.ROUNDED
        set(value) {
            field = value
            removeAllViews()
            inflate(context, viewIdRes, this)
            applyStyle()
        }

    var buttonLabel: String = context.getString(StringIds.swiftbutton_add)
        set(value) {
            field = value
            applyStyle()
        }

    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            applyStyle()
        }

    /**
     * START puts the drawable left of the text in applyStyle and at the start when applyVisibility
     * restores it; END puts it on the right, or at the end.
     */
    var buttonDrawablePosition: ButtonDrawablePosition = ButtonDrawablePosition.END
        set(value) {
            field = value
            applyStyle()
        }

    private val buttonBackgroundColorTint: ColorStateList
        get() = ColorStateList.valueOf(
            ContextCompat.getColor(context, buttonBackgroundColorRes)
        )

    /**
     * The first matching state set wins, so an enabled button takes buttonLabelColorRes. A
     * disabled one takes labeledDisabledText for LABELED and disabledText for every other style.
     */
    private val buttonLabelColorTint: ColorStateList
        get() {
            val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
            val colors = intArrayOf(
                ContextCompat.getColor(context, buttonLabelColorRes),
                ContextCompat.getColor(
                    context,
                    if (buttonStyle == ButtonStyle.LABELED) ColorIds.labeledDisabledText else ColorIds.disabledText
                )
            )
            return ColorStateList(states, colors)
        }

    private val buttonStrokeColorTint: ColorStateList
        get() = ColorStateList.valueOf(
            ContextCompat.getColor(context, buttonStrokeColorRes)
        )

    /**
     * LABELED, OUTLINE and LINK share one layout and differ only in what applyStyle does to its
     * Button.
     */
    private val viewIdRes: Int
        get() = when (buttonStyle) {
            ButtonStyle.ROUNDED -> LayoutIds.actionButtonRounded
            ButtonStyle.CIRCLE -> LayoutIds.actionButtonCircle
            ButtonStyle.LABELED, ButtonStyle.OUTLINE, ButtonStyle.LINK -> LayoutIds.actionButtonLabeled
        }

    init {
        // Reads the XML attributes; the recycle call in finally releases the TypedArray even when
        // a read throws.
        context.theme.obtainStyledAttributes(attrs, StyleableIds.ActionButton, 0, defStyleAttr).apply {
            try {
                // Assigned first because its setter inflates the children. The stored integer
                // indexes ButtonStyle's declaration order, so 0 gives ROUNDED and 2 gives LABELED,
                // and the value must stay within 0 to 4.
                buttonStyle = ButtonStyle.values()[getInt(StyleableIds.ActionButton_buttonStyle, 0)]
                if (hasValue(StyleableIds.ActionButton_buttonLabel)) {
                    buttonLabel = getString(StyleableIds.ActionButton_buttonLabel)
                        ?: context.getString(StringIds.swiftbutton_add)
                }
                if (hasValue(StyleableIds.ActionButton_buttonBackgroundColor)) buttonBackgroundColorRes =
                    getResourceId(StyleableIds.ActionButton_buttonBackgroundColor, ColorIds.buttonPrimary)
                // The rounded color comes from the same buttonBackgroundColor attribute, so one
                // XML value sets the background of both the image style and the text styles.
                if (hasValue(StyleableIds.ActionButton_buttonBackgroundColor)) buttonRoudedBackgroundColorRes =
                    getResourceId(StyleableIds.ActionButton_buttonBackgroundColor, ColorIds.buttonPrimary)
                if (hasValue(StyleableIds.ActionButton_buttonLabelColor)) buttonLabelColorRes =
                    getResourceId(StyleableIds.ActionButton_buttonLabelColor, ColorIds.buttonPrimary)
                if (hasValue(StyleableIds.ActionButton_buttonStrokeColor)) buttonStrokeColorRes =
                    getResourceId(StyleableIds.ActionButton_buttonStrokeColor, android.R.color.transparent)
                if (hasValue(StyleableIds.ActionButton_buttonResource)) buttonResource =
                    getResourceId(StyleableIds.ActionButton_buttonResource, DrawableIds.buttonBackground)
                if (hasValue(StyleableIds.ActionButton_buttonHorizontalPadding)) buttonHorizontalPadding =
                    getDimensionPixelSize(StyleableIds.ActionButton_buttonHorizontalPadding, 0)
                // Runs after the buttonStyle assignment has inflated emptyView and set
                // resourceProvider, both of which this call needs.
                if (hasValue(StyleableIds.ActionButton_buttonEnabled))
                    setButtonEnabled(getBoolean(StyleableIds.ActionButton_buttonEnabled, true))
                if (hasValue(StyleableIds.ActionButton_buttonDrawable)) buttonDrawable =
                    ContextCompat.getDrawable(context, getResourceId(StyleableIds.ActionButton_buttonDrawable, 0))
                if (hasValue(StyleableIds.ActionButton_buttonDrawablePosition))
                    buttonDrawablePosition =
                        ButtonDrawablePosition.values()[getInt(StyleableIds.ActionButton_buttonDrawablePosition, 0)]
            } finally {
                recycle()
            }
        }
    }

    private fun applyStyle() {
        // Built anew on every call so that it refers to the children that exist now, including any
        // just inflated by the buttonStyle setter.
        resourceProvider = AnimatedStateViews(this)
        // The inflated view picks the branch: a Button gets the text styles and an ImageButton
        // gets ROUNDED. CIRCLE matches neither inner when, so it receives no style-specific
        // styling.
        when (resourceProvider.emptyView) {
            is Button -> {
                (resourceProvider.emptyView as? Button)?.let { button ->
                    if (buttonHorizontalPadding > 0)
                        button.setPadding(buttonHorizontalPadding, 0, buttonHorizontalPadding, 0)

                    buttonDrawable?.let { drawable ->
                        if (buttonDrawablePosition == ButtonDrawablePosition.START)
                            button.setCompoundDrawablesWithIntrinsicBounds(
                                drawable, null, null, null
                            )
                        else
                            button.setCompoundDrawablesWithIntrinsicBounds(
                                null, null, drawable, null
                            )

                        // The icon follows the label's enabled and disabled colors.
                        drawable.setTintList(buttonLabelColorTint)

                        // A 12 dp gap between the icon and the text, converted to pixels for this
                        // display.
                        button.compoundDrawablePadding = 12.dpToPx(button.context)
                    }

                    when (buttonStyle) {
                        ButtonStyle.LABELED -> {
                            button.text = buttonLabel
                            button.setBackgroundResource(DrawableIds.buttonShape)
                            button.setTextColor(buttonLabelColorTint)

                            val states = arrayOf(
                                intArrayOf(android.R.attr.state_enabled),
                                intArrayOf(-android.R.attr.state_enabled)
                            )

                            val colors = intArrayOf(
                                ContextCompat.getColor(button.context, buttonBackgroundColorRes),
                                ContextCompat.getColor(button.context, ColorIds.buttonDisabledBackground)
                            )

                            // The background that stays is buttonResource, recolored by the
                            // enabled and disabled tint list on the next line.
                            button.setBackgroundResource(buttonResource)
                            button.backgroundTintList = ColorStateList(states, colors)
                        }

                        ButtonStyle.LINK -> {
                            button.text = buttonLabel
                            // LINK removes the background, so only the text shows, colored by
                            // buttonLabelColorTint.
                            button.setBackgroundResource(0)
                            button.setTextColor(buttonLabelColorTint)

                            (button.background as? GradientDrawable)?.let {
                                it.setStroke(
                                    0, ContextCompat.getColor(
                                        button.context, android.R.color.transparent
                                    )
                                )
                            }
                        }

                        ButtonStyle.OUTLINE -> {
                            button.text = buttonLabel
                            button.setBackgroundResource(DrawableIds.buttonShape)
                            button.setTextColor(buttonLabelColorTint)
                            // Clearing the tint keeps the shape's own fill; only the 1 dp stroke
                            // below takes the label colors.
                            button.backgroundTintList = null

                            // mutate() gives this button its own drawable state, so the stroke
                            // does not reach other buttons using the same shape.
                            (button.background?.mutate() as? GradientDrawable)?.let {
                                it.setStroke(
                                    1.dpToPx(button.context),
                                    buttonLabelColorTint
                                )
                            }
                        }

                        else -> {
                        }
                    }
                }
            }

            is ImageButton ->
                (resourceProvider.emptyView as? ImageButton)?.let { button ->
                    when (buttonStyle) {
                        ButtonStyle.ROUNDED -> {
                            val states = arrayOf(
                                intArrayOf(android.R.attr.state_enabled),
                                intArrayOf(-android.R.attr.state_enabled)
                            )

                            val colors = intArrayOf(
                                ContextCompat.getColor(button.context, buttonRoudedBackgroundColorRes),
                                ContextCompat.getColor(button.context, ColorIds.roundedButtonBackground)
                            )

                            button.backgroundTintList = ColorStateList(states, colors)

                            // In the image style the drawable becomes the button's image, tinted
                            // like the label.
                            buttonDrawable?.let {
                                button.setImageDrawable(it)
                                it.setTintList(buttonLabelColorTint)
                            }
                        }

                        else -> {
                        }
                    }
                }

        }

        // Set again after each restyle because emptyView may be a freshly inflated view that has
        // no listener yet.
        resourceProvider.emptyView?.setOnClickListener { handleClick(this, it) }
    }

    private fun handleClick(actionButton: ActionButton, ignored: View?) {
        // A tap counts only when a loading view exists and is not already showing, so repeated
        // taps during loading post nothing.
        actionButton.resourceProvider.loadingView?.let { loadingView ->
            if (loadingView.visibility != View.VISIBLE) {
                actionButton.applyVisibility(true)
                // postValue hands the value to the main thread, and the observer receives it once
                // the lifecycle is at least STARTED.
                actionButton.clickEvent.postValue(true)
            }
        }
    }

    private fun notifyListener(listener: ActionListener, value: Boolean) {
        // The false that observeClick sets is ignored, so only a click's true calls onAction.
        if (value) {
            listener.onAction()
        }
    }

    /**
     * true enters the loading state and false leaves it. For ROUNDED and CIRCLE, only the loading
     * view's visibility changes.
     */
    private fun applyVisibility(value: Boolean) {
        resourceProvider.loadingView?.visibility = if (value) VISIBLE else GONE

        if (buttonStyle == ButtonStyle.LABELED
            || buttonStyle == ButtonStyle.OUTLINE
            || buttonStyle == ButtonStyle.LINK
        ) {
            // Text styles disable the button while loading and enable it again on leaving, which
            // overrides any earlier setButtonEnabled(false).
            setButtonEnabled(!value)

            (resourceProvider.emptyView as? Button)?.let { button ->
                val textColor = if (value) {
                    // Transparent text makes the label invisible while loading; leaving rebuilds
                    // the same state list that buttonLabelColorTint gives.
                    ColorStateList.valueOf(ContextCompat.getColor(button.context, android.R.color.transparent))
                } else {
                    val states =
                        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
                    val colors = intArrayOf(
                        ContextCompat.getColor(button.context, buttonLabelColorRes),
                        ContextCompat.getColor(
                            button.context,
                            if (buttonStyle == ButtonStyle.LABELED) ColorIds.labeledDisabledText
                            else ColorIds.disabledText
                        )
                    )
                    ColorStateList(states, colors)
                }

                button.setTextColor(textColor)

                if (buttonStyle == ButtonStyle.LABELED) {
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    )

                    val colors = intArrayOf(
                        ContextCompat.getColor(button.context, buttonBackgroundColorRes),
                        ContextCompat.getColor(button.context, ColorIds.buttonDisabledBackground)
                    )

                    button.backgroundTintList = ColorStateList(states, colors)
                }

                // The icon is removed while loading and put back at the start or end, by
                // buttonDrawablePosition, when leaving.
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (!value && buttonDrawablePosition == ButtonDrawablePosition.START) buttonDrawable else null,
                    null,
                    if (!value && buttonDrawablePosition == ButtonDrawablePosition.END) buttonDrawable else null,
                    null
                )
            }
        }
    }

    fun observeClick(listener: ActionListener) {
        // setValue must be called on the main thread. Resetting to false first means the new
        // observer's first delivery is ignored instead of replaying the last click's true.
        clickEvent.value = false
        // Keeps one listener at a time: observers registered with this view as owner are dropped
        // before the new one is added.
        clickEvent.removeObservers(this)
        clickEvent.observe(this, Observer { notifyListener(listener, it) })
    }

    fun hide() {
        // Besides leaving the loading state, this also hides the success animation view.
        applyVisibility(false)
        resourceProvider.animationView?.visibility = GONE
    }

    /**
     * Leaves the loading state a click entered, so the button can be tapped again.
     */
    fun reset() {
        applyVisibility(false)
    }

    fun show() {
        // Enters the loading state without posting a click, so no listener runs.
        applyVisibility(true)
    }

    // The copy buttons' feedback: the success animation.
    fun showCopiedFeedback() = playAnimation()

    // The product detail's name for reset.
    fun stopLoading() = reset()

    /**
     * Plays the success animation when the layout has one and otherwise falls back to hide.
     */
    fun playAnimation() {
        resourceProvider.animationView?.let { animationView ->
            animationView.visibility = VISIBLE
            // On start the listener leaves the loading state; on end it hides the animation view
            // 1500 ms later through postDelayed on this view.
            animationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    applyVisibility(false)
                }

                override fun onAnimationEnd(animation: Animator) {
                    postDelayed({ resourceProvider.animationView?.visibility = View.GONE }, 1500)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animationView.playAnimation()
        } ?: hide()
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching moves the lifecycle to STARTED, which makes the clickEvent observer active.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        // ON_STOP is sent before the superclass detaches, moving the lifecycle to CREATED so the
        // observer stops receiving values until the next attach.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }

    // The set-calls Kotlin callers make on the style properties (Java sees the properties' own setters).
    @JvmName("callSetButtonLabel") fun setButtonLabel(value: String) { buttonLabel = value }
    @JvmName("callSetButtonLabelColorRes") fun setButtonLabelColorRes(value: Int) { buttonLabelColorRes = value }
    @JvmName("callSetButtonBackgroundColorRes") fun setButtonBackgroundColorRes(value: Int) { buttonBackgroundColorRes = value }
    @JvmName("callSetButtonStrokeColorRes") fun setButtonStrokeColorRes(value: Int) { buttonStrokeColorRes = value }

    /**
     * Changes only the inner emptyView; the container keeps its own enabled state.
     */
    fun setButtonEnabled(value: Boolean) {
        resourceProvider.emptyView?.isEnabled = value
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Routes a plain listener through observeClick. It replaces any ActionListener, runs after
        // the loading state starts and receives this ActionButton as its view. The container's own
        // View click listener is never set.
        observeClick(ClickListenerAdapter(listener, this))
    }

    /**
     * Declared as a fun interface, so observeClick accepts a Kotlin lambda.
     */
    fun interface ActionListener {
        fun onAction()
    }
}
