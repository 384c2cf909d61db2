/*
 * Eagerly created singleton that holds the ShopApi built by RetrofitFactory; each init call
 * replaces it with a newly built one.
 */
package com.dallafen.shopping.session;

import android.content.Context;

import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;

public class ServiceManager {
    private ShopApi apiService;
    private static ServiceManager instance = new ServiceManager();


    public static ServiceManager getInstance() {
        return instance;
    }

    private ServiceManager() {
    }

    public void init(Context context) {
        this.apiService = RetrofitFactory.createApi();
    }
}
