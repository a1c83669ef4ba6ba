/* Part of the backend stand-in (see StubServer): the shop endpoints. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class ShopApis {
    private ShopApis() {
    }

    static void register(StubServer s) {
        s.on("shop/items", ShopApis::items);
    }

    /**
     * shop/items {lat, lng, page, cate_id?, title?}: the banners, the shop categories and one page
     * (10) of the seed's shops, nearest to lat/lng (BD-09) first, each with its distance as "juli". A
     * cate_id other than "0" keeps that category's shops; a title keeps the shops whose title holds it.
     */
    static Object items(StubServer.Req req) {
        double[] at = fromBd09(num(req.str("lat")), num(req.str("lng")));
        double lat = at[0], lng = at[1];
        String cate = req.str("cate_id"), word = req.str("title");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : req.state.seed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (!cate.isEmpty() && !cate.equals("0") && !cate.equals(shop.get("cate_id").getAsString())) continue;
            if (shop.get("title").getAsString().contains(word)) rows.add(row(shop, lat, lng));
        }
        rows.sort(Comparator.comparingDouble(r -> metres(lat, lng, r)));
        JsonObject data = State.items(State.page(rows, req.page()));
        data.add("advs", req.state.seed.get("advs"));
        data.add("cates", req.state.seed.get("cates"));
        return data;
    }

    /** The seed's shop as a list row: without its menu, with its distance from lat/lng as "juli". */
    static JsonObject row(JsonObject shop, double lat, double lng) {
        JsonObject row = shop.deepCopy();
        row.remove("products");
        row.addProperty("juli", juli(metres(lat, lng, shop)));
        return row;
    }

    /**
     * The app's point, which it sends in BD-09 (Utils.google_bd_encrypt), back in the system of the
     * seed's shops and the location stand-in's places, so distances compare like with like.
     */
    static double[] fromBd09(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /** Great-circle distance in metres from lat/lng to the shop's lat/lng. */
    static double metres(double lat, double lng, JsonObject shop) {
        double la = Math.toRadians(num(shop.get("lat").getAsString())), lb = Math.toRadians(lat);
        double dLat = la - lb, dLng = Math.toRadians(num(shop.get("lng").getAsString()) - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** A distance as shown: "850m" or "1.2km". */
    static String juli(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000);
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
