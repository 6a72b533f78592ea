/*
 * Emits through createFlow whether the text has at least minLength characters, so a length equal
 * to minLength passes.
 */
package app.validation

import app.data2.DataSource
import app.domain.BaseDomain
import app.usecase.ValidateLengthUseCase

class ValidateLengthInteractor : BaseDomain() ,
    ValidateLengthUseCase{

    override suspend fun execute(text:String,minLength :Int):DataSource<Boolean>{
        return createFlow {
            it.emit { text.length >= minLength }
        }
    }
}
