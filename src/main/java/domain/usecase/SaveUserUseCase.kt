/*
 * Names app.domain.usecase.SaveUserUseCase in this package; both names denote one type.
 */
package domain.usecase

typealias SaveUserUseCase = app.domain.usecase.SaveUserUseCase
