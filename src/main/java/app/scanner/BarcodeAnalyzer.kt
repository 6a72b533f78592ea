/*
 * Feeds CameraX frames to the ML Kit barcode scanner and hands any barcodes it finds to a
 * callback. The frame is closed once the scan task completes.
 */
package app.scanner

import android.annotation.SuppressLint
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(
    private val barcodeScanner: BarcodeScanner,
    private val onQrCodesDetected: (barcodes: List<Barcode>) -> Unit
) : ImageAnalysis.Analyzer {
    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // Frames without a media image are not scanned.
        imageProxy.image?.let { image ->
            val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
            barcodeScanner.process(inputImage)
                .addOnSuccessListener { barcodes -> handleBarcodes(barcodes) }
                .addOnFailureListener { logScanError(it) }
                .addOnCompleteListener { closeImage(imageProxy) }
        }
    }

    private fun handleBarcodes(barcodes: List<Barcode>) {
        // Empty results are dropped, so the callback only ever gets at least one barcode.
        if (barcodes.isNotEmpty()) onQrCodesDetected(barcodes)
    }

    private fun logScanError(it: Exception) =
        Log.e("ScannerAnalyzer", it.message ?: "")

    private fun closeImage(imageProxy: ImageProxy) = imageProxy.close()
}
