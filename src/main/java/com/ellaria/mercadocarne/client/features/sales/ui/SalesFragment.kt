/*
 * Shows a sales-contact screen with weekly opening hours, an open/closed status tag, and call and
 * WhatsApp buttons. The view model is asked for data once the view is ready. Each result goes
 * through handleState to a loading overlay, to bindItem, or to a retry dialog. bindItem cancels
 * any pending refresh, writes the hours text and then styles the buttons. Button styling works out
 * whether the shop is open from the device clock and schedules itself again one second later
 * through the shared job field, so the status follows the clock until the view is gone or new data
 * arrives.
 */
package com.ellaria.mercadocarne.client.features.sales.ui

import analytics.AnalyticsEvent
import analytics.EventAction
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.base2.BaseFragment
import app.binding.SalesBinding
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.sales.models.SalesContactItem
import com.ellaria.mercadocarne.client.features.sales.models.SalesItem
import com.ellaria.mercadocarne.client.features.sales.models.SalesOpeningHoursItem
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import app.dialog3.DialogFactory
import app.util.consecutiveDayRuns
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.loading.LoadingAnimationView
import app.sales.result.SalesResult
import app.sales3.SalesState
import app.sales3.SalesViewModel
import textutils.getWeekdayLabel
import textutils.getWeekdayName
import app.analytics.AnalyticsTracker
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SalesFragment : BaseFragment<SalesBinding, SalesViewModel, SalesResult>() {

    /**
     * The most recently scheduled one-second refresh; each refresh overwrites it with the next
     * one.
     */
    private var job : Job? = null

    private val binding get() = getBinding()

    /**
     * Resolved through Koin on first access; synchronized lazy so concurrent first reads get one
     * instance.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<SalesViewModel>()
    }

    override fun onViewReady() {
        // Runs on every view-ready callback, so the screen asks for its data again each time its
        // view is recreated; answers arrive in handleState.
        viewModel.dispatch(SalesState.Empty)
    }

    override fun handleResult(savedState: Bundle) = Unit

    /**
     * Open gives white text and closed gives medium grey; used for both button labels and their
     * compound drawables.
     */
    private fun getTextTint(isOpen: Boolean): ColorStateList {
        return if (isOpen)
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_white))
        else
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_medium_grey))
    }

    private fun getPhoneButtonTint(isOpen: Boolean): ColorStateList {
        return if (isOpen)
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.support_blue))
        else
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_light_grey))
    }

    private fun getStatusTint(isOpen: Boolean): ColorStateList {
        return if (isOpen)
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.feedback_positive))
        else
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.feedback_attention))
    }

    private fun getStatusLabel(isOpen: Boolean): String {
        return if (isOpen) getString(R.string.label_opened)
        else getString(R.string.label_closed)
    }

    private fun getWhatsappButtonTint(isOpen: Boolean): ColorStateList {
        return if (isOpen)
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.support_green))
        else
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main_light_grey))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SalesBinding {
        return SalesBinding.inflate(inflater, container, false)
    }

    override fun setupOnce() = Unit

    override fun bindViews(binding: SalesBinding) {
        with(activityContract as AppCompatActivity) {
            setSupportActionBar(binding.toolbar)
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    /**
     * Empty shows the loading overlay, Success replaces it with content, and Failure opens a
     * dialog whose retry re-sends the action carried by the failure.
     */
    override fun handleState(state: SalesResult) {
        when (state) {
            is SalesResult.Empty -> showRootLoading()
            is SalesResult.Success -> bindItem(state.data)
            is SalesResult.Failure -> showError(state.message, state.action)
        }
    }

    private fun showRootLoading() {
        LoadingAnimationView.addIfAbsent(binding.clRoot)
    }

    private fun bindItem(item: SalesItem) {
        // The previous refresh loop captured the old hours and contact, so it is cancelled before
        // a new loop is started further down this path.
        stopAutoUpdate()
        showRootContent()
        setTitle(item.title)
        setFooter(item.footer)
        renderOpeningHours(item.openingHours)
        updateContactButtons(item.openingHours, item.contact)
    }

    private fun showRootContent() {
        LoadingAnimationView.removeFrom(binding.clRoot)
    }

    private fun setTitle(title: String) {
        binding.tagText.text = title
    }

    private fun setFooter(footer: String) {
        binding.phoneText.text = footer
    }

    private fun renderOpeningHours(openingHours: Map<DayOfWeek, SalesOpeningHoursItem>) {
        binding.openingHoursDescription.text = buildString {
            // Consecutive days, in map order, with the same open/close values form one group, so a
            // map with equal Monday to Friday hours yields one range line.
            val grouped = openingHours.consecutiveDayRuns { "${it.open}-${it.close}" }
            // Below API 26 nothing is appended, so the hours text ends up empty; from the second
            // group on, each group starts on a new line.
            grouped.forEachIndexed { index, item ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (index > 0) append("\n")
                    val open = item.first().value.open.toString()
                    val close = item.first().value.close.toString()
                    // A multi-day group is shown as a range from its first to its last entry.
                    if (item.size > 1) {
                        append(item.first().key.getWeekdayLabel())
                        append(" à ${item.last().key.getWeekdayName().capitalize()} das ${open}h às ${close}h")
                    } else {
                        append(getString(R.string.salles_attendance_holiday))
                        val day = item.first().key.getWeekdayName().capitalize()
                        append("\n")
                        append("${day}s das ${open}h às ${close}h")
                    }
                }
            }
        }
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    private fun updateContactButtons(openingHours: Map<DayOfWeek, SalesOpeningHoursItem>, contact: SalesContactItem) {
        // Once the view is destroyed this returns before startAutoUpdate, which is what ends the
        // one-second refresh loop.
        if (view == null) return
        val isOpen = isOpenNow(openingHours)

        // Status Label
        with(binding.phoneBillText) {
            backgroundTintList = getStatusTint(isOpen)
            text = getStatusLabel(isOpen)
        }

        // Call Button
        with(binding.openingHoursTitle) {
            // Closed hours disable the button but keep it visible; visibility depends only on the
            // contact's availability flag.
            isEnabled = isOpen
            visibility = if(contact.isPhoneAvailable) View.VISIBLE else View.GONE
            backgroundTintList = getPhoneButtonTint(isOpen)
            setTextColor(getTextTint(isOpen))
            // compoundDrawableTintList exists only from API 23, so older devices keep the
            // drawable's own colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                compoundDrawableTintList = getTextTint(isOpen)
            }
            // The listener is set again on every refresh and always dials the contact given to
            // this call.
            setOnClickListener {
                AnalyticsTracker.dispatchEvent(AnalyticsEvent("canal_vendas_botao_televendas", EventAction.TAP))
                dialPhone(contact.phone)
            }
        }

        // WhatsApp Button
        with(binding.titleText) {
            isEnabled = isOpen
            visibility = if(contact.isWhatsappAvailable) View.VISIBLE else View.GONE
            backgroundTintList = getWhatsappButtonTint(isOpen)
            setTextColor(getTextTint(isOpen))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                compoundDrawableTintList = getTextTint(isOpen)
            }
            setOnClickListener {
                AnalyticsTracker.dispatchEvent(AnalyticsEvent("canal_vendas_botao_whatsapp", EventAction.TAP))
                openWhatsApp(contact.whatsapp)
            }
        }

        // Schedules this same method again, turning a single bind into a loop that repeats every
        // second.
        startAutoUpdate(openingHours, contact)
    }

    /**
     * Compares only the current hour: open is inclusive and close is exclusive, so with open 8 and
     * close 18 the shop is open at 17:59 and closed at 18:00. A day missing from the map falls
     * back to 0 and 0, and hour < 0 is never true, so that day reads as closed. Below API 26 the
     * result is always closed.
     */
    private fun isOpenNow(openingHours: Map<DayOfWeek, SalesOpeningHoursItem>): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val now = LocalDateTime.now(ZoneId.systemDefault())
            val today = openingHours[now.dayOfWeek]
            return now.hour >= (today?.open ?: 0) && now.hour < (today?.close ?: 0)
        }
        return false
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    private fun dialPhone(phone: String) {
        val dialIntent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$phone")
        }
        startActivity(dialIntent)
    }

    /**
     * The same wa.me link is used either way. With the WhatsApp package present the intent is
     * pinned to that app; otherwise any handler of the https link, such as a browser, can open it.
     */
    private fun openWhatsApp(whatsapp: String) {
        val uri = Uri.parse("https://wa.me/$whatsapp")
        val hasWhatsapp = isPackageInstalled("com.whatsapp", requireContext().packageManager)
        if (hasWhatsapp) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = uri
                setPackage("com.whatsapp")
            }
            startActivity(intent)
        } else {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package isn't found, and this method
     * turns that into false.
     */
    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Retry sends the failed action to the view model again; the support action opens
     * SupportFragment in its own dialog on top of the alert.
     */
    private fun showError(message: String, action: SalesState) {
        DialogFactory.createAlert(
            title = getString(R.string.label_ops),
            message = message
        ).withPrimaryButton(
            title = getString(R.string.btn_retry),
            action = { viewModel.dispatch(action) }
        ).withSupportAction {
             DialogFactory.createFragmentDialog(SupportFragment(), true)
                .show(parentFragmentManager)
        }.show(parentFragmentManager)
    }

    /**
     * A screen_view event is sent on every start, including each return to this screen.
     */
    override fun onStart() {
        super.onStart()
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                "screen_view",
                EventAction.VIEW,
                mapOf(
                    "screen_name" to "Canal de Vendas",
                    "screen_class" to SalesFragment::class.java.simpleName
                )
            )
        )
    }

    /**
     * The coroutine lives in GlobalScope, so it is not cancelled with the fragment by itself. The
     * delay runs off the main thread, and view changes switch to Main.
     */
    private fun startAutoUpdate(openingHours: Map<DayOfWeek, SalesOpeningHoursItem>, contact: SalesContactItem) {
        job = GlobalScope.launch {
            delay(1000)
            withContext(Dispatchers.Main) {
                updateContactButtons(openingHours, contact)
            }
        }
    }

    /**
     * The job is read into a local before cancelling, because bindItem's startAutoUpdate replaces
     * the field right away. Cancelling runs in its own coroutine, so this method returns without
     * waiting.
     */
    private fun stopAutoUpdate() {
        val pending = job
        GlobalScope.launch { pending?.cancelAndJoin() }
    }
}
