package commerce

import androidx.fragment.app.Fragment
import app.base2.BaseActivity2
import com.ellaria.mercadocarne.client.R
import org.robolectric.Robolectric

/** A plain screen of the app's own base, holding one fragment, where the main screen's other tabs are not needed. */
class ScreenHost : BaseActivity2() {
    override fun getLayoutResId() = R.layout.activity_container

    companion object {
        fun <T : Fragment> show(fragment: T): Pair<ScreenHost, T> {
            val host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            Shop.settle()
            return host to fragment
        }
    }
}
