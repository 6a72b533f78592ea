/*
 * Fragment extensions that look up the device's current position and request fine-location
 * permission. getCurrentLocation reports through a callback. It passes null when permission is
 * missing or no position is known, a 0.0/0.0 update in some provider cases, and otherwise a
 * location's latitude and longitude. On Android R and later it reads cached last-known locations
 * at once. On older versions it asks LocationManager for a single update and answers later from a
 * listener.
 */
package location2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.location.LocationUpdate

@Suppress("DEPRECATION")
@SuppressLint("MissingPermission")
fun Fragment.getCurrentLocation(onLocation: (LocationUpdate?) -> Unit) {
    if (ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        val lm = requireActivity().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE
        // If the best enabled fine-accuracy provider is the passive one, a 0.0/0.0 update is sent
        // first. The function does not return here, so the branches below still run and may call
        // onLocation a second time.
        if (lm?.getBestProvider(criteria, true) == LocationManager.PASSIVE_PROVIDER) {
            onLocation.invoke(LocationUpdate.builder().latitude(0.0).longitude(0.0).build())
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Uses the best enabled provider and falls back to the network provider name when none
            // is returned. A null lm leaves location null.
            val location = lm?.getLastKnownLocation(lm.getBestProvider(criteria, true) ?: LocationManager.NETWORK_PROVIDER)

            if (location != null) {
                val update = LocationUpdate.builder()
                    .latitude(location.latitude)
                    .longitude(location.longitude)
                    .build()
                onLocation.invoke(update)
            } else {
                // When that provider has no cached fix, the passive provider's cached location is
                // tried before reporting null.
                val passiveLocation = lm?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                if (passiveLocation != null) {
                    val update = LocationUpdate.builder()
                        .latitude(passiveLocation.latitude)
                        .longitude(passiveLocation.longitude)
                        .build()
                    onLocation.invoke(update)
                } else {
                    onLocation.invoke(null)
                }
            }

        } else {
            // On versions before R the result arrives asynchronously in this listener, after the
            // function has returned.
            val locationListener: LocationListener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    val update = LocationUpdate.builder()
                        .latitude(location.latitude)
                        .longitude(location.longitude)
                        .build()
                    onLocation.invoke(update)
                }

                override fun onStatusChanged(s: String?, i: Int, bundle: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                // A disabled provider is reported as a 0.0/0.0 update, not as null.
                override fun onProviderDisabled(provider: String) {
                    onLocation.invoke(LocationUpdate.builder().latitude(0.0).longitude(0.0).build())
                }
            }

            // Passing a null Looper makes the callbacks run on the calling thread's Looper.
            lm?.requestSingleUpdate(criteria, locationListener, null)
        }
    } else {
        // Without ACCESS_FINE_LOCATION granted, the callback gets null immediately, and no
        // permission is requested here.
        onLocation.invoke(null)
    }
}

fun Fragment.requestLocationPermission() {
    // The activity receives request code 100 in its permission result callback for this request.
    requireActivity().requestPermissions(
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
        100
    )
}
