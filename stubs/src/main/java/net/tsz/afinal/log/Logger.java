package net.tsz.afinal.log;

import android.util.Log;

/**
 * Stand-in for afinal's net.tsz.afinal.log.Logger (the afinal library is not served by any
 * registry): writes to android.util.Log.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
