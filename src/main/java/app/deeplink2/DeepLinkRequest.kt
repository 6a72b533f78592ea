package app.deeplink2

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle

import androidx.core.app.b_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DeepLinkRequest internal constructor(
    private val intent: Intent
) {
    private var popUpTo: String? = null
    private var navigator: b_2? = null
    private val extras = Bundle()

    /**
     * Busca el último fragmento del [FragmentManager]. Entra en los [NavHostFragment]
     * y descarta los bottom sheets.
     */
    private fun findTopFragment(manager: FragmentManager): Fragment? {
        // Only the most recently added fragment is checked; an empty manager gives null.
        var fragment = manager.fragments.lastOrNull()
        fragment = when (fragment) {
            is NavHostFragment -> findTopFragment(fragment.childFragmentManager)
            is BottomSheetDialogFragment -> null
            else -> fragment
        }
        return fragment
    }

    /**
     * Trata de obtener la [FragmentActivity] desde el [Context], recorriendo sus
     * contextos base; si no la encuentra devuelve null.
     * */
    private fun Context.findFragmentActivity(): FragmentActivity? {
        return when (this) {
            is FragmentActivity -> this
            is ContextWrapper -> baseContext.findFragmentActivity()
            else -> null
        }
    }

    /**
     * Resuelve el deeplink desde el fragmento superior o, si no lo hay, desde la actividad
     */
    fun navigate(context: () -> Context): DeepLinkResult {
        val activity = context().findFragmentActivity()
        // popUpTo is read at this call; calling popUpTo later does not change this handler.
        val handler = DeepLinkHandler(intent, extras, popUpTo, navigator)
        // Order: top fragment; then the activity if there is no fragment or handleFragment gives
        // null; then DeepLinkResultImpl(null) when there is no activity.
        val result = activity?.supportFragmentManager?.let { findTopFragment(it) }?.let(handler::handleFragment)
            ?: activity?.let(handler::handleIntent)
            ?: DeepLinkResultImpl(null)
        return result
    }

    /**
     * Añade a la petición los extras recibidos en un [Bundle]
     */
    fun putExtras(extras: () -> Bundle): DeepLinkRequest {
        // Keys already present are overwritten, and repeated calls accumulate.
        this.extras.putAll(extras())
        return this
    }

    /**
     * Guarda el destino de pop-up que se pasa al manejador del deeplink
     */
    fun popUpTo(popUpDestination: () -> String): DeepLinkRequest {
        // Only the last destination set is kept.
        popUpTo = popUpDestination()
        return this
    }
}
