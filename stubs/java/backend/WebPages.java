/*
 * Part of the backend stand-in (see StubServer): the web pages the app opens in TuanActivity, as
 * plain HTML whose <title> (shown in TuanActivity's bar) names the page. Fixed pages come from the
 * seed's "pages"; the group-buy list, a shop's group-buys and its micro-shop list what the seed
 * holds for them.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WebPages {
    private WebPages() {
    }

    private static final Pattern SHOP_PAGE = Pattern.compile("/(pintuan|weidian)/shop/(\\d+)/");

    /** The page at the path, or null when there is none. */
    static String page(State state, String path) {
        JsonObject fixed = state.seed.getAsJsonObject("pages").getAsJsonObject(path);
        if (fixed != null) {
            return html(fixed.get("title").getAsString(), "<p>" + fixed.get("text").getAsString() + "</p>");
        }
        if (path.equals("/pintuan/")) {
            StringBuilder list = new StringBuilder();
            for (JsonElement e : state.seed.getAsJsonArray("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if (!shop.get("pintuan").getAsString().equals("1")) continue;
                String id = shop.get("shop_id").getAsString();
                list.append("<li><a href=\"/pintuan/shop/").append(id).append("/\">").append(shop.get("title").getAsString())
                        .append("</a> ").append(shop.get("pintuan_count").getAsString()).append("个拼团</li>");
            }
            return html("拼团", "<ul>" + list + "</ul>");
        }
        Matcher m = SHOP_PAGE.matcher(path);
        if (!m.matches()) return null;
        for (JsonElement e : state.seed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (!shop.get("shop_id").getAsString().equals(m.group(2))) continue;
            String title = shop.get("title").getAsString();
            if (m.group(1).equals("pintuan")) {
                boolean some = shop.get("pintuan").getAsString().equals("1");
                return html(title + "拼团", "<p>" + (some ? shop.get("pintuan_count").getAsString() + "个拼团进行中" : "暂无拼团") + "</p>");
            }
            StringBuilder list = new StringBuilder();
            for (JsonElement cate : shop.getAsJsonArray("products")) {
                for (JsonElement p : cate.getAsJsonObject().getAsJsonArray("product")) {
                    JsonObject product = p.getAsJsonObject();
                    list.append("<li>").append(product.get("title").getAsString()).append(" ¥").append(product.get("price").getAsString()).append("</li>");
                }
            }
            return html(title + "微店", "<ul>" + list + "</ul>");
        }
        return null;
    }

    /** A plain page: the title, as <title> and heading, and the body. */
    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
