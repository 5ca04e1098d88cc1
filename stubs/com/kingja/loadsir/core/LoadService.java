// Stand-in for com.kingja.loadsir.core.LoadService (LoadSir), not served by any registry here.
// Puts the registered view into a FrameLayout at its old place; showCallback swaps in a state
// page's layout, showSuccess swaps the view back.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
    private final View target;
    private final FrameLayout container;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadService(Object target, Callback.OnReloadListener listener, List<Callback> registered,
                Class<? extends Callback> defaultCallback) {
        View view = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0)
                : (View) target;
        this.target = view;
        this.onReloadListener = listener;
        for (Callback c : registered) callbacks.put(c.getClass(), c);
        Context context = view.getContext();
        container = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(container, index, lp);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (defaultCallback != null) showCallback(defaultCallback);
    }

    /** Shows the page of that callback (made with its no-arg constructor if it was not added). */
    public void showCallback(Class<? extends Callback> callbackClass) {
        View page = pages.get(callbackClass);
        if (page == null) {
            final Callback callback = callbackFor(callbackClass);
            page = LayoutInflater.from(container.getContext()).inflate(Callback.layoutOf(callback), container, false);
            page.setOnClickListener(v -> {
                if (!Callback.handlesReload(callback, v.getContext(), v) && onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            pages.put(callbackClass, page);
            container.addView(page);
        }
        for (View p : pages.values()) p.setVisibility(p == page ? View.VISIBLE : View.GONE);
        target.setVisibility(View.GONE);
    }

    /** Shows the registered view again. */
    public void showSuccess() {
        for (View p : pages.values()) p.setVisibility(View.GONE);
        target.setVisibility(View.VISIBLE);
    }

    /**
     * A callback class that was never registered is built here through its no-arg constructor and
     * cached for later calls. LoadSir instead rejects such a class with an
     * IllegalArgumentException saying the callback does not exist.
     */
    private Callback callbackFor(Class<? extends Callback> cls) {
        Callback c = callbacks.get(cls);
        if (c != null) return c;
        try {
            c = cls.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
        callbacks.put(cls, c);
        return c;
    }
}
