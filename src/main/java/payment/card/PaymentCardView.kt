/*
 * Shows a payment card: its type, an optional number, a formatted value, an action button and an
 * optional QR code built from picPayUrl. Every public property setter reruns refreshViews, which
 * rebinds all child views from the current fields, so properties can be set in any order. The view
 * is its own LifecycleOwner: it moves to STARTED when attached and to STOPPED when detached. It
 * registers itself as the button's listener, so onAction can open picPayUrl.
 */
package payment.card

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import binding.PaymentCardBinding
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import app.util.applyRelativeSizeSpan
import resources.R

class PaymentCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner, ActionButton.ActionListener {

  /**
   * Created on first use, then driven by attach and detach events.
   */
  private val lifecycleRegistry: LifecycleRegistry by lazy {
    LifecycleRegistry(this)
  }
  lateinit var binding: PaymentCardBinding
    private set

  var picPayUrl: String? = null
    set(value) {
      field = value
      refreshViews()
    }

  var cardType: String = ""
    set(value) {
      field = value
      refreshViews()
    }

  var cardNumber: String? = null
    set(value) {
      field = value
      refreshViews()
    }

  var value: String? = null
    set(value) {
      field = value
      refreshViews()
    }

  var buttonVisible: Boolean = false
    set(value) {
      field = value
      refreshViews()
    }

  var qrCodeVisible: Boolean = false
    set(value) {
      field = value
      refreshViews()
    }

  init {
    val attributes = context.theme.obtainStyledAttributes(
        attrs,
        R.styleable.PaymentCardView,
        0,
        defStyleAttr,
    )

    try {
      // Inflation must come before applyAttributes. Every setter calls refreshViews, which reads
      // the lateinit binding and would throw if it were still unset.
      binding = PaymentCardBinding.inflate(LayoutInflater.from(context), this)

      applyAttributes(attributes)

      refreshViews()
    } finally {
      // Runs even if inflation or a setter throws, so the TypedArray is always recycled.
      attributes.recycle()
    }
  }

  /**
   * Only attributes present in XML are copied. Each assignment goes through its setter and
   * refreshes the views, so four present attributes cause four refreshes before the one in init.
   */
  private fun applyAttributes(attributes: TypedArray) {
    if (attributes.hasValue(R.styleable.PaymentCardView_picPayUrl)) {
      picPayUrl = attributes.getString(R.styleable.PaymentCardView_picPayUrl)
    }
    if (attributes.hasValue(R.styleable.PaymentCardView_cardType)) {
      cardType = attributes.getString(R.styleable.PaymentCardView_cardType) ?: ""
    }
    if (attributes.hasValue(R.styleable.PaymentCardView_cardNumber)) {
      cardNumber = attributes.getString(R.styleable.PaymentCardView_cardNumber) ?: ""
    }
    if (attributes.hasValue(R.styleable.PaymentCardView_value)) {
      value = attributes.getString(R.styleable.PaymentCardView_value) ?: ""
    }
  }

  private fun refreshViews() {
    bindCardInfo()
    setupActionButton(binding.actionButton)
    setupValue(binding.value)
    loadQrCode(binding.qrCode, qrCodeVisible)
  }

  private fun bindCardInfo() {
    binding.cardType.text = cardType
    // Only null hides the number view. An empty string, such as a cardNumber attribute that
    // resolves to null, still shows it with no text.
    cardNumber?.let {
      binding.cardNumber.visibility = View.VISIBLE
      binding.cardNumber.text = it
    } ?: run {
      binding.cardNumber.visibility = View.GONE
    }
  }

  private fun setupActionButton(actionButton: ActionButton?) {
    // The button and its container follow buttonVisible on every refresh.
    binding.buttonContainer.visibility = if (buttonVisible) View.VISIBLE else View.GONE
    binding.actionButton.visibility = if (buttonVisible) View.VISIBLE else View.GONE

    // Runs on every refresh, not once, passing this view as the listener.
    actionButton?.observeClick(this)
  }

  private fun setupValue(tvValue: TextView?) {
    // A null value sets null text, clearing the field.
    tvValue?.text = value?.applyRelativeSizeSpan()
  }

  private fun loadQrCode(ivQrCode: ImageView?, qrCodeVisible: Boolean) {
    // The QR view follows qrCodeVisible. With a null picPayUrl, the current image is left unchanged.
    if (!qrCodeVisible) {
      binding.qrCode.visibility = View.GONE
    } else {
      binding.qrCode.visibility = View.VISIBLE
      picPayUrl?.let {
        // The code is encoded again on each refresh while it is visible, even when a setter
        // changed an unrelated field.
        val bitmap = QrCodeGenerator.generateQrCode(it)
        if (bitmap != null) {
          ivQrCode?.setImageBitmap(bitmap)
        } else {
          // Used when the generator returns null.
          ivQrCode?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.placeholder))
        }
      }
    }
  }

  override val lifecycle: Lifecycle get() {
    return lifecycleRegistry
  }

  override fun onAction() {
    val uri = picPayUrl?.toUri()
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // With no URL, or no app for it, nothing opens and the button stays for another try.
    try {
      context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      return
    }
    // Reached only after startActivity returns. hide() leaves buttonVisible unchanged, and the
    // next refresh sets the button's visibility from buttonVisible again.
    binding.actionButton.hide()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
  }

  override fun onDetachedFromWindow() {
    // ON_STOP is sent before the superclass detach runs, mirroring onAttachedToWindow, which sends
    // ON_START after it.
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

    super.onDetachedFromWindow()
  }
}
