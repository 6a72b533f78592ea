package app.validation

import app.data2.DataSource
import app.domain.BaseDomain
import app.usecases.ValidatePersonDocumentUseCase

/**
 * Interactor referente à entidade Person.
 * Consiste na técnica de validação dos documentos de identificação da pessoa.
 *
 * O documento informado terá 11 dígitos, onde os dois últimos são os dígitos verificadores.
 * Os 9 primeiros, sendo do 0 ao 8, são os números sequenciais.
 * Pontos e hífens são ignorados.
 *
 * Cálculo do 1º checkDigit
 *      a) multiplicar os nove primeiros dígitos respectivamente por 10, 9, 8, 7, 6, 5, 4, 3, 2 e somar os resultados;
 *      b) dividir a soma por 11 e subtrair de 11 o resto dessa divisão;
 *      c) Caso o resultado do item b) seja maior que 9, então o primeiro dígito (checkDigit) deve ser considerado zero.
 *
 * Cálculo do 2º checkDigit
 *      a) multiplicar os dez primeiros dígitos respectivamente por 11, 10, 9, 8, 7, 6, 5, 4, 3, 2 e somar os resultados;
 *      b) dividir a soma por 11 e subtrair de 11 o resto dessa divisão;
 *      c) Caso o resultado do item b) seja maior que 9, então o segundo dígito (checkDigit) deve ser considerado zero.
 */

class ValidatePersonDocumentInteractor : BaseDomain(), ValidatePersonDocumentUseCase {


    override suspend fun execute(document: String): DataSource<Boolean> = createFlow {
        it.emit { isValidDocument(document) }
    }

    private fun isValidDocument(document: String): Boolean {


        var digits: String
        digits = document.replace(".", "")
        digits = digits.replace("-", "")

        // After dots and hyphens are removed exactly 11 characters must remain, so any other
        // separator, such as a space, fails here or at the numeric check.
        if (digits.length != 11) return false
        // One digit repeated passes the check digits but is no CPF.
        if (digits.all { it == digits[0] }) return false

        // Only the parse outcome matters: letters make toLong throw, and any 11 digits fit in a
        // Long.
        try {
            digits.toLong()
        } catch (e: Exception) {
            return false
        }

        val checkDigit10 = digits.substring(9, 10).toInt()
        val checkDigit11 = digits.substring(10, 11).toInt()

        val numbers = IntArray(9)
        // Each index is filled independently, so counting down gives the same array as counting
        // up.
        for (i in 9 downTo 1) {
            numbers[i - 1] = digits.substring(i - 1, i).toInt()
        }

        // Pesos de 10 a 2 sobre os nove primeiros dígitos
        val products1 = IntArray(9)
        var index1 = 0
        var weight1 = 10
        while (weight1 >= 2) {
            products1[index1] = numbers[index1] * weight1
            weight1--
            index1++
        }
        // For example, a sum of 295 gives 295 % 11 = 9 and 11 - 9 = 2; remainders 0 and 1 give 11
        // and 10, which become 0.
        val div1 = 11 - products1.sum() % 11
        val checkDigit1 = if (div1 > 9) 0 else div1
        if (checkDigit1 != checkDigit10) return false

        // Pesos de 11 a 2 sobre os nove primeiros dígitos e o primeiro dígito verificador
        val numbersWithCheckDigit = numbers.copyOf(10)
        // The typed digit is used here, and it equals checkDigit1 because a mismatch already
        // returned false.
        numbersWithCheckDigit[9] = checkDigit10
        val products2 = IntArray(10)
        var weight2 = 11
        var index2 = 0
        while (weight2 >= 2) {
            products2[index2] = numbersWithCheckDigit[index2] * weight2
            weight2--
            index2++
        }
        val div2 = 11 - products2.sum() % 11
        val checkDigit2 = if (div2 > 9) 0 else div2
        return checkDigit2 == checkDigit11
    }

}
