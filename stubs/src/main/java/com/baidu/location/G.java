package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's class G (the SDK is not served by any registry): the
 * address of the location service, System property app.host (default http://localhost:8080)
 * + "/location".
 */
public class G {

    public static String for_() {
        return System.getProperty("app.host", "http://localhost:8080") + "/location";
    }
}
