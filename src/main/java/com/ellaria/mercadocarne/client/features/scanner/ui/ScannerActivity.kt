/*
 * Runs a camera barcode scanner that sends each scanned code to ScannerViewModel and reacts to the
 * ScanResult states it renders back. A product result is returned to the caller, recipe results
 * open in dialogs, and failures appear in a reusable error bottom sheet. initViews reads
 * barCodeType and storeId from the intent, and initData builds the toolbar from them. onResume
 * then sets up the ScannerView, which calls onBarcodeScanned; that call dispatches an event whose
 * result comes back through renderState. barCodeType, storeId and lastScannedCode are shared by
 * the scan, replay and UI paths.
 */
package com.ellaria.mercadocarne.client.features.scanner.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.base2.BaseViewModelActivity
import bottomsheet.BaseBottomSheetFragment
import app.dialog3.DialogFactory
import app.recipe3.BarCodeRecipeFragment
import app.recipes.RecipesFragment
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeInfoType
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeItem
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeRecipeItem
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.widgets.scanner.ScannerView
import com.ellaria.mercadocarne.components.widgets.support.SupportView
import deeplink.DeepLinkFactory
import app.extensions.show
import java.util.Locale
import scanner.ScanEvent as ScannerAction
import scanner.ScannerViewModel
import scan.result.ScanResult

class ScannerActivity : BaseViewModelActivity<ScannerViewModel, ScanResult, ScannerAction>(),
    ScannerView.ScannerListener {

    /**
     * Assigned only in initViews; setupToolbar, configureScanner and every dispatch read it, so
     * reading it before initViews runs throws UninitializedPropertyAccessException.
     */
    private lateinit var barCodeType: BarCodeInfoType
    /**
     * Remembers the most recent code so onActivityResult can dispatch it again without a new scan.
     */
    private var lastScannedCode: String? = null
    /**
     * Null when the intent has no "idStore" extra; whether it is null decides between store price
     * lookups and recipe lookups.
     */
    private var storeId: String? = null

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            baseContext,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun getLayoutResId(): Int = R.layout.activity_scanner

    override fun initViews() {
        // Locale.ROOT keeps the conversion locale-independent, so "recipe" always becomes "RECIPE"
        // and matches the enum constant; valueOf throws IllegalArgumentException for a name with
        // no matching constant.
        val type = getRequiredExtra<String>("type").uppercase(Locale.ROOT)
        barCodeType = BarCodeInfoType.valueOf(type)
        val intent = intent
        storeId = intent?.getStringExtra("idStore")
    }

    override fun initData() {
        setupToolbar()
        setupTypeButton()
    }

    override fun onReady() {
        // Hides the loading overlay that onLoading and the Idle state show.
        findViewById<View>(R.id.loading)?.isGone = true
    }

    override fun finish() {
        // The exit animation is applied on every finish, including the toolbar close button and
        // returnProductResult, and pairs with the slide-in set in onCreate.
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    override fun renderState(state: ScanResult) {
        // Ready is mapped to the "Empty list" message, which ErrorBottomSheet.bindView matches to
        // show its no-recipes texts.
        when (state) {
            is ScanResult.Idle -> onLoading()
            is ScanResult.Scanned -> handleBarCodeItem(state.barCode)
            is ScanResult.RecipeScanned -> handleRecipeItem(state.barCodeRecipe)
            is ScanResult.Ready -> showError("Empty list")
            is ScanResult.Failure -> showError(state.message)
            is ScanResult.BackToMain -> onBackPressed()
        }
    }

    override fun onLoading() {
        findViewById<View>(R.id.loading)?.isVisible = true
    }

    /**
     * With a store id the code goes out as a BarCodeScan tied to that store; without one it goes
     * out as a BarCodeRecipeResult. Either way, the code is then stored for a later replay.
     */
    override fun onBarcodeScanned(code: String) {
        val storeId: String? = this.storeId
        if (storeId != null) {
            viewModel.dispatch(
                ScannerAction.BarCodeScan(
                    idStore = storeId,
                    code = code,
                    type = barCodeType
                )
            )
        } else viewModel.dispatch(
            ScannerAction.BarCodeRecipeResult(
                code,
                barCodeType
            )
        )
        lastScannedCode = code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 3485 replays the stored code, using the same
        // store-or-recipe choice as onBarcodeScanned; if nothing has been scanned yet, nothing is
        // dispatched.
        if (Activity.RESULT_OK == resultCode && requestCode == 3485) {
            lastScannedCode?.let {
                val storeId: String? = this.storeId
                if (storeId != null) {
                    viewModel.dispatch(
                        ScannerAction.BarCodeScan(
                            idStore = storeId,
                            code = it,
                            type = barCodeType
                        )
                    )
                } else viewModel.dispatch(ScannerAction.BarCodeRecipeResult(it, barCodeType))
            }
        }
    }

    override fun onBackPressed() {
        // Requests a visible soft keyboard state for the window before the default back handling
        // runs; the BackToMain state also comes through here.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter animation; finish() plays the matching slide-out.
        overridePendingTransition(R.anim.slide_in_bottom, 0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button shows the close icon set in setupToolbar, and selecting it finishes
            // with the slide-out animation.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 3457 is the code used by requestCameraPermission. The permission is checked again
        // instead of reading grantResults, and a denial leads to the settings snackbar.
        if (requestCode == 3457) {
            if (hasCameraPermission()) {
                startScanner()
            } else {
                showPermissionSnackbar()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the settings screen either starts the
        // camera or asks for permission again. The close callback is also replaced on each resume.
        configureScanner()
        trackScreenView("Consulta de preço")
        // "FINISH" closes the scanner, any other action restarts scanning
        errorSheet.setOnCloseCallback {
            if (it == "FINISH") finish()
            else configureScanner()
        }
    }

    /**
     * Created on first use and then reused; showError checks isAdded so the same instance is never
     * shown twice.
     */
    private val errorSheet: ErrorBottomSheet by lazy { ErrorBottomSheet() }

    override fun showError(errorMessage: String) {
        // Scanning restarts before the sheet appears. If the sheet is already on screen, the new
        // message is dropped and the current text stays.
        startScanner()
        findViewById<View>(R.id.loading)?.isGone = true
        if (!errorSheet.isAdded) {
            errorSheet.setErrorMessage(errorMessage)
            errorSheet.showIn(supportFragmentManager)
        }
    }

    /**
     * A PRODUCT item ends the activity with a result, while a RECIPE item opens the recipe list
     * for that product and keeps the scanner open.
     */
    private fun handleBarCodeItem(item: BarCodeItem) {
        findViewById<View>(R.id.loading)?.isGone = true
        when (item.type) {
            BarCodeInfoType.PRODUCT -> returnProductResult(item)
            BarCodeInfoType.RECIPE -> showRecipesForProduct(item)
            else -> {}
        }
    }

    /**
     * Only RECIPE items are shown; any other type just hides the loading overlay.
     */
    private fun handleRecipeItem(item: BarCodeRecipeItem) {
        findViewById<View>(R.id.loading)?.isGone = true
        when (item.type) {
            BarCodeInfoType.RECIPE -> showRecipe(item)
            else -> {}
        }
    }

    private fun configureScanner() {
        // Sets the scanner's prompt text for the current type and passes this activity to
        // observeScanState as its ScannerListener.
        findViewById<ScannerView?>(R.id.swiftscanner)?.apply {
            scannerText = (
                getString(
                    when (barCodeType) {
                        BarCodeInfoType.PRODUCT -> R.string.label_swift_scan_product
                        BarCodeInfoType.RECIPE -> R.string.label_swift_scan_recipe
                    }
                )
            )
            observeScanState(this@ScannerActivity)
        }
        findViewById<ActionButton>(R.id.ab_type_bar_code)?.apply {
            // The type button is shown only in RECIPE mode, and nothing here hides it again.
            if (barCodeType == BarCodeInfoType.RECIPE) {
                (this as View).show()
            }
        }

        if (hasCameraPermission()) {
            startScanner()
        } else {
            requestCameraPermission()
        }
    }

    private fun requestCameraPermission() {
        // On API 23 and above, the first request has no rationale pending, so the system dialog
        // opens with code 3457. After one denial the rationale check returns true, so the snackbar
        // appears instead; below API 23 the snackbar is always used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(
                Manifest.permission.CAMERA
            )
        ) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 3457)
        } else {
            showPermissionSnackbar()
        }
    }

    private fun showPermissionSnackbar() {
        // The snackbar stays until acted on. Its action opens this app's details page in system
        // settings with code 3945, and onResume checks the permission again when the user comes
        // back.
        Snackbar.make(
            findViewById(R.id.cl_scanner_root),
            R.string.error_camera,
            Snackbar.LENGTH_INDEFINITE
        ).setAction(R.string.btn_config) {
            startActivityForResult(
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", packageName, null)
                }, 3945
            )
        }.show()
    }

    private fun setupTypeButton() {
        // Opens the barcode-type screen through the "/type_barcode" deep link route.
        findViewById<ActionButton>(R.id.ab_type_bar_code).setOnClickListener {
            DeepLinkFactory.Navigator.route { "/type_barcode" }.navigate { this }
        }
    }


    private fun setupToolbar() {
        // The title follows barCodeType, so initViews must have set it before this runs.
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            title = getString(
                when (barCodeType) {
                    BarCodeInfoType.PRODUCT -> R.string.menu_scanner_product
                    BarCodeInfoType.RECIPE -> R.string.menu_scanner_recipe
                }
            )
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_components_close)
        }
    }

    private fun returnProductResult(item: BarCodeItem) {
        trackScreenView("Resultado da consulta de preço")
        // Result code 111 carries the item under "barCodeItem". The activity then finishes, so
        // the caller receives it.
        setResult(111, Intent().apply {
            putExtra("barCodeItem", item)
        })
        finish()
    }

    private fun showRecipesForProduct(item: BarCodeItem) {

        // Dismissing the dialog restarts scanning. Its button opens a SupportFragment dialog on
        // top of it without closing the recipe list.
        val recipeDialog = DialogFactory.createFragmentDialog(
            fragment = RecipesFragment.newInstanceForProduct(
                title = getString(R.string.recipes_title),
                productId = item.product.id
            ), true
        ).setOnDismissListener { startScanner() }
            .setOnButtonClickListener {
                DialogFactory.createFragmentDialog(
                    SupportFragment(), true
                ).show(supportFragmentManager)
            }

        recipeDialog.show(supportFragmentManager)
    }

    private fun showRecipe(item: BarCodeRecipeItem) {
        // Same dialog flow as showRecipesForProduct, but it shows the single scanned recipe item.
        val recipeDialog = DialogFactory.createFragmentDialog(
            fragment = BarCodeRecipeFragment.newInstance(
                title = getString(R.string.recipes_title),
                recipe = item,
            ), true
        ).setOnDismissListener { startScanner() }
            .setOnButtonClickListener {
                DialogFactory.createFragmentDialog(
                    SupportFragment(), true
                ).show(supportFragmentManager)
            }

        recipeDialog.show(supportFragmentManager)
    }

    private fun startScanner() {
        findViewById<ScannerView?>(R.id.swiftscanner)?.apply {
            // Posting queues startScanning on the view's message queue instead of calling it right
            // away, so it runs after the current pass on the main thread.
            post {
                startScanning()
            }
        }
    }


    /**
     * Full-height error sheet that chooses its texts by looking for substrings in the message.
     * setErrorMessage must be called before it is shown, because bindView reads the message while
     * binding.
     */
    class ErrorBottomSheet : BaseBottomSheetFragment() {

        /**
         * Set by the activity in onResume; within this sheet it is called only with "FINISH".
         */
        private var onCloseCallback: ((action: String) -> Unit)? = null
        private var errorMessage: String? = null

        fun setOnCloseCallback(callback: (action: String) -> Unit) {
            onCloseCallback = callback
        }

        fun setErrorMessage(error: String) {
            errorMessage = error
        }

        override fun isFullHeight(): Boolean = true

        override fun getSheetLayoutId(): Int = R.layout.default_error_store_landing

        override fun bindView(view: View) {
            // The back image and btn_back both ask the activity to finish; "try again" only
            // dismisses the sheet, and the activity does not restart scanning from that.
            view.findViewById<ImageView>(R.id.btn_back_notfound).setOnClickListener {
                onCloseCallback?.invoke("FINISH")
            }

            view.findViewById<AppCompatButton>(R.id.btn_notfound_try_again).setOnClickListener {
                dismiss()
            }

            view.findViewById<ActionButton>(R.id.btn_back).setOnClickListener {
                onCloseCallback?.invoke("FINISH")
            }

            // The support dialog is shown through parentFragmentManager, so it opens in the
            // activity's fragment manager.
            view.findViewById<SupportView>(R.id.support).setOnButtonClickListener {
                DialogFactory.createFragmentDialog(
                    SupportFragment(), true
                ).show(parentFragmentManager)
            }

            when {
                // The first matching branch wins. For example, "HTTP 403 Forbidden" gets the store
                // image and subtitle, and "Empty list" from the Ready state gets the no-recipes
                // texts. A null or unmatched message keeps the layout defaults.
                errorMessage?.contains("HTTP 403") == true -> {
                    view.findViewById<ImageView>(R.id.not_found_image)
                        .setImageResource(R.drawable.ic_barcode_store)
                    view.findViewById<TextView>(R.id.subtitle_notfound)
                        .text = getString(R.string.subtitle_notfound_error)
                }
                errorMessage?.contains("Empty list") == true -> {
                    view.findViewById<TextView>(R.id.title_notfound)
                        .text = getString(R.string.no_recipes_for_this_product)
                    view.findViewById<TextView>(R.id.subtitle_notfound)
                        .text = getString(R.string.we_every_update_our_catalog)
                    view.findViewById<Button>(R.id.btn_notfound_try_again)
                        .text = getString(R.string.scanner_other_product)
                    view.findViewById<ActionButton>(R.id.btn_back).isVisible = true
                }
                errorMessage?.contains("Product not found") == true -> {
                    view.findViewById<ImageView>(R.id.not_found_image)
                        .setImageResource(R.drawable.ic_barcode_store)
                    view.findViewById<TextView>(R.id.title_notfound)
                        .text = getString(R.string.barcode_invalid)
                    view.findViewById<TextView>(R.id.subtitle_notfound)
                        .text = getString(R.string.to_use_this_function_scann_valid_product)
                    view.findViewById<Button>(R.id.btn_notfound_try_again)
                        .text = getString(R.string.scanner_other_product)
                    view.findViewById<ActionButton>(R.id.btn_back).isVisible = true
                }
            }
        }

        fun showIn(fm: FragmentManager) {
            // Uses the "ErrorScan" tag for the fragment transaction.
            show(fm, "ErrorScan")
        }
    }

    companion object
}
