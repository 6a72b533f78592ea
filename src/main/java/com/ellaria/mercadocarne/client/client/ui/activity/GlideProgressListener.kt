/*
 * Hides a progress bar once an image request ends, whether the load succeeds or fails. The bar is
 * held only weakly, so nothing is done if it has already been collected. Both callbacks return
 * false, so Glide still goes on with its usual handling of the target.
 */
package com.ellaria.mercadocarne.client.client.ui.activity

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference

class GlideProgressListener(private val progressBarRef: WeakReference<ProgressBar>) :
        RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?,
                              target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        if (progressBarRef.get() != null) {
            progressBarRef.get()!!.visibility = View.GONE
        }
        // Returning false leaves the failure to Glide, which then lets the target show its error
        // state as usual.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?,
                                 target: Target<Drawable>?, dataSource: DataSource?,
                                 isFirstResource: Boolean): Boolean {
        if (progressBarRef.get() != null) {
            progressBarRef.get()!!.visibility = View.GONE
        }
        return false
    }
}
