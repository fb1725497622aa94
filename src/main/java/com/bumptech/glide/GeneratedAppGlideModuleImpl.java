/*
 * Connects Glide's setup to the app module. Each configuration call is forwarded unchanged to one
 * FloMeGlideModule instance, and no manifest module class is excluded. The request manager factory
 * builds GlideRequests, so every RequestManager that Glide creates through it has that subtype.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.nortalor.flome.FloMeGlideModule;
import com.nortalor.flome.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for the app's @GlideModule: Glide finds this
 * class by name, applies FloMeGlideModule, and makes its request managers GlideRequests (GlideApp
 * casts to them).
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One module instance is created with this object and serves every forwarded call, so state it
     * keeps between applyOptions and registerComponents is shared.
     */
    private final FloMeGlideModule appGlideModule = new FloMeGlideModule();

    /**
     * The context argument is not used, but Glide creates this class reflectively through a
     * constructor with this signature.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no manifest-declared module is skipped when manifest parsing is on.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each call returns a new stateless factory, and each build call wraps its arguments in a
        // new GlideRequests.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
