package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's result listener (the SDK is not served by any registry):
 * called on the main thread with the location found, or onFailure after every attempt failed.
 */
public interface LocationListener {

    void onReceiveLocation(double lat, double lng);

    void onFailure();
}
