/*
 * Finds the support ActionButton once; because the lookup uses !!, a missing btn_support id throws
 * on construction.
 */
package ui.supportholder

import android.view.ViewGroup
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import app.mapper.R

class SupportButtonHolder(rootView: ViewGroup) {

    val supportButton: ActionButton = rootView.findViewById(R.id.btn_support)!!

}
