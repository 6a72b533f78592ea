/*
 * Declares one suspending check of a zip code that returns a DataBox wrapping a ZipCode.
 */
package zipcode

import app.data2.DataBox
import com.ellaria.mercadocarne.core.models.responses.ZipCode

interface CatalogGateway {
    suspend fun validateZipCode(zipCode: String): DataBox<ZipCode>
}
