/*
 * Emits through createFlow whether the two strings are exactly equal, case-sensitive and
 * untrimmed.
 */
package app.validation

import app.data2.DataSource
import app.domain.BaseDomain
import app.usecase.ValidateEqualsUseCase

class ValidateEqualsInteractor : BaseDomain() ,
    ValidateEqualsUseCase{

    override suspend fun execute(left:String,right:String):DataSource<Boolean>{
        return createFlow {
            it.emit { left == right }
        }
    }
}
