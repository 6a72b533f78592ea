package usecase

import result.Result

/**
 * Binds a use case to the listener that receives its result.
 */
class UseCaseCallback<P, R>(
    val useCase: UseCase<P, R>,
    val listener: (Result<R>) -> Unit
)
