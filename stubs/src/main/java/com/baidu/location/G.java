package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's class G (the SDK is not served by any registry): the
 * address of the location service, the app's host setting + "/location", as LocationClient
 * hands it on.
 */
public class G {

    static String url;

    public static String for_() {
        return url;
    }
}
