package com.baidu.location;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the Baidu location SDK's class Y (the SDK is not served by any registry): the
 * request state that the SDK's thread aa reads and the result it hands back, with exactly the
 * members aa uses.
 */
public class Y {

    /** Network type; 1 and 4 send alternate attempts through the proxy S:T. */
    public static int R_2 = 0;
    public static String S = null;
    public static int T = 0;
    /** Failed lookups in a row, counted by aa. */
    public static volatile int W_2 = 0;

    /** Service address. */
    String cR;
    /** Form fields posted. */
    List<NameValuePair> cT;
    /** Attempts per lookup. */
    int c0;
    /** Reply of the successful attempt. */
    HttpEntity cS;
    /** A lookup is running. */
    volatile boolean a;
    LocationListener listener;

    /** Clears the previous reply before a lookup. */
    void T() {
        cS = null;
    }

    static void access$4000(Y y) {
        Log.d("baidu_location_service", "request " + y.cR + " attempts=" + y.c0);
    }

    /** Hands the location in cS (ok) or the failure to the listener on the main looper. */
    void do_(boolean ok) {
        final LocationListener l = listener;
        double lat = 0, lng = 0;
        if (ok) {
            try {
                JSONObject json = new JSONObject(EntityUtils.toString(cS, "UTF-8"));
                lat = json.getDouble("lat");
                lng = json.getDouble("lng");
            } catch (Exception e) {
                ok = false;
            }
        }
        if (l == null) {
            return;
        }
        final boolean found = ok;
        final double la = lat, ln = lng;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (found) {
                    l.onReceiveLocation(la, ln);
                } else {
                    l.onFailure();
                }
            }
        });
    }
}
