/*
 * Builds a support screen with a header, a summary of opening hours and three contact channels:
 * email, phone and WhatsApp. setupViews2 sends LoadPreferences to the view model, and each
 * resulting state arrives in renderState. Idle starts a loading animation, Failure shows a
 * snackbar, and Data flows through bindSupportItem into the header, hours and channel binders.
 * Each channel binder decides whether the channel is open right now from that channel's hours map
 * and a flag on the contact item. It then styles the channel's icon, label and tag, wires taps to
 * dial, the support form or WhatsApp, and sets up a collapsible per-day hours list.
 */
package com.ellaria.mercadocarne.client.features.support.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseViewModelFragment
import app.base2.UiError
import app.store.hours.OpeningHoursAdapter
import app.store.hours.SupportState
import app.support.viewmodel.SupportAction
import app.support.viewmodel.SupportViewModel
import com.google.android.material.snackbar.Snackbar
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.support.model.SupportContactItem
import com.ellaria.mercadocarne.client.features.support.model.SupportItem
import com.ellaria.mercadocarne.client.features.support.model.SupportOpeningHoursItem
import com.ellaria.mercadocarne.core.models.responses.Channels
import com.ellaria.mercadocarne.core.models.responses.MailChannel
import com.ellaria.mercadocarne.core.models.responses.OpeningHours
import com.ellaria.mercadocarne.core.models.responses.PhoneChannel
import com.ellaria.mercadocarne.core.models.responses.WhatsAppChannel
import deeplink.DeepLinkFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import app.util.consecutiveDayRuns
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import textutils.getWeekdayLabel
import ui.loading.LoadingAnimationView

class SupportFragment : BaseViewModelFragment<SupportViewModel, SupportState, SupportAction>() {

    /**
     * Handle that stopAutoUpdate cancels; while it is null the cancel does nothing.
     */
    private var job: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_support
    }

    override fun setupViews() {}

    override fun setupViews2() {
        // The view model's answer comes back through renderState, not as a return value here.
        viewModel.dispatch(SupportAction.LoadPreferences)
    }

    /**
     * Makes the fragment's toolbar the activity's action bar, with an up arrow and no shadow. The
     * cast throws if the host activity is not an AppCompatActivity.
     */
    override fun setupObservers() {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(view?.findViewById(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.elevation = 0F
        }
    }

    /**
     * Idle keeps the loading animation running until a Data or Failure state arrives and stops it.
     */
    override fun renderState(state: SupportState) {
        when (state) {
            is SupportState.Idle -> showLoading()
            is SupportState.Data -> bindSupportItem(state.data)
            is SupportState.Failure -> showSnackbar(state.message)
        }
    }

    /**
     * Only SupportState.Failure is handled here; every other UiError is ignored.
     */
    override fun onOtherState(state: UiError) {
        if (state is SupportState.Failure) {
            showSnackbar(state.message)
        }
    }

    /**
     * Runs only while the fragment has a view and the root layout is in it; otherwise nothing
     * starts.
     */
    private fun showLoading() {
        view?.findViewById<ConstraintLayout>(R.id.cl_root_support)?.let { rootView ->
            LoadingAnimationView.startLoadingAnimation(rootView)
        }
    }

    private fun hideLoading2() {
        view?.findViewById<ConstraintLayout>(R.id.cl_root_support)?.let { rootView ->
            LoadingAnimationView.stopLoadingAnimation(rootView)
        }
    }

    /**
     * Stops the loading animation first so it does not keep running under the error. The OK action
     * leaves the screen through onBackPressed.
     */
    private fun showSnackbar(message: String) {
        hideLoading2()

        view?.findViewById<ConstraintLayout>(R.id.cl_root_support)?.let { rootView ->
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                .apply {
                    setAction(R.string.btn_ok) {
                        activity?.onBackPressed()
                    }
                }
                .show()
        }
    }

    private fun stopAutoUpdate() {
        // cancelAndJoin suspends, so it runs in a coroutine, and this method returns before the
        // cancel finishes.
        GlobalScope.launch {
            job?.cancelAndJoin()
        }
    }

    // Função para ligar para o número
    private fun dialPhone(phone: String) {
        // ACTION_DIAL only fills in the dialer and places no call. If no app handles the intent,
        // startActivity throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$phone")
        }
        startActivity(intent)
    }

    // Função para verificar o status (ABERTO/FECHADO) no momento atual
    private fun getCurrentDayIsOpened(map: Map<String, OpeningHours>): Boolean {
        // Below Android O this always returns false, so every channel shows as closed there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val now = LocalDateTime.now(ZoneId.systemDefault())
            // Builds the map key from the enum name, so MONDAY becomes "monday"; a day missing
            // from the map gives null, which isWithinHours treats as closed.
            val dayOfWeek = now.dayOfWeek.toString().lowercase(Locale.ROOT)
            val todayHours = map[dayOfWeek]

            isWithinHours(now, todayHours)
        } else false
    }

    /**
     * Picks the text under each channel: today's closing time while it is open, otherwise
     * tomorrow's opening time. The second case also applies before today's opening hour.
     */
    private fun formatOpeningHours(map: Map<String, OpeningHours>): String {
        val now = LocalDateTime.now(ZoneId.systemDefault())
        val currentDayInEnglish = now.dayOfWeek.toString().lowercase(Locale.ROOT)
        val todayHours = map[currentDayInEnglish]
        val isOpened = isWithinHours(now, todayHours)

        return if (isOpened) {
            String.format(getString(R.string.support_today), todayHours?.close)
        } else {
            // DayOfWeek.plus wraps, so Sunday plus one is Monday.
            val tomorrowDay = now.dayOfWeek.plus(1)
            val tomorrowHours = map[tomorrowDay.toString().lowercase(Locale.ROOT)]
            String.format(getString(R.string.support_tomorrow), tomorrowHours?.open)
        }
    }

    private fun getStatusLabel(isOpened: Boolean): String {
        return if (isOpened) getString(R.string.label_opened)
        else getString(R.string.label_closed)
    }

    private fun getStatusBackground(isOpened: Boolean): Drawable? {
        return if (isOpened) ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_support_in_service
        )
        else ContextCompat.getDrawable(requireContext(), R.drawable.bg_support_out_of_service)
    }

    // "00:00" na abertura e no fechamento vale para o dia inteiro; senão compara hora e minuto
    private fun isWithinHours(now: LocalDateTime, todayHours: OpeningHours?): Boolean {
        // A day whose open and close both start with "00:00" counts as all day, and only the dayOn
        // flag decides it.
        if (todayHours?.open?.startsWith("00:00") == true && todayHours.close?.startsWith("00:00") == true) {
            return todayHours.dayOn
        } else {
            // Compares only hours and minutes parsed from "HH:mm". Take open "08:30" and close
            // "18:00". At 08:15 the open-hour branch checks 15 >= 30 and gives closed. At 12:40
            // the range branch applies because 8 <= 12 <= 18. At 18:05 the close-hour branch
            // checks 5 <= 0 and gives closed.
            if (now.hour == todayHours?.open?.split(":")?.get(0)?.toInt() ?: 0) {
                // A missing open time counts as hour 0 and minute 0. A null todayHours always ends
                // in false through the elvis return. A non-numeric part makes toInt throw
                // NumberFormatException.
                return now.minute >= (todayHours?.open?.split(":")?.get(1)?.toInt()
                    ?: 0) && (todayHours?.dayOn ?: return false)
            } else if (now.hour == todayHours?.close?.split(":")?.get(0)?.toInt() ?: 0) {
                return now.minute <= (todayHours?.close?.split(":")?.get(1)?.toInt()
                    ?: 0) && (todayHours?.dayOn ?: return false)
            } else if (now.hour >= todayHours?.open?.split(":")?.get(0)?.toInt() ?: 0 && now.hour <= (todayHours?.close?.split(
                    ":"
                )?.get(0)?.toInt() ?: 0)) {
                // Hours strictly between the open and close hours are open whenever dayOn is true.
                return todayHours?.dayOn ?: return false
            }
        }
        // Reached when the current hour falls outside the open and close hours.
        return false;
    }

    /**
     * Stops any running job and the loading animation before the new data is drawn.
     */
    private fun bindSupportItem(item: SupportItem) {
        stopAutoUpdate()
        hideLoading2()
        // Atualizar Header
        bindHeader(item.title, item.description)

        // Atualizar Horário de Funcionamento
        bindOpeningHours(item.openingHours)

        // Atualizar Canais de Atendimento
        bindChannels(item.channels, item.contact)
    }

    private fun bindHeader(title: String, description: String) {
        view?.findViewById<TextView>(R.id.tv_title)?.text = title
        view?.findViewById<TextView>(R.id.tv_description)?.text = description
    }

    /**
     * These hours are keyed by DayOfWeek and drive only the header summary text. The channel
     * sections use their own string-keyed maps.
     */
    private fun bindOpeningHours(map: Map<DayOfWeek, SupportOpeningHoursItem>) {
        val builder = StringBuilder()
        // Consecutive days, in map order, that share the same open-close pair form one group.
        val grouped = map.consecutiveDayRuns { "${it.open}-${it.close}" }

        // Below Android O nothing is appended, so the summary is left empty.
        grouped.forEachIndexed { index, entries ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Puts a newline only between groups, so the text has no trailing newline.
                if (index > 0) builder.append("\n")

                val first = entries.first()

                // Only the group's first day supplies the times; the grouping key makes them equal
                // across the group. padStart turns a single digit such as 8 into "08".
                val open = first.value.open.toString().padStart(2, '0')
                val close = first.value.close.toString().padStart(2, '0')

                // A group of several consecutive days is printed as a range from its first to its
                // last day. For example, Monday to
                // Friday 8–18 plus Saturday 8–12 gives two lines: "<Monday> à <Friday> - 08h às
                // 18h", then "<Saturday> - 08h às 12h".
                if (entries.size > 1) {
                    builder.append(first.key.getWeekdayLabel())
                    builder.append(" à ${entries.last().key.getWeekdayLabel()} - ${open}h às ${close}h")
                } else {
                    builder.append(first.key.getWeekdayLabel() + " - ${open}h às ${close}h")
                }
            }
        }
        // Replaces the whole summary text on every bind.
        view?.findViewById<TextView>(R.id.tv_opening_hours_description)?.text =
            builder.toString()
    }

    /**
     * Each channel gets its own hours map plus the shared contact item, which holds the address or
     * number and the channel's availability flag.
     */
    private fun bindChannels(channels: Channels, item: SupportContactItem) {
        bindMailChannel(channels.email, item)
        bindPhoneChannel(channels.phone, item)
        bindWhatsAppChannel(channels.whatsapp, item)
    }

    // Opening Hours show/hide
    private fun toggleMailAttendance(
        recyclerView: RecyclerView?,
        fragment: SupportFragment,
        view: View
    ) {
        // Reads the list's current visibility and flips the list and its title together. The arrow
        // points down after collapsing and up after expanding. The cast throws if the arrow view
        // is missing.
        val isVisible = recyclerView?.isVisible == true

        fragment.view?.findViewById<TextView>(R.id.tv_mail_attendance_title)?.visibility =
            if (isVisible) View.GONE else View.VISIBLE

        recyclerView?.visibility = if (isVisible) View.GONE else View.VISIBLE

        (fragment.view?.findViewById<ImageView>(R.id.iv_mail_arrow) as ImageView).setImageResource(
            if (isVisible) R.drawable.ic_arrow_down else R.drawable.ic_arrow_top
        )
    }

    /**
     * Opens the in-app support form path through DeepLinkFactory with the host activity.
     */
    private fun openEmail(email: String) {
        DeepLinkFactory.Navigator.fromPath { "/profile/support/resolve/form" }.navigate { requireActivity() }
    }

    /**
     * Both the tag and the next arrow of the mail row lead to openEmail.
     */
    private fun onMailTagClicked(
        fragment: SupportFragment,
        item: SupportContactItem,
        view: View
    ) {
        fragment.openEmail(item.email)
    }

    private fun onMailNextClicked(
        fragment: SupportFragment,
        item: SupportContactItem,
        view: View
    ) {
        fragment.openEmail(item.email)
    }

    /**
     * Same toggle as toggleMailAttendance; the summary text uses this one and the arrow uses the
     * other.
     */
    private fun toggleMailAttendanceArrow(
        recyclerView: RecyclerView?,
        fragment: SupportFragment,
        view: View
    ) {
        val isVisible = recyclerView?.isVisible == true

        fragment.view?.findViewById<TextView>(R.id.tv_mail_attendance_title)?.visibility =
            if (isVisible) View.GONE else View.VISIBLE

        recyclerView?.visibility = if (isVisible) View.GONE else View.VISIBLE

        (fragment.view?.findViewById<ImageView>(R.id.iv_mail_arrow) as ImageView).setImageResource(
            if (isVisible) R.drawable.ic_arrow_down else R.drawable.ic_arrow_top
        )
    }

    /**
     * Both the hours check and the contact flag must be true for the mail row to look available.
     */
    private fun bindMailChannel(channel: MailChannel, item: SupportContactItem) {
        val isEmailAvailable = getCurrentDayIsOpened(channel.openingHours) && item.isEmailAvailable
        view?.findViewById<ImageView>(R.id.iv_mail)
            ?.setColorFilter(
                if (isEmailAvailable) ContextCompat.getColor(
                    requireContext(),
                    R.color.mail_color
                ) else ContextCompat.getColor(requireContext(), R.color.item_disabled)
            )
        // An unavailable label is disabled and drawn at half opacity.
        view?.findViewById<TextView>(R.id.tv_mail)?.apply {
            isEnabled = isEmailAvailable
            alpha = if (isEmailAvailable) 1.0f else 0.5f
        }

        // The tag stays clickable even when it shows closed; availability only changes its text
        // and background.
        view?.findViewById<TextView>(R.id.tv_mail_tag)?.apply {
            text = getStatusLabel(isEmailAvailable)
            background = getStatusBackground(isEmailAvailable)
            setOnClickListener { view ->
                onMailTagClicked(
                    this@SupportFragment,
                    item,
                    view
                )
            }
        }

        // Hides the next arrow when email is not available, so that tap target disappears.
        view?.findViewById<ImageView>(R.id.iv_mail_next)?.apply {
            visibility = if (isEmailAvailable) View.VISIBLE else View.GONE
            setOnClickListener { view ->
                onMailNextClicked(
                    this@SupportFragment,
                    item,
                    view
                )
            }
        }

        // Starts with the title hidden, matching the collapsed list, so the first toggle shows
        // both.
        view?.findViewById<TextView>(R.id.tv_mail_attendance_title).apply {
            this?.visibility = View.GONE
        }

        // Kept in a local so the click listeners below toggle this exact RecyclerView. A new
        // adapter is attached on every bind.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_mail_attendance).apply {
            this?.visibility = View.GONE
            this?.adapter = OpeningHoursAdapter(requireContext(), channel.openingHours)
        }

        // Tapping the summary text opens or closes the full per-day list.
        view?.findViewById<TextView>(R.id.tv_mail_attendance)?.apply {
            text = formatOpeningHours(channel.openingHours)
            setOnClickListener { view ->
                toggleMailAttendanceArrow(
                    recyclerView, this@SupportFragment, view
                )
            }
        }

        // The arrow toggles the same list as the summary text, so either one can open or close it.
        view?.findViewById<ImageView>(R.id.iv_mail_arrow)?.apply {
            setOnClickListener { toggleMailAttendance(recyclerView, this@SupportFragment, it) }
        }
    }

    // Opening Hours show/hide
    private fun togglePhoneAttendance(
        recyclerView: RecyclerView?,
        fragment: SupportFragment,
        view: View
    ) {
        // Same show and hide logic as the mail section, using the phone views.
        val isVisible = recyclerView?.isVisible == true

        fragment.view?.findViewById<TextView>(R.id.tv_phone_attendance_title)?.visibility =
            if (isVisible) View.GONE else View.VISIBLE

        recyclerView?.visibility = if (isVisible) View.GONE else View.VISIBLE

        (fragment.view?.findViewById<ImageView>(R.id.iv_phone_arrow) as ImageView).setImageResource(
            if (isVisible) R.drawable.ic_arrow_down else R.drawable.ic_arrow_top
        )
    }

    /**
     * Both the phone tag and its next arrow call dialPhone with the contact's number.
     */
    private fun onPhoneTagClicked(
        fragment: SupportFragment,
        item: SupportContactItem,
        view: View
    ) {
        fragment.dialPhone(item.phone)
    }

    private fun onPhoneNextClicked(
        fragment: SupportFragment,
        item: SupportContactItem,
        view: View
    ) {
        fragment.dialPhone(item.phone)
    }

    /**
     * Same toggle as togglePhoneAttendance; the arrow uses this one.
     */
    private fun togglePhoneAttendanceArrow(
        recyclerView: RecyclerView?,
        fragment: SupportFragment,
        view: View
    ) {
        val isVisible = recyclerView?.isVisible == true

        fragment.view?.findViewById<TextView>(R.id.tv_phone_attendance_title)?.visibility =
            if (isVisible) View.GONE else View.VISIBLE

        recyclerView?.visibility = if (isVisible) View.GONE else View.VISIBLE

        (fragment.view?.findViewById<ImageView>(R.id.iv_phone_arrow) as ImageView).setImageResource(
            if (isVisible) R.drawable.ic_arrow_down else R.drawable.ic_arrow_top
        )
    }

    private fun bindPhoneChannel(channel: PhoneChannel, item: SupportContactItem) {

        // Requires both an open time window right now and the contact's phone flag.
        val isPhoneAvailable = getCurrentDayIsOpened(channel.openingHours) && item.isPhoneAvailable
        view?.findViewById<ImageView>(R.id.iv_phone)
            ?.setColorFilter(
                if (isPhoneAvailable) ContextCompat.getColor(
                    requireContext(),
                    R.color.phone_color
                ) else ContextCompat.getColor(requireContext(), R.color.item_disabled)
            )
        view?.findViewById<TextView>(R.id.tv_phone)?.apply {
            isEnabled = isPhoneAvailable
            alpha = if (isPhoneAvailable) 1.0f else 0.5f
        }

        view?.findViewById<TextView>(R.id.tv_phone_tag)?.apply {
            text = getStatusLabel(isPhoneAvailable)
            background = getStatusBackground(isPhoneAvailable)
            setOnClickListener { view ->
                onPhoneTagClicked(
                    this@SupportFragment,
                    item,
                    view
                )
            }
        }

        // Desabilita visualmente
        view?.findViewById<ImageView>(R.id.iv_phone_next)?.apply {
            // Hidden when phone is unavailable. The tag below still dials when tapped.
            visibility = if (isPhoneAvailable) View.VISIBLE else View.GONE
            setOnClickListener { view ->
                onPhoneNextClicked(
                    this@SupportFragment,
                    item,
                    view
                )
            }
        }

        // Phone hours start collapsed, with the title hidden along with the list.
        view?.findViewById<TextView>(R.id.tv_phone_attendance_title).apply {
            this?.visibility = View.GONE
        }

        // The local reference lets both listeners toggle this exact RecyclerView.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_phone_attendance).apply {
            this?.visibility = View.GONE
            this?.adapter = OpeningHoursAdapter(requireContext(), channel.openingHours)
        }

        // Shows today's closing time or tomorrow's opening time, and taps toggle the list.
        view?.findViewById<TextView>(R.id.tv_phone_attendance)?.apply {
            text = formatOpeningHours(channel.openingHours)
            setOnClickListener { view ->
                togglePhoneAttendance(
                    recyclerView, this@SupportFragment,
                    view
                )
            }
        }

        view?.findViewById<ImageView>(R.id.iv_phone_arrow)?.apply {
            setOnClickListener { view ->
                togglePhoneAttendanceArrow(
                    recyclerView,
                    this@SupportFragment, view
                )
            }
        }
    }


    // Opening Hours show/hide
    private fun toggleWhatsAppAttendance(
        recyclerView: RecyclerView?,
        fragment: SupportFragment,
        view: View
    ) {
        // Same toggle as the other channels, using the WhatsApp views.
        val isVisible = recyclerView?.isVisible == true

        fragment.view?.findViewById<TextView>(R.id.tv_whatsapp_attendance_title)?.visibility =
            if (isVisible) View.GONE else View.VISIBLE

        recyclerView?.visibility = if (isVisible) View.GONE else View.VISIBLE

        (fragment.view?.findViewById<ImageView>(R.id.iv_whatsapp_arrow) as ImageView).setImageResource(
            if (isVisible) R.drawable.ic_arrow_down else R.drawable.ic_arrow_top
        )
    }

    /**
     * Both the WhatsApp tag and its next arrow call openWhatsApp with the contact's number.
     */
    private fun onWhatsAppTagClicked(
        fragment: SupportFragment,
        item: SupportContactItem,
        view: View
    ) {
        fragment.openWhatsApp(item.whatsapp)
    }

    private fun onWhatsAppNextClicked(
        fragment: SupportFragment,
        item: SupportContactItem,
        view: View
    ) {
        fragment.openWhatsApp(item.whatsapp)
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that exception
     * becomes false.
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
     * Builds a wa.me link from the number as given; the number is not reformatted.
     */
    private fun openWhatsApp(phone: String) {
        val uri = Uri.parse("https://wa.me/$phone")
        val packageManager = requireContext().packageManager
        // With the app found, setPackage sends the link straight to WhatsApp. Otherwise the link
        // goes to any app that handles it, such as a browser.
        if (isPackageInstalled("com.whatsapp", packageManager)) {
            // IMPORTANTE: Laço no pacote específico
            startActivity(Intent(Intent.ACTION_VIEW, uri).apply { setPackage("com.whatsapp") })
        } else {
            // Redirecionamento web
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    private fun toggleWhatsAppAttendanceArrow(
        recyclerView: RecyclerView?,
        fragment: SupportFragment,
        view: View
    ) {
        val isVisible = recyclerView?.isVisible == true

        fragment.view?.findViewById<TextView>(R.id.tv_whatsapp_attendance_title)?.visibility =
            if (isVisible) View.GONE else View.VISIBLE

        recyclerView?.visibility = if (isVisible) View.GONE else View.VISIBLE

        (fragment.view?.findViewById<ImageView>(R.id.iv_whatsapp_arrow) as ImageView).setImageResource(
            if (isVisible) R.drawable.ic_arrow_down else R.drawable.ic_arrow_top
        )
    }

    private fun bindWhatsAppChannel(
        channel: WhatsAppChannel,
        item: SupportContactItem,
    ) {
        // Combines the current-time check on WhatsApp hours with the contact's WhatsApp flag.
        val isWhatsappAvailable = getCurrentDayIsOpened(channel.openingHours) && item.isWhatsappAvailable
        view?.findViewById<ImageView>(R.id.iv_whatsapp)
            ?.setColorFilter(
                if (isWhatsappAvailable) ContextCompat.getColor(
                    requireContext(),
                    R.color.whatsapp_color
                ) else ContextCompat.getColor(requireContext(), R.color.item_disabled)
            )
        view?.findViewById<TextView>(R.id.tv_whatsapp)?.apply {
            isEnabled = isWhatsappAvailable
            alpha = if (isWhatsappAvailable) 1.0f else 0.5f
        }

        view?.findViewById<TextView>(R.id.tv_whatsapp_tag)?.apply {
            text = getStatusLabel(isWhatsappAvailable)
            background = getStatusBackground(isWhatsappAvailable)
            setOnClickListener { view ->
                onWhatsAppTagClicked(
                    this@SupportFragment,
                    item,
                    view
                )
            }
        }

        view?.findViewById<ImageView>(R.id.iv_whatsapp_next)?.apply {
            // Hidden when WhatsApp is unavailable, while the tag keeps its listener.
            visibility = if (isWhatsappAvailable) View.VISIBLE else View.GONE
            setOnClickListener { view ->
                onWhatsAppNextClicked(
                    this@SupportFragment,
                    item,
                    view
                )
            }
        }

        // The WhatsApp hours list starts collapsed, with its title hidden too.
        view?.findViewById<TextView>(R.id.tv_whatsapp_attendance_title).apply {
            this?.visibility = View.GONE
        }

        // Both the summary and the arrow toggle this RecyclerView through this reference.
        val recyclerView =
            view?.findViewById<RecyclerView>(R.id.rv_whatsapp_attendance).apply {
                this?.visibility = View.GONE
                this?.adapter = OpeningHoursAdapter(requireContext(), channel.openingHours)
            }

        view?.findViewById<TextView>(R.id.tv_whatsapp_attendance)?.apply {
            text = formatOpeningHours(channel.openingHours)
            setOnClickListener { view ->
                toggleWhatsAppAttendance(
                    recyclerView, this@SupportFragment,
                    view
                )
            }
        }

        // The arrow toggles the same list as tapping the summary text.
        view?.findViewById<ImageView>(R.id.iv_whatsapp_arrow)?.apply {
            setOnClickListener { view ->
                toggleWhatsAppAttendanceArrow(
                    recyclerView,
                    this@SupportFragment, view
                )
            }
        }
    }

}
