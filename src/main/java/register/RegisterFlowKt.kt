/*
 * Launches the second registration step as a deep link, passing the person as a parcelable under
 * EXTRA_REGISTER and naming the first step as its origin.
 */
package register

import android.os.Bundle
import deeplink.DeepLinkFactory
import app.registration.personal.PersonalDataFragment
import mapping.toModel
import registration.PersonItem

fun PersonalDataFragment.openRegisterFlow(personItem: PersonItem) {
    DeepLinkFactory.instance.create(SecondStepRoute)
        .withArguments {
            Bundle().apply {
                putParcelable("EXTRA_REGISTER", personItem.toModel())
            }
        }
        .withOrigin(FirstStepRoute)
        .launch { requireContext() }
}
