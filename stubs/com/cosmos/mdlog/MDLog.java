// Stand-in for the logging library: writes to android.util.Log.
package com.cosmos.mdlog;

import android.util.Log;

public class MDLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
