package location2

import events.EventMessage

/** Takes the permission answers the recipe screens receive (sharing the recipe's image). */
interface PermissionHandler {
    fun isRequestCodeValid(event: EventMessage): Boolean
    fun postOnRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        postOnRequestPermissionsResult(requestCode, grantResults)
}
