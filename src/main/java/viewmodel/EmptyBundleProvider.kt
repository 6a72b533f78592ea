/*
 * Supplies a new, empty Bundle each time it is invoked as a function.
 */
package viewmodel

import android.os.Bundle

internal object EmptyBundleProvider : () -> Bundle {
	override fun invoke(): Bundle = Bundle()
}
