// Stand-in for Play services' fused location: the passive provider's last fix, from any provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.*;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            // Reads only the passive provider, unlike the fused provider.
            return new Task<>(locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER), null);
        } catch (SecurityException e) {
            return new Task<>(null, e);
        }
    }
}
