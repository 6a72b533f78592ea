/*
 * Validates a credit card form one field at a time and saves the card for the signed-in user.
 * handleAction sends each ProfileAction subtype to a handler that returns a flow of UiState. The
 * card number, holder, expiration and document handlers each store their result in shared fields,
 * then call onEnableButton. That call enables the button only when all four checks have passed.
 * Saving looks up the user's email, rejects a card number already stored under it, and otherwise
 * stores the card.
 */
package creditcard.viewmodel

import app.account2.AccountDomain
import app.base2.BaseViewModel
import app.core.ext.emit
import app.mapper.toUserEntity
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import creditcard.ButtonDisabledState
import creditcard.ButtonEnabledState
import creditcard.CardBrandState
import creditcard.CardErrorState
import creditcard.CardExistsState
import creditcard.CardSavedState
import creditcard.DocumentErrorState
import creditcard.ExpirationErrorState
import creditcard.FirstNameErrorState
import creditcard.LoadingState
import creditcard.ReadyState
import creditcard.SaveErrorState
import creditcard.SavingState
import creditcard.UiState
import data.creditcard.CreditCardStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import validation.Validator

class CreditCardViewModel(
    private val validationInteractor: Validator,
    private val creditCardRepository: CreditCardStore,
    private val accountInteractor: AccountDomain,
) : BaseViewModel<UiState, ProfileAction>() {


    /**
     * Written only when card number validation succeeds; UNKNOWN means no recognized brand, which
     * keeps the button disabled.
     */
    private var paymentMethodType = PaymentMethodType.UNKNOWN

    /**
     * The flags start false and are overwritten on every new input, so a later invalid entry
     * disables the button again.
     */
    private var holderValid = false
    private var documentValid = false
    private var expirationValid = false

    // Once every field is valid, re-emits the valid states before enabling the button.
    private suspend fun FlowCollector<UiState>.onEnableButton() {
        // Fields can be validated in any order, because each handler rechecks all four conditions
        // against the stored state.
        if (paymentMethodType != PaymentMethodType.UNKNOWN && holderValid && expirationValid && documentValid) {
            emit(CardBrandState(paymentMethodType))
            emit(LoadingState)
            emit(SavingState)
            emit(ReadyState)
            emit(ButtonEnabledState)
        } else {
            emit(ButtonDisabledState)
        }
    }

    /**
     * A missing user or email and any exception from the lookup or the store all end in
     * SaveErrorState.
     */
    private suspend fun onSaveCard(action: ProfileAction.InvalidateRefreshToken) = flow {
        try {
            val extractValue = accountInteractor.getUser()?.email
            if (extractValue != null) {
                creditCardRepository.getCardsByEmail(
                    extractValue
                ).let {
                    // Duplicates are found by plain string equality of card numbers under the same
                    // email.
                    if (it.any { userEntity ->
                            userEntity.cardNumber == action.card.cardNumber
                        }) {
                        emit(CardExistsState)
                    } else {
                        creditCardRepository.saveCard(action.card.toUserEntity(extractValue))
                        emit(CardSavedState(action.card))
                    }
                }
            } else {
                emit(SaveErrorState)
            }
        } catch (e: Exception) {
            emit(SaveErrorState)
        }
    }

    private suspend fun onValidateCardDocument(action: ProfileAction.InvalidateToken) = flow {
        documentValid = validationInteractor.isValidDocument(action.document)
        if (documentValid) {
            emit(ReadyState)
        } else {
            emit(DocumentErrorState)
        }
        onEnableButton()
    }

    private suspend fun onValidateCardExpiration(action: ProfileAction.LoadToken) = flow {
        // Month 01-12, optional slash, then a two- or four-digit year
        expirationValid = validationInteractor.matchesRegex(
            action.expiration,
            Regex("(0[1-9]|1[0-2])\\/?([0-9]{4}|[0-9]{2})")
        )
        if (expirationValid) {
            emit(SavingState)
        } else {
            emit(ExpirationErrorState)
        }
        onEnableButton()
    }

    private suspend fun onValidateCardHolder(action: ProfileAction.ValidityFlag) = flow {
        holderValid = validationInteractor.hasMinLength(action.holder, 3)
        if (holderValid) {
            emit(LoadingState)
        } else {
            emit(FirstNameErrorState)
        }
        onEnableButton()
    }


    private suspend fun onValidateCardNumber(action: ProfileAction.ValidateCardNumber) = emit(
        validationInteractor.validateCreditCard(action.cardNumber.replace("[^\\d]".toRegex(), "")),
        action = action,
        onSuccess = {
            paymentMethodType = it
            onEnableButton()
            if (paymentMethodType != PaymentMethodType.UNKNOWN) {
                emit(CardBrandState(it))
            } else {
                emit(CardErrorState)
            }
        },
        onError = { _ ->
            emit(CardErrorState)
        },
    )


    /**
     * The when has no else branch and covers the five action types, each routed to its own
     * handler.
     */
    override suspend fun handleAction(action: ProfileAction): Flow<UiState> = when (action) {
        is ProfileAction.ValidateCardNumber -> onValidateCardNumber(action)
        is ProfileAction.ValidityFlag -> onValidateCardHolder(action)
        is ProfileAction.LoadToken -> onValidateCardExpiration(action)
        is ProfileAction.InvalidateToken -> onValidateCardDocument(action)
        is ProfileAction.InvalidateRefreshToken -> onSaveCard(action)
    }
}
