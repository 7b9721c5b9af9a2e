package com.baidu.location;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (the SDK is not served by any registry):
 * the one entry that fills Y with an address lookup and starts the SDK's request thread aa.
 */
public class LocationClient {

    private static final Y Y_ = new Y();

    /**
     * Looks up address at the location service of host; the result reaches l on the main looper.
     * While an earlier lookup is still running, only l changes: the result goes to it.
     */
    public static void requestLocation(String host, String address, LocationListener l) {
        synchronized (Y_) {
            if (Y_.a) {
                Y_.listener = l;
                return;
            }
            G.url = host + "/location";
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("address", address));
            Y_.cT = pairs;
            Y_.c0 = 3;
            Y_.listener = l;
            Y_.a = true;
        }
        new aa(Y_).start();
    }
}
