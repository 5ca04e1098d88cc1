// Stand-in for com.kingja.loadsir.core.LoadSir (LoadSir), not served by any registry here.
// Holds the state pages (callbacks) and the default one; register(view) wraps a view in a LoadService.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static volatile LoadSir defaultLoadSir;
    private final List<Callback> callbacks = new ArrayList<>();
    private Class<? extends Callback> defaultCallback;

    private LoadSir() {
    }

    /** The shared instance, set up by beginBuilder()...commit(). */
    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            synchronized (LoadSir.class) {
                if (defaultLoadSir == null) defaultLoadSir = new LoadSir();
            }
        }
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    private void setup(Builder b) {
        callbacks.clear();
        callbacks.addAll(b.callbacks);
        defaultCallback = b.defaultCallback;
    }

    /** Wraps target (a View, or an Activity's content view); the default state page shows at once. */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, onReloadListener, callbacks, defaultCallback);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder() {
        }

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        /** Makes these settings those of getDefault(). */
        public void commit() {
            getDefault().setup(this);
        }

        /** A separate LoadSir with these settings. */
        public LoadSir build() {
            LoadSir l = new LoadSir();
            l.setup(this);
            return l;
        }
    }
}
