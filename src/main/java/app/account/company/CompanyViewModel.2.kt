package app.account.company

import registration2.ButtonDisabled
import registration2.ButtonEnabled
import registration2.CompanyDocumentInvalid
import registration2.CompanyDocumentValid
import registration2.CompanyNameInvalid
import registration2.CompanyNameValid
import registration2.FirstNameInvalid
import registration2.FirstNameValid
import registration2.FormState
import registration2.PhoneInvalid
import registration2.PhoneValid
import registration2.RegistryInvalid
import registration2.RegistryValid

/**
 * Every handler below turns a validation result into a FormState-producing action and passes it to
 * dispatchAction. The actions hold no state and a new one is made on each call.
 */
class CompanyViewModel {
    private fun dispatchAction(action: () -> FormState) {
    }

    /**
     * Yields ButtonDisabled, so a field error blocks the button rather than marking a single
     * field.
     */
    private class ShowFieldErrorAction : () -> FormState {
        override fun invoke(): FormState =
            ButtonDisabled
    }

    private class ClearFieldErrorAction : () -> FormState {
        override fun invoke(): FormState =
            ButtonEnabled
    }

    private class OnValidateErrorHandler(private val viewModel: CompanyViewModel) {
        /**
         * The error is never inspected. Any Throwable disables the button, the same state a false
         * flag gives.
         */
        suspend fun invoke(error: Throwable) {
            viewModel.dispatchAction(
                action = OnValidateErrorAction()
            )
        }

        private class OnValidateErrorAction : () -> FormState {
            override fun invoke(): FormState =
                ButtonDisabled
        }
    }

    private class OnValidateFlagHandler(private val viewModel: CompanyViewModel) {
        /**
         * True maps to ButtonEnabled and false to ButtonDisabled. No other state is dispatched
         * from here.
         */
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = ClearFieldErrorAction()
                )

                else -> viewModel.dispatchAction(
                    action = ShowFieldErrorAction()
                )
            }
        }
    }

    private class OnValidatePersonPhoneErrorHandler(private val viewModel: CompanyViewModel) {
        /**
         * A failed check and a false flag both end in PhoneInvalid, so the form state cannot tell
         * them apart.
         */
        suspend fun invoke(error: Throwable) {
            viewModel.dispatchAction(
                action = PersonPhoneErrorAction()
            )
        }

        private class PersonPhoneErrorAction : () -> FormState {
            override fun invoke(): FormState =
                PhoneInvalid
        }
    }

    private class OnValidatePersonPhoneFlagHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = PersonPhoneValidAction()
                )

                else -> viewModel.dispatchAction(
                    action = PersonPhoneInvalidAction()
                )
            }
        }

        private class PersonPhoneValidAction : () -> FormState {
            override fun invoke(): FormState =
                PhoneValid
        }

        private class PersonPhoneInvalidAction : () -> FormState {
            override fun invoke(): FormState =
                PhoneInvalid
        }
    }

    private class OnValidatePersonNameErrorHandler(private val viewModel: CompanyViewModel) {
        /**
         * The person name drives the FirstName states. Any Throwable gives FirstNameInvalid, the
         * same as a false flag.
         */
        suspend fun invoke(error: Throwable) {
            viewModel.dispatchAction(
                action = PersonNameErrorAction()
            )
        }

        private class PersonNameErrorAction : () -> FormState {
            override fun invoke(): FormState =
                FirstNameInvalid
        }
    }

    private class OnValidatePersonNameFlagHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = PersonNameValidAction()
                )

                else -> viewModel.dispatchAction(
                    action = PersonNameInvalidAction()
                )
            }
        }

        private class PersonNameValidAction : () -> FormState {
            override fun invoke(): FormState =
                FirstNameValid
        }

        private class PersonNameInvalidAction : () -> FormState {
            override fun invoke(): FormState =
                FirstNameInvalid
        }
    }

    private class OnValidateCompanyNameErrorHandler(private val viewModel: CompanyViewModel) {
        /**
         * Any Throwable is treated as an invalid company name, the same as a false flag.
         */
        suspend fun invoke(error: Throwable) {
            viewModel.dispatchAction(
                action = CompanyNameErrorAction()
            )
        }

        private class CompanyNameErrorAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyNameInvalid
        }
    }

    private class OnValidateCompanyNameFlagHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = CompanyNameValidAction()
                )

                else -> viewModel.dispatchAction(
                    action = CompanyNameInvalidAction()
                )
            }
        }

        private class CompanyNameValidAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyNameValid
        }

        private class CompanyNameInvalidAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyNameInvalid
        }
    }

    private class OnValidateCompanyDocumentErrorHandler(private val viewModel: CompanyViewModel) {
        /**
         * Any Throwable is treated as an invalid company document, the same as a false flag.
         */
        suspend fun invoke(error: Throwable) {
            viewModel.dispatchAction(
                action = CompanyDocumentErrorAction()
            )
        }

        private class CompanyDocumentErrorAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyDocumentInvalid
        }
    }

    private class OnValidateCompanyDocumentFlagHandler(private val viewModel: CompanyViewModel) {
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = CompanyDocumentValidAction()
                )

                else -> viewModel.dispatchAction(
                    action = CompanyDocumentInvalidAction()
                )
            }
        }

        private class CompanyDocumentValidAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyDocumentValid
        }

        private class CompanyDocumentInvalidAction : () -> FormState {
            override fun invoke(): FormState =
                CompanyDocumentInvalid
        }
    }

    // The registry counts as valid when it is free or the check passed.
    private class RegistryValidityHandler(private val validateCompanyRegistry: CompanyModel.Registry) {
        /**
         * For example, isFree = true with flag = false gives true, and isFree = false returns flag
         * unchanged. Boolean.or does not short-circuit, but both operands are plain values here.
         */
        suspend fun invoke(flag: Boolean): Boolean =
            (validateCompanyRegistry.isFree)
                .or(other = flag)
    }

    private class OnValidateRegistryFlagHandler(private val viewModel: CompanyViewModel) {
        /**
         * True gives RegistryValid and false gives RegistryInvalid. Whether a free registry counts
         * is left to the flag passed in.
         */
        suspend fun invoke(flag: Boolean) {
            when {
                flag -> viewModel.dispatchAction(
                    action = RegistryValidAction()
                )

                else -> viewModel.dispatchAction(
                    action = RegistryInvalidAction()
                )
            }
        }

        private class RegistryValidAction : () -> FormState {
            override fun invoke(): FormState =
                RegistryValid
        }

        private class RegistryInvalidAction : () -> FormState {
            override fun invoke(): FormState =
                RegistryInvalid
        }
    }
}
