/*
 * Keeps the full generic type List<City> at runtime, which erasure would otherwise lose, so Gson
 * can parse city lists.
 */
package app.address2

import com.google.gson.reflect.TypeToken
import com.ellaria.mercadocarne.core.models.responses.City

class CityTypeToken : TypeToken<List<City>>()
