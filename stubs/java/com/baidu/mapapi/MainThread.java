// Stand-in helper for the Baidu Map SDK (com.baidu.mapapi), written for this app: the stand-in's
// searches and location fixes answer asynchronously on the main thread, as the real SDK does.
// No real service is contacted.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    private MainThread() {
    }

    /** Runs the task later on the main looper (never inside the caller's own stack). */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
