/*
 * Creates Retrofit instances that share one lazily built OkHttpClient and use the envelope
 * converter and the lifecycle-aware call adapter.
 */
package com.evnotra.lib.bznettools;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitProvider {
    private static OkHttpClient client;


    /**
     * The client is built once under the class lock; the interceptor passed on later calls is
     * ignored, so every Retrofit uses the first one.
     */
    private static synchronized OkHttpClient getClient(BaseNetInterceptor baseNetInterceptor) {
        if (client == null) {
            client = buildClient(baseNetInterceptor);
        }
        return client;
    }


    private static OkHttpClient buildClient(BaseNetInterceptor baseNetInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp's own retry on connection failure is off. RetryInterceptor is added after the
        // base interceptor, so it receives requests that already carry the signature and the added
        // parameters.
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(baseNetInterceptor)
                .addInterceptor(new RetryInterceptor(3));
        return builder.build();
    }


    public static Retrofit createRetrofit(String baseUrlString, LifecycleProvider lifecycleProvider, BaseNetInterceptor baseNetInterceptor, Map extras) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrlString)
                .client(getClient(baseNetInterceptor))
                .addConverterFactory(BaseFileConverterFactory.createDefault())
                .addCallAdapterFactory(LifecycleCallAdapterFactory.create(lifecycleProvider, extras));
        return builder.build();
    }


}
