package com.welvatro.waimai.util;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /** A latitude/longitude pair. */
    public static class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 11 digits starting with 1. */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** The number in s; 0 when s is empty or no number. */
    public static float toFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** number formatted with a DecimalFormat pattern: ("#.##", "3.0") gives "3". */
    public static String setFormat(String pattern, String number) {
        return new DecimalFormat(pattern).format(Double.parseDouble(number));
    }

    /** Unix seconds as a date in the pattern. */
    public static String convertDate(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time * 1000));
    }

    /** A date in the pattern as Unix seconds; "0" when it doesn't parse. */
    public static String convertTime(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime() / 1000 + "";
        } catch (ParseException e) {
            return "0";
        }
    }

    /** Today's "year" (yyyy), "month" (MM) or "day2" (dd). */
    public static String currentDate(String field) {
        String pattern = field.equals("year") ? "yyyy" : field.equals("month") ? "MM" : "dd";
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Distance in metres between two points. */
    public static double Distance(double lat1, double lng1, double lat2, double lng2) {
        double r1 = Math.toRadians(lat1);
        double r2 = Math.toRadians(lat2);
        double a = Math.sin((r1 - r2) / 2);
        double b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(a * a + Math.cos(r1) * Math.cos(r2) * b * b));
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** GCJ-02 (高德) to BD-09 (百度). */
    public static LatLng google_bd_encrypt(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
