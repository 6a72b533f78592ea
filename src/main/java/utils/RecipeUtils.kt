package utils

import android.content.Context
import android.net.Uri

/** Texts and files of the recipe screens. */
object RecipeUtils {
    /** 45 gives "45 min", 90 gives "1h 30min". */
    fun createDuration(context: Context?, minutes: Int): String =
        if (minutes < 60) "$minutes min" else "${minutes / 60}h" + (if (minutes % 60 > 0) " ${minutes % 60}min" else "")

    /** Deletes a temporary file shared from the recipe screen. */
    fun clearTempFile(context: Context, uri: Uri) {
        context.contentResolver.delete(uri, null, null)
    }

    fun deleteUri(context: Context, uri: Uri?) {
        uri?.let { clearTempFile(context, it) }
    }
}
