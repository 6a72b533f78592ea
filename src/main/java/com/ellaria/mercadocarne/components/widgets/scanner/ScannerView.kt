/*
 * Hosts a back-camera barcode scanner inside a layout. The constructor inflates the layout and
 * applies styled attributes. startScanning wires the preview surface and an ML Kit analyzer, then
 * binds both to the camera once the provider is ready; a detected code unbinds the camera again.
 * Progress flows through one LiveData of ScanResult, which observeScanState turns into
 * ScannerListener callbacks.
 */
package com.ellaria.mercadocarne.components.widgets.scanner

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import resources.LayoutRes
import resources.StyleableRes
import app.scanner.BarcodeAnalyzer
import app.scanner.ScanResult
import app.scanner.ScannerViewHolder

/**
 * Acts as its own LifecycleOwner, so CameraX binding and LiveData observation follow this view's
 * attach and detach rather than a host's lifecycle.
 */
class ScannerView : ConstraintLayout, LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * Built on first use in startScanning, so display.rotation is read then. KEEP_ONLY_LATEST with
     * queue depth 1 drops frames that arrive while the analyzer is busy.
     */
    private val analysisUseCase: ImageAnalysis by lazy {
        ImageAnalysis.Builder()
            .setTargetRotation(display.rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setImageQueueDepth(1)
            .build()
    }

    private val previewUseCase: Preview by lazy {
        Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .setTargetRotation(display.rotation)
            .build()
    }

    private val cameraSelector: CameraSelector by lazy {
        CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()
    }

    private val barCodeScanner by lazy {
        BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(
            Barcode.FORMAT_ALL_FORMATS
        ).build())
    }

    /**
     * bindCamera and unbindCamera call get() on this future, which blocks until the provider is
     * ready; bindCamera only runs from the future's listener.
     */
    private val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

    private lateinit var resourceProvider: ScannerViewHolder

    private val mainExecutor = ContextCompat.getMainExecutor(context)

    private var scannerMode = ScannerMode.BARCODE

    /**
     * Moves to Idle when scanning starts, to Closed once the camera is bound, and to Read with the
     * code after a scan.
     */
    private val scanState = MutableLiveData<ScanResult>()

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.ScannerView,
            0,
            defStyle
        )

        try {
            ViewGroup.inflate(context, getViewIdRes(), this)
            // Must run before scannerText is assigned, because its setter reads resourceProvider.
            initResourceProvider()
            val barcodeText = typedArray.getString(StyleableRes.scannerText).orEmpty()
            barcodeText.let { scannerText = it }
            // The attribute defaults to 0, which is BARCODE.
            scannerMode = ScannerMode.values()[typedArray.getInt(StyleableRes.scannerMode, 0)]
        } finally {
            typedArray.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0,
    )

    private fun initResourceProvider() {
        resourceProvider = ScannerViewHolder(this)
    }

    private fun getViewIdRes() = when (scannerMode) {
        ScannerMode.BARCODE -> LayoutRes.scannerBarcodeLayout
    }

    var scannerText: String = ""
        set(value) {
            field = value
            resourceProvider.messageView?.text = value
        }

    private fun unbindCamera() {
        cameraProviderFuture.get().unbindAll()
    }

    private fun bindCamera() {
        // Detached before the provider was ready: the view is gone, nothing to bind.
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) return
        cameraProviderFuture.get().run {
            bindToLifecycle(this@ScannerView, cameraSelector, previewUseCase, analysisUseCase)
        }

        // Closed reaches the listener as onReady, once preview and analysis are bound.
        scanState.value = ScanResult.Closed
    }

    private fun dispatchScanState(listener: ScannerListener, scanState: ScanResult) {
        when (scanState) {
            ScanResult.Idle -> listener.onLoading()
            ScanResult.Closed -> listener.onReady()
            is ScanResult.Read -> listener.onBarcodeScanned(scanState.code)
        }
    }

    fun observeScanState(listener: ScannerListener) {
        // Clearing earlier observers means only the latest listener gets callbacks. LiveData
        // delivers only while this view is at least STARTED and replays the current value to a new
        // observer.
        scanState.removeObservers(this)
        scanState.observe(this) { dispatchScanState(listener, it) }
    }

    @SuppressLint("RestrictedApi")
    @Throws(CameraAccessException::class)
    fun startScanning() {
        // The listener sees onLoading until bindCamera sets Closed.
        scanState.value = ScanResult.Idle

        // If the inflated layout has no preview view, nothing is set up and the state stays Idle.
        resourceProvider.previewView?.let {
            previewUseCase.setSurfaceProvider(it.surfaceProvider)

            analysisUseCase.setAnalyzer(
                mainExecutor,
                BarcodeAnalyzer(barCodeScanner) { barcodes ->
                    for (barcode in barcodes) {
                        // Unbinding stops preview and analysis as soon as a frame yields codes;
                        // each barcode in that frame is then published as Read in turn.
                        unbindCamera()
                        scanState.value = ScanResult.Read(code = barcode.rawValue.orEmpty())
                    }
                }
            )

            // The listener runs on the main thread once the provider is ready, or soon after this
            // call if it already is.
            cameraProviderFuture.addListener(
                { bindCamera() },
                ContextCompat.getMainExecutor(context)
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // STARTED activates the LiveData observer and lets the bound camera run.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        // Each host inflates a new ScannerView, so detaching ends this one; on destroy the camera
        // provider unbinds it and lets go of it.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDetachedFromWindow()
    }

    interface ScannerListener {
        fun onReady()
        fun onLoading()
        fun onBarcodeScanned(code: String)
    }
}
