package standin

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/*
 * Stand-in for Google Play services' fused location provider, which needs the Play services app
 * (not on Robolectric's device): a Robolectric shadow of FusedLocationProviderClient that hands the
 * platform GPS provider's locations (Robolectric's LocationManager shadow, moved by a test with
 * simulateLocation) to the app's LocationCallback.
 */
@Implements(FusedLocationProviderClient::class)
class PlayServicesLocation {
    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener, looper ?: Looper.getMainLooper())
        return Tasks.forResult(null)
    }
}

/*
 * Stand-in for the platform's geocoding service (none on Robolectric's device): a Robolectric shadow
 * of Geocoder that finds the addresses nearest a position among those shipped for the Places
 * stand-in (places/addresses.json), within a kilometre.
 */
@Implements(Geocoder::class)
class StandInGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        val known = JSONArray(javaClass.classLoader!!.getResource("places/addresses.json")!!.readText())
        return (0 until known.length()).map { known.getJSONObject(it) }
            .map { it to FloatArray(1).also { d -> Location.distanceBetween(latitude, longitude, it.getDouble("lat"), it.getDouble("lng"), d) }[0] }
            .filter { it.second <= 1_000 }.sortedBy { it.second }.take(maxResults)
            .map { (place, _) ->
                Address(Locale.getDefault()).apply {
                    setAddressLine(0, "${place.getString("street")}, ${place.getString("postalTown")}")
                    countryCode = place.getString("country")
                    this.latitude = place.getDouble("lat")
                    this.longitude = place.getDouble("lng")
                }
            }
    }
}
