/*
 * Returns one kit's details as a DataSource by passing the kit page and kit id straight to the
 * product repository inside the base domain's createFlow.
 */
package app.product.interactors

import app.data2.DataSource
import app.domain.BaseDomain
import com.ellaria.mercadocarne.core.models.responses.Kit
import product2.ProductRepository
import usecase.GetKitDetailsUseCase

class GetKitDetailsInteractor(
    private val productsRepository: ProductRepository,
) : BaseDomain(), GetKitDetailsUseCase {

    override suspend fun execute(kitPage: String, kitId: String): DataSource<Kit> = createFlow {
        emitResponse(productsRepository.getKitDetails(kitPage, kitId))
    }

}
