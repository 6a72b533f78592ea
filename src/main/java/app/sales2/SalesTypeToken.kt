/*
 * Gives Gson the Sales type token used when parsing the bundled sales JSON.
 */
package app.sales2

import com.google.gson.reflect.TypeToken
import com.ellaria.mercadocarne.core.models.responses.Sales

class SalesTypeToken : TypeToken<Sales>()
