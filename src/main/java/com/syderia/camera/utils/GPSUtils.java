/*
 * Wraps LocationManager and Geocoder. It checks whether either the GPS or the network provider is
 * on, reads the best enabled provider's last fix, and turns coordinates into one address line. The
 * last two use the static app context, so App.onCreate must have run first.
 */
package com.syderia.camera.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.syderia.camera.common.App;

import java.io.IOException;
import java.util.List;

public class GPSUtils {
    public static boolean isLocationProviderEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    public static Location getLastLocation() {
        LocationManager manager = (LocationManager) App.myContext.getSystemService(Context.LOCATION_SERVICE);
        // An empty Criteria accepts any provider. With none enabled, this returns null without
        // asking for a fix.
        String provider = manager.getBestProvider(new Criteria(), true);
        return provider == null ? null : manager.getLastKnownLocation(provider);
    }

    public static String getAddress(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(App.myContext).getFromLocation(latitude, longitude, 1);
            if (!addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns an empty string when the geocoder finds no address or throws an IOException.
        return "";
    }
}
