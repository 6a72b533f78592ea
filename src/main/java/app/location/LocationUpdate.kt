/*
 * Holds one reported latitude and longitude pair, filled step by step through a mutable Builder
 * whose setters return the Builder for chaining.
 */
package app.location

/**
 * A position the device's location service reported, built as
 * LocationUpdate.builder().latitude(..).longitude(..).build().
 */
data class LocationUpdate(val latitude: Double, val longitude: Double) {
    class Builder {
        /**
         * A coordinate that is never set stays 0.0, so build() never fails.
         */
        private var latitude = 0.0
        private var longitude = 0.0
        fun latitude(value: Double) = apply { latitude = value }
        fun longitude(value: Double) = apply { longitude = value }
        fun build() = LocationUpdate(latitude, longitude)
    }

    companion object {
        fun builder() = Builder()
    }
}
