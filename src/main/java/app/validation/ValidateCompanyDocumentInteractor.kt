/*
 * Strips punctuation, then requires a length of 14 and a string that is not all one digit, and
 * then checks both check digits against a weighted mod-11 sum. execute publishes the result
 * through createFlow.
 */
package app.validation

import app.data2.DataSource
import app.domain.BaseDomain
import app.usecase.ValidateCompanyDocumentUseCase

// Checks a 14-digit company document number and its two check digits.

class ValidateCompanyDocumentInteractor : BaseDomain() ,
    ValidateCompanyDocumentUseCase {
    private fun isValidDocument(document: String): Boolean {
        val onlyNumbersDocument = document
            .replace(".", "")
            .replace("-", "")
            .replace("/", "")

        // The conditions short-circuit in order, so a string of the wrong length never reaches the
        // index lookups.
        return hasValidLength(onlyNumbersDocument) &&
                hasNoRepeatedDigits(onlyNumbersDocument) &&
                hasValidCheckDigit(true,onlyNumbersDocument) &&
                hasValidCheckDigit(false,onlyNumbersDocument)
    }

    private fun hasValidLength(onlyNumbersDocument: String): Boolean{
        return onlyNumbersDocument.length == 14
    }

    private fun hasNoRepeatedDigits(onlyNumbersDocument: String): Boolean{
        // Rejects strings such as fourteen zeros, whose weighted sum is 0 and would otherwise pass
        // both checks.
        return (0..9).map{ onlyNumbersDocument == it.toString().repeat(14) }
            .none { it == true }
    }

    private fun hasValidCheckDigit(
        isCheckDigit1: Boolean,
        onlyNumbersDocument: String
    ):Boolean{
        // The first check digit sits at index 12 and is computed from indices 0..11. The second
        // sits at index 13 and is computed from indices 0..12, so offset shifts the weights by
        // one.
        val checkDigitIndex = if(isCheckDigit1) 11 else 12

        val offset = if(isCheckDigit1) 0 else 1

        var total = 0

        for (index in checkDigitIndex downTo 0){
            // 2 -> 9
            // (11 - index) -> 9 a 2
            val weightPosition = (offset + 11 - index) % 8 + 2
            val digitPonderado = onlyNumbersDocument[index].toString().toInt()
            val ponderatedCurrentValue = digitPonderado * weightPosition
            total += ponderatedCurrentValue
        }


        val modulo = total % 11

        // A remainder of 0 or 1 gives 0, and any other remainder gives 11 minus it, so a remainder
        // of 3 gives 8.
        val calculatedCheckDigit = if(modulo == 0 || modulo == 1){
            0
        }else{
            11 - modulo
        }


        val inputCheckDigit = onlyNumbersDocument[checkDigitIndex + 1].toString().toInt()
        return calculatedCheckDigit == inputCheckDigit
    }

    override suspend fun execute(document : String): DataSource<Boolean> {
        return createFlow {
            it.emit { isValidDocument(document) }
        }
    }
}
