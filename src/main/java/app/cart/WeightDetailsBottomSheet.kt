/*
 * Bottom sheet built from a fixed layout that can be dragged and closed by tapping outside it. Its
 * close button and its close icon both just dismiss it.
 */
package app.cart

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.ellaria.mercadocarne.client.R
import sheets.BaseBottomSheet

class WeightDetailsBottomSheet : BaseBottomSheet() {

    override val isDraggable: Boolean = true
    override val isCancelableOnTouchOutside: Boolean = true

    override val layoutRes: Int
        get() = R.layout.bottomsheet_weight_details

    /**
     * Both ids must exist in the layout; otherwise the lookup yields null and setting the click
     * listener throws here.
     */
    override fun onViewCreated(view: View) {
        with(view) {
            findViewById<AppCompatButton>(R.id.ab_close_weight_about)
                .setOnClickListener(::onCloseAboutClicked)
            findViewById<ImageView>(R.id.iv_close_weight_details)
                .setOnClickListener(::onCloseDetailsClicked)
        }
    }

    private fun onCloseAboutClicked(view: View) {
        dismiss()
    }

    private fun onCloseDetailsClicked(view: View) {
        dismiss()
    }

}
