/*
 * Builds the profile screen, which shows a logged-out header or the user's name and email
 * depending on login state. A ViewModel feeds states into handleState, which calls setLoggedIn and
 * bindUserInfo to switch the two header layouts and the related sections. bindViews runs first: it
 * resets the screen to logged-out and wires each card or row to a navigation method. Most of those
 * methods open a deep-link route, and some also record a screen-view event. Login results and
 * logout confirmation go back through the same setLoggedIn path.
 */
package com.ellaria.mercadocarne.client.features.profile

import analytics.AnalyticsEvent
import analytics.EventAction
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base2.BaseFragment
import app.binding.FragmentProfileBinding
import com.ellaria.easypay.features.address.ui.ListAddressActivity
import com.ellaria.mercadocarne.account.features.login.models.UserItem
import com.ellaria.mercadocarne.client.R
import deeplink.DeepLinkFactory
import java.util.Calendar
import links.CustomTabLauncher
import app.model.ProfileItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import app.state.AuthState
import app.state.OrderState
import app.state.ProfileViewModel
import app.analytics.AnalyticsTracker
import app.mapper.toUserModel

/**
 * Tela de Perfil
 */
class ProfileFragment : BaseFragment<FragmentProfileBinding, ProfileViewModel, AuthState>() {

    /**
     * Resolved lazily through Koin's state-aware ViewModel delegate, so it keeps its saved state
     * handle across process recreation.
     */
    override val viewModel: ProfileViewModel by stateViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, container, false)
    }

    /**
     * Starts in the logged-out layout so nothing from a user shows until handleState receives
     * LoggedIn or a login result arrives. Each lookup goes through the nullable view, so a missing
     * id just skips that listener.
     */
    override fun bindViews(binding: FragmentProfileBinding) {
        setupToolbar()
        setLoggedIn(false)

        view?.findViewById<CardView>(R.id.aboutView)?.setOnClickListener { openTerms() }
        view?.findViewById<CardView>(R.id.headerOff)?.setOnClickListener { onLogin() }
        view?.findViewById<CardView>(R.id.logout)?.setOnClickListener { logout() }
        view?.findViewById<CardView>(R.id.profileOrdersLayout)?.setOnClickListener { showOrders() }
        view?.findViewById<TextView>(R.id.card)?.setOnClickListener { showCard() }
        view?.findViewById<TextView>(R.id.address)?.setOnClickListener { showAddress() }
        view?.findViewById<ConstraintLayout>(R.id.cl_user)?.setOnClickListener { showUser() }
        view?.findViewById<ConstraintLayout>(R.id.myid)?.setOnClickListener { showQrCode() }
        view?.findViewById<CardView>(R.id.support)?.setOnClickListener { showSupport() }
        view?.findViewById<CardView>(R.id.sales)?.setOnClickListener { showSales() }
        view?.findViewById<ConstraintLayout>(R.id.preference_item)?.setOnClickListener { showPreferences() }
        view?.findViewById<ConstraintLayout>(R.id.notification_item)?.setOnClickListener { showNotifications() }

        // The environment card is always hidden here, but its click listener is still set.
        view?.findViewById<CardView>(R.id.environmentView)?.let {
            it.visibility = View.GONE
            it.setOnClickListener { showEnvironment() }
        }

        view?.findViewById<TextView>(R.id.version)?.text = buildVersionText()

        // Sent only after every listener is in place.
        viewModel.dispatch(OrderState.Empty)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so returning from a pushed screen shows the
        // bottom bar and logs a new "Perfil" view each time.
        activityContract?.setBottomBarVisible(true)
        trackEvent("screen_view", EventAction.VIEW, "Perfil")
    }

    override fun setupOnce() {
        // do nothing
    }

    override fun onViewReady() {
        // do nothing
    }

    override fun handleResult(result: Bundle) {
        // do nothing
    }

    /**
     * Checking forces the logged-out layout. LoggedIn shows the profile. Any other state leaves
     * the current layout as it is.
     */
    override fun handleState(newState: AuthState) {
        if (newState is AuthState.Checking) {
            setLoggedIn(false)
        } else if (newState is AuthState.LoggedIn) {
            setLoggedIn(true)
            bindUserInfo(newState.profile)
        }
    }

    private fun setupToolbar() {
        // The host must be an AppCompatActivity. The cast throws for any other host, or if there
        // is no host.
        val act = activityContract as AppCompatActivity
        val toolbar = view?.findViewById<Toolbar?>(R.id.toolbar)
        act.setSupportActionBar(toolbar)
        act.supportActionBar?.setTitle(act.getString(R.string.menu_profile))
    }

    private fun buildVersionText(): String {
        val versionName = "2.60.2"
        val versionCode = 2452
        // The resource string gets the name first and the code second, so its placeholders must
        // follow that order.
        return String.format(getString(R.string.app_version_code), versionName, versionCode)
    }

    /**
     * Turns the logged-in layout on by itself, so it can be called on its own. For example,
     * firstName "ana" and lastName null give "Ana " with a trailing space.
     */
    private fun bindUserInfo(profile: ProfileItem) {
        setLoggedIn(true)

        val fullName = "${profile.firstName?.replaceFirstChar(Char::uppercaseChar) ?: ""} ${profile.lastName?.replaceFirstChar(Char::uppercaseChar) ?: ""}"
        view?.findViewById<TextView>(R.id.profileName)?.text = fullName
        view?.findViewById<TextView>(R.id.profileEmail)?.text = profile.email
    }

    /**
     * headerOff and headerOn are always opposite. profileLogged, logout and preferences are shown
     * only while logged in.
     */
    private fun setLoggedIn(isLoggedIn: Boolean) {
        view?.findViewById<View>(R.id.headerOff)?.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
        view?.findViewById<View>(R.id.headerOn)?.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        view?.findViewById<View>(R.id.profileLogged)?.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        view?.findViewById<View>(R.id.logout)?.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        view?.findViewById<View>(R.id.preferences)?.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        updateGreeting(isLoggedIn)
    }

    /**
     * Only the logged-out header gets a greeting, and it uses the device's local hour. For
     * example, hour 14 falls in 12..17 and gives "Olá, boa tarde".
     */
    private fun updateGreeting(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            view?.findViewById<TextView>(R.id.hello)?.run {
                text = when (hour) {
                    in 0..11 -> "Olá, bom dia"
                    in 12..17 -> "Olá, boa tarde"
                    in 18..23 -> "Olá, boa noite"
                    else -> "Olá"
                }
            }
        }
    }

    private fun showSales() {
        AnalyticsTracker.dispatchEvent(AnalyticsEvent("canal_vendas_item_perfil", EventAction.TAP))

        // The route is passed as a lambda, and the context is taken only when navigation starts.
        DeepLinkFactory.getNavigator { "profile/sales" }
            .navigate { requireContext() }
    }

    private fun showPreferences() {
        DeepLinkFactory.getNavigator { "profile/preferences" }
            .navigate { requireContext() }
    }

    private fun showNotifications() {
        DeepLinkFactory.getNavigator { "profile/notifications" }
            .navigate { requireContext() }
        // The event is logged after navigation has been requested.
        trackEvent("screen_view", EventAction.VIEW, "Notificações")
    }

    private fun showEnvironment() {
        DeepLinkFactory.getNavigator { "profile/developer/environment" }
            .navigate { requireContext() }
    }

    /**
     * The login screen returns a bundle. Only a non-null UserItem under "EXTRA_DATA" switches the
     * screen to logged-in, and a null user leaves it unchanged. Cancelling sets the logged-out
     * layout again.
     */
    private fun onLogin() {
        DeepLinkFactory.getNavigator { "/login" }
            .navigate { requireContext() }
            .withResult { result ->
                val user = result.getParcelable<UserItem>("EXTRA_DATA")
                if (user != null) {
                    setLoggedIn(true)
                    // The UserItem is mapped to a user model and then to the same ProfileItem type
                    // that handleState uses, so both paths show the name the same way.
                    bindUserInfo(user.toUserModel().toDTO())
                }
            }
            .onCancel { setLoggedIn(false) }
    }

    private fun logout() {
        showLogoutDialog()
    }

    private fun showOrders() {
        DeepLinkFactory.getNavigator { "profile/history/orders" }
            .navigate { requireContext() }
        trackEvent("screen_view", EventAction.VIEW, "Pedidos")
    }

    private fun showCard() {
        DeepLinkFactory.getNavigator { "profile/payments" }
            .withArgs {
                Bundle().apply {
                    putBoolean("fromProfile", true)
                }
            }
            .navigate { requireContext() }
    }

    private fun showAddress() {
        // Opens the address list with an explicit intent instead of a deep link.
        startActivity(Intent(context, ListAddressActivity::class.java))
    }

    private fun showUser() {
        DeepLinkFactory.getNavigator { "profile/edit" }
            .navigate { requireContext() }
    }

    private fun showQrCode() {
        DeepLinkFactory.getNavigator { "profile/qrcode" }
            .navigate { requireContext() }
        trackEvent("screen_view", EventAction.VIEW, "Meu ID Exemplo")
    }

    private fun showSupport() {
        DeepLinkFactory.getNavigator { "profile/support" }
            .navigate { requireContext() }
    }

    private fun showLogoutDialog() {
        // "Não" only closes the dialog. Only "Sim" notifies the ViewModel; the layout itself
        // changes later, through handleState.
        MaterialAlertDialogBuilder(requireActivity(), R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle("Sair")
            .setMessage("Deseja realmente sair da sua conta")
            .setNegativeButton("Não") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("Sim") { _, _ ->
                viewModel.onConnectivityChanged(true)
                viewModel.dispatch(OrderState.Draft)
            }
            .show()
    }

    private fun openTerms() {
        // Does nothing while the fragment is detached, because there is no context to open the
        // custom tab with.
        this.context?.let {
            CustomTabLauncher.openUrl(
                it,
                "https://terms.example/"
            )
        }
    }

}
