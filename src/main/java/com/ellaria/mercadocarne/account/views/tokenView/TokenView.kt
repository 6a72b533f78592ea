/*
 * A numeric field capped at LENGTH digits that reports typing to one listener. Each edit calls
 * onTokenChanged until the text holds LENGTH characters, and then onTokenEntered gets the full
 * code.
 */
package com.ellaria.mercadocarne.account.views.tokenView

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/**
 * The field for the code sent by e-mail: reports every change, and the code once all its digits
 * are in.
 */
class TokenView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface TokenListener {
        fun onTokenChanged()
        fun onTokenEntered(token: String)
    }

    private var listener: TokenListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The filter stops the text from exceeding LENGTH, so a length of exactly 6 means the code
        // is complete.
        filters = arrayOf(InputFilter.LengthFilter(LENGTH))
        doAfterTextChanged {
            // Deleting one digit from a full code drops to 5 characters and sends onTokenChanged
            // again.
            if (it?.length == LENGTH) listener?.onTokenEntered(it.toString()) else listener?.onTokenChanged()
        }
    }

    fun setListener(listener: TokenListener) {
        this.listener = listener
    }

    fun setHasError(hasError: Boolean) {
        isActivated = hasError
    }

    companion object {
        const val LENGTH = 6
    }
}
