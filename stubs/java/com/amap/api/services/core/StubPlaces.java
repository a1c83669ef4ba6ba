// Part of the AMap stand-ins (com.amap.api.location / com.amap.api.services), not a library class:
// the small list of places they answer from instead of AMap's servers, read from the file named by
// the system property "stubs.places" (default stubs/data/places.json).
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

public final class StubPlaces {
    public static class Place {
        public String name;
        public String address;
        public String city;
        public String citycode;
        public String district;
        public String street;
        public String number;
        public double lat;
        public double lng;

        public LatLonPoint point() {
            return new LatLonPoint(lat, lng);
        }

        /** Whether the place lies in city, given by name or city code; an empty city means anywhere. */
        public boolean inCity(String city) {
            return city == null || city.isEmpty() || city.equals(this.city) || city.equals(citycode);
        }

        /** Distance in metres to lat/lng (haversine). */
        public double distanceTo(double lat, double lng) {
            double dLat = Math.toRadians(lat - this.lat);
            double dLng = Math.toRadians(lng - this.lng);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(this.lat))
                    * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        }
    }

    public static List<Place> load() {
        String file = System.getProperty("stubs.places", "stubs/data/places.json");
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return Arrays.asList(new Gson().fromJson(reader, Place[].class));
        } catch (IOException e) {
            throw new RuntimeException("cannot read the places file " + file, e);
        }
    }

    /** The place nearest to lat/lng, or null when the list is empty. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : load()) {
            if (best == null || p.distanceTo(lat, lng) < best.distanceTo(lat, lng)) {
                best = p;
            }
        }
        return best;
    }
}
