/*
 * Builds a new ShopApi on every call. It derives a short-lived access token from the stored user
 * id and sends it in an "actoken" header on each request, through an OkHttp client with 60-second
 * timeouts and full body logging. Retrofit is wired with Gson conversion and RxJava call
 * adaptation. The static client and retrofit fields are overwritten each time, so the header
 * always reflects the user id read at the moment of the call.
 */
package com.dallafen.shopping.api;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.dallafen.shopping.utils.HeaderInterceptor;
import com.dallafen.shopping.utils.Md5Utils;
import com.dallafen.shopping.utils.SpUtils;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    private static Retrofit retrofit;
    private static OkHttpClient client;

    public static ShopApi createApi() {
        // Appending "" turns a stored null into the text "null", hence the check below; with no
        // usable user id the header carries an empty token.
        String userId = SpUtils.get("user_id", "") + "";
        String accessToken = "";
        if (!TextUtils.isEmpty(userId) && !userId.equals("null")) {
            // token = md5(md5(userId + salt) + "600" + expiry) + ".600." + expiry, expiry 600 s from now
            long expiry = System.currentTimeMillis() / 1000 + 600;
            accessToken = Md5Utils.md5(Md5Utils
                    .md5(userId + "YOUR_TOKEN_SALT") + "600" + expiry) + ".600." + expiry;

        }

        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        HeaderInterceptor headerInterceptor =
                new HeaderInterceptor.Builder()
                        .addHeader("actoken", accessToken)
                        .build();

        client =
                new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor(headerInterceptor)
                        .addInterceptor(loggingInterceptor)
                        .build();

        retrofit =
                new Retrofit.Builder()
                        .baseUrl(System.getProperty("shop.baseUrl", "http://203.0.113.10:8022/mobileapi/public/shop/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .build();
        return retrofit.create(ShopApi.class);
    }
}
