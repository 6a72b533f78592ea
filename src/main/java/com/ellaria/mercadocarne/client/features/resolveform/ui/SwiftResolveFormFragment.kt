/*
 * Shows a single web page in a WebView under a toolbar that acts as the support action bar with an
 * up arrow. The layout is inflated in onCreateView, and the toolbar is wired in onViewCreated.
 * onStart then loads the page and attaches a WebViewClient whose callbacks show the progress bar
 * while a page loads and hide it when loading finishes or fails.
 */
package com.ellaria.mercadocarne.client.features.resolveform.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.WebViewBinding
import com.ellaria.mercadocarne.client.R

class SwiftResolveFormFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WebViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_swift_resolve_form, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the fragment becomes started again, so the page is requested
        // again on every return.
        binding.webView.loadUrl("https://resolve-form.example/")

        // A new client is created and replaces the old one on each onStart, and its callbacks
        // drive the progress bar.
        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                setLoadingVisibility(View.GONE)
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                setLoadingVisibility(View.VISIBLE)
                super.onPageStarted(view, url, favicon)
            }

            // This overload reports failed requests, so the bar is hidden here even when no
            // onPageFinished follows for that failure.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                setLoadingVisibility(View.GONE)

                super.onReceivedError(view, request, error)
            }
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A hard cast, so a host that is not an AppCompatActivity throws ClassCastException here.
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(
            view.findViewById<Toolbar>(
                R.id.toolbar
            )
        )
        activity
            .supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setLoadingVisibility(visibility: Int){
        binding.progressBar.visibility = visibility
    }
}
