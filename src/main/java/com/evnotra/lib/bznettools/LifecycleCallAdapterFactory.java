/*
 * Builds Retrofit call adapters around RxJava 2 observables. Each call first passes through
 * ErrorHandlingTransformer with the call and the shared extras map. It is then bound to the
 * destroy event of the lifecycle provider when that provider is an Activity or a Fragment.
 * RxJava2CallAdapterFactory decides which return types are handled.
 */
package com.evnotra.lib.bznettools;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class LifecycleCallAdapterFactory extends CallAdapter.Factory {
    /**
     * createAsync makes adapted calls run through Call.enqueue on OkHttp's threads instead of
     * blocking the subscribing thread.
     */
    private final RxJava2CallAdapterFactory rxAdapterFactory = RxJava2CallAdapterFactory.createAsync();
    private final LifecycleProvider provider;
    private final Map extras;

    private LifecycleCallAdapterFactory(LifecycleProvider provider, Map extras) {
        this.provider = provider;
        this.extras = extras;
    }

    public static CallAdapter.Factory create(LifecycleProvider provider, Map extras) {
        return new LifecycleCallAdapterFactory(provider, extras);
    }

    @Override
    public CallAdapter get(Type returnType, Annotation[] annotations,
                           Retrofit retrofit) {
        // Every return type the RxJava adapter handles is wrapped; the same provider and extras
        // apply to all calls of this Retrofit instance.
        CallAdapter delegate = rxAdapterFactory.get(returnType, annotations, retrofit);
        if (delegate == null) {
            // Returning null lets Retrofit try the next registered call adapter factory.
            return null;
        }
        return new LifecycleCallAdapter(provider, delegate, extras);
    }

    private static class LifecycleCallAdapter implements CallAdapter {
        private final CallAdapter delegate;
        private final LifecycleProvider provider;
        private final Map extras;

        public LifecycleCallAdapter(LifecycleProvider provider, CallAdapter delegate, Map extras) {
            this.delegate = delegate;
            this.provider = provider;
            this.extras = extras;
        }

        @Override
        public Observable adapt(Call call) {
            // The delegate's result is cast to Observable, so service methods adapted here must
            // return Observable. Error handling comes before the lifecycle binding so that the
            // binding ends the whole chain on DESTROY; a null provider or any other provider type
            // leaves the stream unbound.
            Observable observable = ((Observable) delegate.adapt(call))
                    .compose(new ErrorHandlingTransformer(call, extras));
            if (provider != null) {
                if (provider instanceof Activity) {
                    observable = observable.compose(provider.bindUntilEvent(ActivityEvent.DESTROY));
                } else if (provider instanceof Fragment || provider instanceof android.app.Fragment) {
                    observable = observable.compose(provider.bindUntilEvent(FragmentEvent.DESTROY));
                }
            }

            return observable;
        }

        @Override
        public Type responseType() {
            // Passing the delegate's type through means the converter receives the inner item
            // type, not the Observable type.
            return delegate.responseType();
        }

    }
}
