/*
 * Creates an instance of the given class on first request and returns that same instance
 * afterwards.
 */
package provider

class LazyResourceProvider<T : ViewProvider>(
    private val resourceProviderClass: Class<T>
) {
    private lateinit var resourceProvider: T

    fun getResourceProvider(): T {
        if (!::resourceProvider.isInitialized) {
            // newInstance needs the class to have an accessible no-argument constructor.
            resourceProvider = resourceProviderClass.newInstance()
        }
        return resourceProvider
    }
}
