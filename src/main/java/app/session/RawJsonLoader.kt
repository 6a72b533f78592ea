/*
 * Reads JSON files bundled under /raw on the classpath and parses them with Gson into the type the
 * caller asks for.
 */
package app.session

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.net.URL

class RawJsonLoader(private val converter: Gson) {
    /**
     * Reads /raw/<name>.json from the classpath as the given type.
     */
    fun <T> getJson(type: Type, name: String): T = converter.fromJson(readText(getResourceUrl(name)), type)

    /**
     * The !! throws a NullPointerException when no resource has that name.
     */
    private fun getResourceUrl(name: String): URL =
        RawJsonLoader::class.java.getResource("/raw/$name.json")!!

    /**
     * The use block closes the reader once the text is read.
     */
    private fun readText(jsonUrl: URL) =
        BufferedReader(InputStreamReader(FirebasePerfUrlConnection.openStream(jsonUrl), Charsets.UTF_8)).use { reader ->
            reader.readText()
        }
}
