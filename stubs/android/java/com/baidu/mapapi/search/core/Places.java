/**
 * Stand-in part of the Baidu search SDK (not in the SDK): the places the suggestion search and the
 * geocoder answer from. The system property stub.places names a JSON file, an array of
 * {"name", "city", "district", "street", "streetNumber", "lat", "lng"}; without it, three places in
 * Datong are used.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Places {

    private static final List<Place> DEFAULT_PLACES = Arrays.asList(
            new Place("大同站", "大同市", "平城区", "站前街", "", 40.1137, 113.3067),
            new Place("华严寺", "大同市", "平城区", "下寺坡街", "", 40.0970, 113.2971),
            new Place("大同鼓楼", "大同市", "平城区", "鼓楼东街", "", 40.0937, 113.3010));

    private Places() {
    }

    /**
     * The places from the stub.places file, read on every call so a tester can change it.
     */
    public static List<Place> load() {
        String path = System.getProperty("stub.places");
        if (path == null || path.isEmpty()) {
            return DEFAULT_PLACES;
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            JSONArray array = new JSONArray(text);
            List<Place> places = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                places.add(new Place(item.getString("name"), item.optString("city"),
                        item.optString("district"), item.optString("street"),
                        item.optString("streetNumber"), item.getDouble("lat"), item.getDouble("lng")));
            }
            return places;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can not read places file " + path, e);
        }
    }

    /**
     * The place closest to the point, or null when there are none.
     */
    public static Place nearest(LatLng point) {
        Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Place place : load()) {
            double dLat = place.location.latitude - point.latitude;
            double dLng = (place.location.longitude - point.longitude)
                    * Math.cos(Math.toRadians(point.latitude));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        return nearest;
    }

    public static final class Place {

        public final String name;
        public final String city;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final LatLng location;

        Place(String name, String city, String district, String street, String streetNumber,
              double latitude, double longitude) {
            this.name = name;
            this.city = city;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.location = new LatLng(latitude, longitude);
        }
    }
}
