/*
 * Auth state with an optional address, printed as Success(data=...).
 */
package app.state

import app.model.AddressItem

data class ProfileLoaded(val data: AddressItem?)
    : AuthState() {
    override fun toString() = "Success(data=$data)"
}
