/*
 * Turns a LoadProfileAction into a flow of QR screen states. The fetched profile goes to a shared
 * emit helper together with three blocks: the first emits loading, the second builds the success
 * state and the third emits a failure. The success block asks the token service for a Base64 QR
 * image, passing the stored user's document and email, then decodes that image into a bitmap shown
 * next to the profile.
 */
package app.qrcode

import android.graphics.BitmapFactory
import android.util.Base64
import api.user.ProfileService
import api.user.TokenService
import app.account2.AccountDomain
import app.base2.BaseViewModel
import app.core.ext.emit
import app.mapper.toProfileModel
import kotlinx.coroutines.flow.Flow
import java.math.BigInteger

class QrCodeViewModel(
    private val accountDomain: AccountDomain,
    private val getQrCodeInteractor: TokenService,
    private val getProfileInteractor: ProfileService
) : BaseViewModel<QrCodeState, QrCodeAction>() {
    override suspend fun loadState(action: QrCodeAction): Flow<QrCodeState> {
        return when(action) {
            is QrCodeAction.LoadProfileAction -> loadProfile(action)
        }
    }

    private suspend fun loadProfile(action: QrCodeAction.LoadProfileAction): Flow<QrCodeState> {
        // The profile is fetched before emit runs, and its result goes to emit.
        val dataSource = getProfileInteractor.fetchProfile()
        return emit(
            dataSource, action, {
                this.emit(QrCodeState.QrCodeLoading)
            }, {
                 // A missing user or field falls back to an empty string.
                 val email = accountDomain.getUser()?.email ?: ""
                 val token = accountDomain.getUser()?.document ?: ""
                val code = getQrCodeInteractor.requestToken(BigInteger(token), email).getOrNull()
                // The code is read as Base64, and the whole byte array becomes one bitmap.
                val decodeByteArray = Base64.decode(code, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(decodeByteArray, 0, decodeByteArray.size)
                emit(QrCodeState.Success(profile = it.toProfileModel(), image = bitmap))
            },  {
                emit(QrCodeState.Failure(it.localizedMessage ?: ""))
            }
        )
    }
}
