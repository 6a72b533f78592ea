package zipcode

import app.data2.DataSource

/**
 * The zip code the buyer chose, or an empty string when none is stored yet.
 */
interface GetZipCodeUseCase {
    suspend fun execute(): DataSource<String>
    suspend operator fun invoke() = execute()
}
