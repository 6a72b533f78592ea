/*
 * Opens registration step two with the company's mapped detail as a parcelable extra, and sets
 * step one as the back destination.
 */
package app.company

import android.os.Bundle
import deeplink.DeepLinkFactory
import mapping.toDetail
import registration.CompanyItem
import registration2.BusinessRegistrationFragment

fun BusinessRegistrationFragment.startRegister(companyItem: CompanyItem) {
    DeepLinkFactory.instance.create(RegisterStep2Path)
    .extras {
        Bundle().apply {
        val parcel = companyItem.toDetail()
        putParcelable("EXTRA_REGISTER", parcel)
    }
    }.backTo(RegisterStep1Path)
    .launch { requireContext() }
}
