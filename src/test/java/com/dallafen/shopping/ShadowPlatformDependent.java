package com.dallafen.shopping;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * rx asks the system class loader for android.os.Build to learn the API level; under Robolectric
 * that is the uninstrumented android-all, which fails to initialize. This shadow (named in
 * robolectric.properties) answers from the sandbox's Build instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
