/*
 * Turns each LoadState action into a flow of PaymentState by running one of three use cases: saved
 * payment methods, payment types or local cashbacks. The payment-types path caches its mapped
 * result in paymentTypes, and the saved-cards path reads that cache to attach a type to each card.
 * So if types have not loaded successfully first, cards get a null paymentMethod. Every path goes
 * through the private DataSource.emit adapter, which passes the flow collector into each callback.
 */
package payments.select

import androidx.lifecycle.MutableLiveData
import app.account2.AccountDomain
import app.base2.BaseViewModel
import app.cashback.GetLocalCashbacksUseCase
import app.core.ext.emit
import app.core.ext.emit as emitEach
import app.base2.UiAction
import app.data2.DataSource
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toPaymentMethod
import app.mapper.toPaymentMethodModel
import app.payment.PaymentState
import app.payment.type.PaymentTypeItem
import app.usecase.GetPaymentMethodsUseCase
import app.usecase.GetPaymentTypesUseCase
import kotlinx.coroutines.flow.Flow

class PaymentMethodViewModel(
    private val accountDomain: AccountDomain,
    private val getPaymentMethodInteractor: GetPaymentMethodsUseCase,
    private val getPaymentTypesUseCase: GetPaymentTypesUseCase,
    private val getLocalCashbacksUseCase: GetLocalCashbacksUseCase
) : BaseViewModel<PaymentState, LoadState>() {

    /**
     * Written only by onLoadPaymentTypes on success and read by onLoadSavedPaymentMethods; it
     * stays null until the first successful types load.
     */
    private val paymentTypes = MutableLiveData<List<PaymentTypeItem>>()

    override suspend fun handleAction(action: LoadState): Flow<PaymentState> {
        // The when has no else branch, so LoadState must be a closed type, and adding a subtype
        // forces a new branch here.
        return when (action) {
            is LoadState.Loading -> onLoadSavedPaymentMethods(action)
            is LoadState.Empty -> onLoadPaymentTypes(action)
            is LoadState.Failed -> onCashback(action)
        }
    }

    private suspend fun onCashback(action: LoadState): Flow<PaymentState> {
        val cashbackFlow = getLocalCashbacksUseCase()
        // No onLoading is passed, so the default no-op applies and this path never emits
        // PaymentState.Loading.
        return cashbackFlow.emit(
            action,
            onSuccess = { emitter, response ->
                if (response.isEmpty()) {
                    // An empty list and an error both end in Empty, so collectors cannot tell the
                    // two cases apart.
                    emitter.emit(PaymentState.Empty)
                } else {
                    emitter.emit(PaymentState.CashbackSuccess(response))
                }
            },
            onError = { emitter, error ->
                emitter.emit(PaymentState.Empty)
            }
        )
    }

    private suspend fun onLoadPaymentTypes(action: LoadState): Flow<PaymentState> {
        val paymentTypesFlow = getPaymentTypesUseCase()
        // On success the cache is set before emitting; on error Hidden is emitted and any earlier
        // cached list is kept.
        return paymentTypesFlow.emit(
            action,
            onLoading = { emitter -> emitter.emit(PaymentState.Loading) },
            onSuccess = { emitter, response ->
                paymentTypes.value = response.map { it.toPaymentMethodModel() }
                emitter.emit(PaymentState.PaymentTypes(paymentTypes.value ?: arrayListOf()))
            },
            onError = { emitter, error ->
                emitter.emit(PaymentState.Hidden)
            }
        )
    }

    private suspend fun onLoadSavedPaymentMethods(action: LoadState): Flow<PaymentState> {
        // A missing user or email sends an empty string to the use case.
        val email = accountDomain.getUser()?.email ?: ""

        val cardsFlow = getPaymentMethodInteractor(email)
        return cardsFlow.emit(
            action,
            onLoading = { emitter -> emitter.emit(PaymentState.Loading) },
            onSuccess = { emitter, response ->

                // attach the matching loaded payment type to each saved card
                val cards = response.map { it.toPaymentMethod() }.map { item ->
                    val paymentType = paymentTypes.value?.find {
                        // A card is matched by comparing its method display text with the type
                        // name, and the first equal name wins.
                        item.method.display == it.name
                    }
                    // With no cache or no match, paymentType is null, and copy keeps every other
                    // card field.
                    item.copy(paymentMethod = paymentType)
                }
                emitter.emit(PaymentState.SavedCards(cards))


            },
            onError = { emitter, error ->
                emitter.emit(PaymentState.Hidden)
            }
        )
    }

    /**
     * The callbacks above take the collector as their first argument.
     */
    private suspend fun <T> DataSource<T>.emit(
        action: UiAction,
        onLoading: suspend (FlowCollector<PaymentState>) -> Unit = {},
        onSuccess: suspend (FlowCollector<PaymentState>, T) -> Unit,
        onError: suspend (FlowCollector<PaymentState>, Throwable) -> Unit,
    ): Flow<PaymentState> = emitEach<T, UiAction, PaymentState>(
        action,
        onLoading = { onLoading(this as FlowCollector<PaymentState>) },
        onSuccess = { onSuccess(this as FlowCollector<PaymentState>, it) },
        onError = { onError(this as FlowCollector<PaymentState>, it) },
    )
}
