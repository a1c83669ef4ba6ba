// Stand-in for AMap search's InputtipsQuery (com.amap.api.services.help): a keyword and the city
// (name or city code) the tips are limited to.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
