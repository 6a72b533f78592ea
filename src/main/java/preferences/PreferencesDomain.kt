package preferences

import app.data.PaymentSource
import app.data2.DataBox

/**
 * The product lists' visualization (a ViewPreferenceType ordinal) kept on the device.
 */
interface PreferencesDomain {
    suspend fun getPreferences(): DataBox<Int>
    suspend fun saveVisualization(view: Int)
}

class VisualizationPreferences(private val preferences: PaymentSource) : PreferencesDomain {
    override suspend fun getPreferences() = DataBox.success(preferences.getListView())
    override suspend fun saveVisualization(view: Int) = preferences.setListView(view)
}
