/*
 * Checks whether some apps are installed. WeChat is checked through its own SDK; QQ and Baidu Map
 * are checked by looking up their package names in the package manager.
 */
package com.dallafen.shopping.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Tells whether the apps that share and navigation hand over to are on the device.
 */
public class MapAppUtils {

    public static boolean isWeChatInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }

    public static boolean isQQInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means the app is installed.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isBaiduMapInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
