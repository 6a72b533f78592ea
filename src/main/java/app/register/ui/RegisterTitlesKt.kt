/*
 * Gives each RegisterType its uppercased title string resource; a null context yields null.
 */
package app.register.ui

import android.content.Context
import app.register.model.RegisterType
import com.ellaria.mercadocarne.client.R

fun RegisterType.titleFor(context: Context?): String? {
    val base = when (this) {
        RegisterType.PERSON -> context?.getString(R.string.title_register_person)
        RegisterType.COMPANY -> context?.getString(R.string.title_register_company)
    }
    return base?.uppercase()
}
