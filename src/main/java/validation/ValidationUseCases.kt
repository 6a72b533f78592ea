/*
 * Each interface declares one suspending execute that yields a DataSource of Boolean. Its default
 * members forward to execute unchanged, so an implementation overrides execute only, while callers
 * may use call syntax or the named forms. ValidateEmailUseCase is an alias of the domain type, not
 * a new interface.
 */
package validation

import app.data2.DataSource

// The field checks the register, profile and password screens run (app/validation interactors).
// The view models call them as functions, the interactors implement execute.

interface ValidateLengthUseCase {
    suspend fun execute(text: String, minLength: Int): DataSource<Boolean>
    /**
     * Call syntax, so validateLength(text, 8) runs execute(text, 8).
     */
    suspend operator fun invoke(text: String, minLength: Int) = execute(text, minLength)
    suspend fun validate(text: String, minLength: Int) = execute(text, minLength)
}

interface ValidateEqualsUseCase {
    suspend fun execute(left: String, right: String): DataSource<Boolean>
    suspend operator fun invoke(left: String, right: String) = execute(left, right)
    /**
     * Both strings reach execute in the order given.
     */
    suspend fun validate(left: String, right: String) = execute(left, right)
}

interface ValidateRegexUseCase {
    suspend fun execute(input: String, regex: Regex): DataSource<Boolean>
    suspend operator fun invoke(input: String, regex: Regex) = execute(input, regex)
    /**
     * matches is only another name for execute and does not run the regex itself.
     */
    suspend fun matches(input: String, regex: Regex) = execute(input, regex)
}

/**
 * Person and company documents get separate interfaces, so each can be bound to its own
 * implementation.
 */
interface ValidatePersonDocumentUseCase {
    suspend fun execute(document: String): DataSource<Boolean>
    suspend operator fun invoke(document: String) = execute(document)
}

interface ValidateCompanyDocumentUseCase {
    suspend fun execute(document: String): DataSource<Boolean>
    suspend operator fun invoke(document: String) = execute(document)
}

typealias ValidateEmailUseCase = app.domain.validation.ValidateEmailUseCase
