package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Reports the device going on and off line to one listener, while a screen is in the foreground
 * (screens register in onResume and unregister in onPause).
 */
class ConnectivityMonitor private constructor() : ConnectivityManager.NetworkCallback() {

    private var listener: ((Boolean) -> Unit)? = null
    private var manager: ConnectivityManager? = null

    fun register(context: Context?) {
        val connectivityManager = context?.getSystemService(ConnectivityManager::class.java) ?: return
        unregister(context)
        manager = connectivityManager
        connectivityManager.registerDefaultNetworkCallback(this)
    }

    fun unregister(context: Context?) {
        manager?.unregisterNetworkCallback(this)
        manager = null
    }

    fun setOnChangeListener(listener: (isConnected: Boolean) -> Unit) {
        this.listener = listener
    }

    fun setListener(listener: (isConnected: Boolean) -> Unit) = setOnChangeListener(listener)

    override fun onAvailable(network: Network) {
        listener?.invoke(true)
    }

    override fun onLost(network: Network) {
        listener?.invoke(false)
    }

    companion object {
        private val instance = ConnectivityMonitor()

        fun getInstance(): ConnectivityMonitor = instance
    }
}
