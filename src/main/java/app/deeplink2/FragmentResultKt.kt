package app.deeplink2

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * Marca [result] con "EXTRA_RESULT" = -1 y lo entrega al FragmentManager del fragmento
 * con la clave vacía.
 */
fun Fragment.setFragmentResult(result: Bundle) {
    val manager = l0()
    // This overwrites any existing EXTRA_RESULT and changes the caller's Bundle.
    result.putInt("EXTRA_RESULT", -1)
    manager.j1("", result)
}
