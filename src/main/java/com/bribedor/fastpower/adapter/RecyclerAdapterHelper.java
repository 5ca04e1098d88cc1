package com.bribedor.fastpower.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * View holder of {@link RecyclerAdapter}. Setters take a view id first and return the helper, so
 * calls chain; the one-argument setters (setTextColor(int), setBackGroudRes, setBackGround) act on
 * the view of the previous call. A bean is kept only when bindData is called.
 */
public class RecyclerAdapterHelper extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private View current;
    private Object bean;

    public RecyclerAdapterHelper(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.current = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        current = view;
        return (V) view;
    }

    public void bindData(Object bean) {
        this.bean = bean;
    }

    /**
     * The object last given to bindData, or null.
     */
    @SuppressWarnings("unchecked")
    public <B> B getBean() {
        return (B) bean;
    }

    public RecyclerAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerAdapterHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * Text colour resource of the view of the previous call.
     */
    public RecyclerAdapterHelper setTextColor(int colorRes) {
        ((TextView) current).setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    /**
     * Background drawable resource of the view of the previous call.
     */
    public RecyclerAdapterHelper setBackGroudRes(int resId) {
        current.setBackgroundResource(resId);
        return this;
    }

    /**
     * Background of the view of the previous call; null removes it.
     */
    public RecyclerAdapterHelper setBackGround(Drawable drawable) {
        current.setBackground(drawable);
        return this;
    }

    public RecyclerAdapterHelper setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    /**
     * Size in sp.
     */
    public RecyclerAdapterHelper setTextSize(int viewId, float size) {
        TextView view = getView(viewId);
        view.setTextSize(size);
        return this;
    }

    public RecyclerAdapterHelper setGravity(int viewId, int gravity) {
        TextView view = getView(viewId);
        view.setGravity(gravity);
        return this;
    }

    /**
     * visibility is View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public RecyclerAdapterHelper setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public RecyclerAdapterHelper setVisibility(int viewId, int visibility) {
        return setVisible(viewId, visibility);
    }

    public RecyclerAdapterHelper setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    /**
     * Checks a Checkable view; any other view is marked selected instead.
     */
    public RecyclerAdapterHelper setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
        return this;
    }

    public RecyclerAdapterHelper setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public RecyclerAdapterHelper setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Loads url with Glide; placeholder shows while loading and when the load fails.
     */
    public RecyclerAdapterHelper setImageUrl(int viewId, String url, int placeholder) {
        ImageView view = getView(viewId);
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
        return this;
    }

    /**
     * As setImageUrl, without the cross-fade, which a zoomable photo view does not support.
     */
    public RecyclerAdapterHelper setImageUrlForPhotoView(int viewId, String url, int placeholder) {
        ImageView view = getView(viewId);
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder).dontAnimate()).into(view);
        return this;
    }

    public RecyclerAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerAdapterHelper setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    /**
     * Shows the given time span (ms) in a CountdownView.
     */
    public RecyclerAdapterHelper setUpdateShow(int viewId, long timeMs) {
        CountdownView view = getView(viewId);
        view.updateShow(timeMs);
        return this;
    }

    /**
     * Shows the time elapsed since startTimeMs in a CountdownView; called again on every tick.
     */
    public RecyclerAdapterHelper refreshTime(int viewId, long startTimeMs) {
        return setUpdateShow(viewId, Math.max(0, System.currentTimeMillis() - startTimeMs));
    }

    public RecyclerAdapterHelper setDynamicShow(int viewId, DynamicConfig config) {
        CountdownView view = getView(viewId);
        view.dynamicShow(config);
        return this;
    }
}
