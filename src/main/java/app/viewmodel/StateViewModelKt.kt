package app.viewmodel

import android.content.ComponentCallbacks
import android.os.Bundle

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.l0_2
import androidx.savedstate.c_2

fun <T : l0_2> c_2.getStateViewModel(
    qualifier: wt.a_2?,
    state: () -> Bundle,
    clazz: vp.b_2<T>,
    extras: (() -> vt.a_2)?,
): T {
    // ComponentCallbacks receivers pass dt.a_2.a(this) to nt.a_2.c; other receivers use lt.a_2.a
    // with qt.b_2.b.get().
    return if (this is ComponentCallbacks) {
        // The receiver must also be a ViewModelStoreOwner, or this cast throws when the lambda
        // runs.
        nt.a_2.c(dt.a_2.a(this), qualifier, state,
            { ht.a_2.c.b(this as ViewModelStoreOwner, this) }, clazz, extras)
    } else {
        lt.a_2.a(qt.b_2.b.get(), qualifier, state,
            { ht.a_2.c.b(this as ViewModelStoreOwner, this) }, clazz, extras)
    }
}
