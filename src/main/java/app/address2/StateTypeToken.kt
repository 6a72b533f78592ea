/*
 * Keeps List<State> as a runtime type so Gson can parse state lists.
 */
package app.address2

import com.google.gson.reflect.TypeToken
import com.ellaria.mercadocarne.core.models.responses.State

class StateTypeToken : TypeToken<List<State>>()
