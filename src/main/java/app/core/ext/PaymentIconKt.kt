/*
 * Shows the brand icon for a payment method type in an ImageView through Glide, then tints the
 * view's background by brand. Types with no drawable only clear the image, and a null view makes
 * the call do nothing. The compact flag picks between a resized, unanimated icon and a cropped
 * one, and AMEX gets its own handling in both modes.
 */
package app.core.ext

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType.AMEX
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType.ELO
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType.MASTERCARD
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType.PICPAY
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType.VISA

fun PaymentMethodType.loadPaymentIcon(view: ImageView?, compact: Boolean) {
  val drawable = when (this) {
    ELO -> R.drawable.ic_elo
    AMEX -> R.drawable.ic_amex
    MASTERCARD -> R.drawable.ic_mastercard
    VISA -> R.drawable.ic_visa
    PICPAY -> R.drawable.ic_picpay
    else -> null
  }

  if (drawable == null) {
    view?.setImageDrawable(null)
    return
  }

  view?.let {
    val glideRequest = if (compact) {
      val glideRequest = Glide.with(view).load(drawable)
      // In compact mode AMEX keeps its drawable untransformed, while other brands are forced to a
      // 32dp square and skip the load animation.
      if (this == AMEX) {
        glideRequest.apply(RequestOptions.noTransformation())
      } else {
        val imgSize = 32.dpToPx(view.context)
        glideRequest.apply(RequestOptions.overrideOf(imgSize))
          .dontAnimate()
      }
      glideRequest
    } else {
      val requestOptions = RequestOptions()
      // At full size AMEX is center-cropped with 8-pixel rounded corners, and the other brands are
      // circle-cropped and sized to 24dp.
      if (this == AMEX) {
        requestOptions.transform(
          CenterCrop(),
          RoundedCorners(8)
        )
      } else {
        requestOptions.transform(CircleCrop())
          .override(24.dpToPx(view.context))
      }

      Glide.with(view).load(drawable).apply(requestOptions)
    }

    glideRequest.into(view)

    // ELO gets a black background tint and PICPAY its own color; every other brand, AMEX included,
    // gets light grey.
    if (this == ELO) {
      view.backgroundTintList = ColorStateList.valueOf(Color.BLACK)
    } else if (this == PICPAY) {
      view.backgroundTintList = ColorStateList.valueOf(
        ContextCompat.getColor(view.context, R.color.bg_picpay)
      )
    } else {
      view.backgroundTintList = ColorStateList.valueOf(
        ContextCompat.getColor(view.context, R.color.main_light_grey)
      )
    }
  }
}
