package app.viewmodel

import android.content.ComponentCallbacks

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.l0_2

fun <T : l0_2> ViewModelStoreOwner.getViewModel(
    qualifier: wt.a_2?,
    clazz: vp.b_2<T>,
    extras: (() -> vt.a_2)?,
): T {
    // Same branching as getStateViewModel, but no state supplier is passed.
    return if (this is ComponentCallbacks) {
        nt.a_2.c(dt.a_2.a(this), qualifier, null,
            { ht.a_2.c.a(this) }, clazz, extras)
    } else {
        lt.a_2.a(qt.b_2.b.get(), qualifier, null,
            { ht.a_2.c.a(this) }, clazz, extras)
    }
}
