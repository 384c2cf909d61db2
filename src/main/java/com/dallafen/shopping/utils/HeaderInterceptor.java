/*
 * An OkHttp interceptor that sets a fixed group of headers on each outgoing request, then passes
 * the request down the chain. Callers collect name-value pairs in Builder and build once. The
 * interceptor keeps the builder's own map, not a copy, and reads it again on every request.
 */
package com.dallafen.shopping.utils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers it was built with to every request.
 */
public class HeaderInterceptor implements Interceptor {

    private final Map<String, String> headers;

    private HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any value the request already has under that name, so a header set
            // here wins over the caller's.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        /**
         * LinkedHashMap keeps insertion order; a repeated name keeps its first position but takes
         * the last value.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HeaderInterceptor build() {
            return new HeaderInterceptor(headers);
        }
    }
}
