/*
 * The receiver form of dpToPx passes the Int and the context on to dpToPx(value, context).
 */
package app.util

import android.content.Context

fun Int.dpToPx(context: Context): Int = dpToPx(this, context)
