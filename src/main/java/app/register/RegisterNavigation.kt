/*
 * Sends the user from register step 2 to step 3 by deep link, passing the register item merged
 * with the entered credentials and the flow type's name as bundle extras.
 */
package app.register

import android.os.Bundle
import deeplink.DeepLinkFactory
import mapping.withItem
import registration.AuthFlow
import registration.CredentialItem
import registration.RegisterItem
import com.ellaria.mercadocarne.client.features.account.register.step2.ui.PasswordFragment

fun PasswordFragment.navigateToCredentials(
    registerFlowType: AuthFlow,
    registerItem: RegisterItem,
    credentialItem: CredentialItem
) {
    DeepLinkFactory.instance.create(RegisterStep3Route).withArguments {
        Bundle().apply {
            putParcelable("EXTRA_REGISTER", registerItem.withItem(credentialItem))
            // The flow travels as its enum constant name string.
            putString("EXTRA_FLOW_TYPE", registerFlowType.name)
        }
    }.from(RegisterStep2Route).navigate { context }
}
