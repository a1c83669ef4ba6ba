// Stand-in for AMap search's PoiSearch (com.amap.api.services.poisearch): a place search. Instead of
// AMap's servers it answers from the place list (StubPlaces): the places of the query's city whose
// name or address contains the keyword (an empty keyword takes all; the category is not filtered, the
// list holds only buildings), within the bound's radius nearest first, one page of them, delivered on
// the main thread with rCode 1000 (success). As AMap's search does without a network, a device with
// no active network gets no result (null) and rCode 1804 (unknown host).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String query;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1; 0 also means the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    if (listener != null) {
                        listener.onPoiSearched(null, 1804);
                    }
                    return;
                }
                List<StubPlaces.Place> found = new ArrayList<>();
                for (StubPlaces.Place p : StubPlaces.load()) {
                    if (p.inCity(query.city)
                            && (p.name.contains(query.query) || p.address.contains(query.query))
                            && (bound == null || distance(p) <= bound.radius)) {
                        found.add(p);
                    }
                }
                if (bound != null) {
                    Collections.sort(found, new Comparator<StubPlaces.Place>() {
                        @Override
                        public int compare(StubPlaces.Place a, StubPlaces.Place b) {
                            return Double.compare(distance(a), distance(b));
                        }
                    });
                }
                ArrayList<PoiItem> page = new ArrayList<>();
                int start = Math.max(query.pageNum - 1, 0) * query.pageSize;
                for (int i = start; i < found.size() && i < start + query.pageSize; i++) {
                    page.add(new PoiItem(found.get(i).point(), found.get(i).name));
                }
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(page), 1000);
                }
            }
        });
    }

    private double distance(StubPlaces.Place p) {
        return p.distanceTo(bound.center.getLatitude(), bound.center.getLongitude());
    }
}
