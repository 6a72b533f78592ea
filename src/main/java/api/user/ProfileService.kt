/*
 * Suspending, argument-free fetch of a profile, wrapped in DataSource.
 */
package api.user

import app.data2.DataSource
import com.ellaria.mercadocarne.core.models.responses.Profile

interface ProfileService {
    suspend fun fetchProfile(): DataSource<Profile>
}
