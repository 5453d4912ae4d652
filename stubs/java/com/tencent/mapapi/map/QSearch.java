/*
 * Stand-in: the Tencent map SDK's search. In place of the map's place server it answers from the
 * place table stubs/data/map_places.tsv (name, address, latitude, longitude; read from the working
 * directory), through the listener on the main thread.
 */
package com.tencent.mapapi.map;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mapapi.poi.QGeocoderInfo;
import com.tencent.mapapi.poi.QPlaceMark;
import com.tencent.mapapi.poi.QPoiInfo;
import com.tencent.mapapi.poi.QPoiResult;
import com.tencent.mapapi.route.QBusLineInfo;
import com.tencent.mapapi.route.QRouteSearchResult;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Scanner;

public class QSearch {
    public interface QSearchListener {
        void onGetPoiSearch(int state, QPoiResult info);

        void onGetGeocoder(int state, QGeocoderInfo info);

        void onGetReverseGeocoder(int state, QPlaceMark info);

        void onGetRouteSearchResult(int state, QRouteSearchResult result);

        void onGetBusLineSearch(int state, QBusLineInfo info);

        void onGetSmartTrips(int state, List trips);
    }

    private final QSearchListener listener;
    private int capacity = 10;

    public QSearch(Context context, QSearchListener listener) {
        this.listener = listener;
    }

    /** The table holds one city only. */
    public String getCityNameByPos(GeoPoint point) {
        // One fixed city name is given whatever the point, where the SDK finds the city at that
        // position.
        return "广州";
    }

    public void setPoiPageCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void poiSearch(String city, String keyword) {
        // The city argument is ignored, where the SDK searches within the city it is given.
        search(keyword, null, 0);
    }

    /** The places whose name holds the keyword within radius metres of the centre. */
    public void roundSearch(String city, GeoPoint center, int radius, String keyword) {
        search(keyword, center, radius);
    }

    private void search(String keyword, GeoPoint center, int radius) {
        QPoiResult result = new QPoiResult();
        float[] distance = new float[1];
        try (Scanner places = new Scanner(new File("stubs/data/map_places.tsv"), "UTF-8")) {
            while (places.hasNextLine() && result.getPoiInfos().size() < capacity) {
                String[] f = places.nextLine().split("\t");
                double latitude = Double.parseDouble(f[2]);
                double longitude = Double.parseDouble(f[3]);
                if (center != null) {
                    Location.distanceBetween(center.getLatitudeE6() / 1e6, center.getLongitudeE6() / 1e6,
                            latitude, longitude, distance);
                }
                if (f[0].contains(keyword) && (center == null || distance[0] <= radius)) {
                    QPoiInfo info = new QPoiInfo();
                    info.name = f[0];
                    info.address = f[1];
                    info.point = new GeoPoint((int) Math.round(latitude * 1e6), (int) Math.round(longitude * 1e6));
                    result.getPoiInfos().add(info);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetPoiSearch(0, result));
    }
}
