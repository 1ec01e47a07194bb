// Stand-in for the maker's own logging library, which is not to be had: log(level, tag, message)
// writes to the Android log at that level ("d", "e", ...).
package com.syvadex.utility.library;

import android.util.Log;

public class Logging {
    public static void log(String level, String tag, String msg) {
        if ("e".equals(level)) Log.e(tag, msg);
        else Log.d(tag, msg);
    }
}
