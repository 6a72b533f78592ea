package usecase

import result.Result

/**
 * A blocking unit of work; UseCaseLauncher runs it off the main thread.
 */
abstract class UseCase<P, R> {
    abstract fun execute(input: P?): Result<R>
}
