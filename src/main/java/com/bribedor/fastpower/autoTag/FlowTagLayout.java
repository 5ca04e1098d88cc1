/*
 * Builds one child view per adapter item and keeps the selected positions in a TreeSet. That set
 * decides each child's selected state and is passed to the listener in ascending order.
 * setAdapter, and every data change reported through the observer, rebuild all children, so a
 * position is always a child index. onMeasure and onLayout use the same wrapping test: a child
 * starts a new line when the current line already holds something and the child's width plus
 * margins would pass the available width. GONE children take no space and do not cause line
 * breaks, but they keep their index.
 */
package com.bribedor.fastpower.autoTag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Lays out the views of a ListAdapter left to right, wrapping to a new line when a tag does not
 * fit. Tags can be selected by tapping, depending on the mode:
 * {@link #FLOW_TAG_CHECKED_NONE} (no selection), {@link #FLOW_TAG_CHECKED_SINGLE} (one at most;
 * tapping the selected tag clears it) or {@link #FLOW_TAG_CHECKED_MULTI} (each tap toggles).
 * Selected tag views are marked with setSelected(true). A change of the adapter's data rebuilds
 * the tags and clears the selection.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * setTagCheckedMode accepts any int. A value other than NONE or SINGLE behaves like MULTI,
     * because only those two are tested.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * A sorted set keeps positions unique and in order, so taps on 3 and then 1 report [1, 3].
     */
    private final TreeSet<Integer> selected = new TreeSet<>();
    /**
     * Fully qualified because the nested interface below has the same simple name.
     */
    private com.bribedor.fastpower.autoTag.OnTagSelectListener onTagSelectListener;

    /**
     * Both events rebuild the views and clear the selection.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }

        @Override
        public void onInvalidated() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The nested name of {@link com.bribedor.fastpower.autoTag.OnTagSelectListener}.
     */
    public interface OnTagSelectListener extends com.bribedor.fastpower.autoTag.OnTagSelectListener {
    }

    public void setOnTagSelectListener(com.bribedor.fastpower.autoTag.OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    /**
     * The current selection is left as it is; after switching from MULTI to SINGLE several tags
     * stay selected until a tap on an unselected tag clears them.
     */
    public void setTagCheckedMode(int mode) {
        this.tagCheckMode = mode;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering first stops the old adapter from rebuilding this layout after it is
            // replaced.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs even for a null adapter, which removes every tag.
        reloadTags();
    }

    /**
     * Selects the tag at position as a tap would, but never clears it. No listener call.
     */
    public void setSelectPosition(int position) {
        // The bound is the child count, which matches the adapter count after a reload; with 5
        // tags, position 5 is ignored.
        if (tagCheckMode == FLOW_TAG_CHECKED_NONE || position < 0 || position >= getChildCount()) return;
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            selected.clear();
        }
        selected.add(position);
        refreshSelection();
    }

    private void reloadTags() {
        // The old views are discarded and getView gets null as convertView, so every tag view is
        // new.
        removeAllViews();
        selected.clear();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(i, null, this);
            addView(tag);
            // This replaces any click listener the adapter set on the view.
            tag.setOnClickListener(v -> onTagClick(position));
        }
        refreshSelection();
    }

    private void onTagClick(int position) {
        if (tagCheckMode == FLOW_TAG_CHECKED_NONE) return;
        // In SINGLE mode a tap on the selected tag leaves nothing selected, and the listener then
        // gets an empty list.
        if (selected.contains(position)) {
            selected.remove(position);
        } else {
            if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                selected.clear();
            }
            selected.add(position);
        }
        refreshSelection();
        if (onTagSelectListener != null) {
            // A copy is passed, so the listener cannot change the internal set.
            onTagSelectListener.onItemSelect(this, new ArrayList<>(selected));
        }
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // Child index i is adapter position i, because reloadTags adds the views in adapter
            // order.
            getChildAt(i).setSelected(selected.contains(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The width left for children inside the padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width nothing wraps and every child stays on one line.
        boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 lets a child wider than maxWidth take a line of its own instead of
            // leaving an empty line before it. Example: with maxWidth 300 and widths 120, 120,
            // 120, the third wraps because 240 + 120 > 300, giving usedWidth 240 and two lines.
            if (bounded && lineWidth > 0 && lineWidth + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY takes the given size. Otherwise the widest line plus padding is used, capped by
        // the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        // resolveSize applies the height spec to the summed line heights plus padding.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Measured from this view's own left edge, because children are placed in local
        // coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Matches the lineWidth > 0 test in onMeasure, but uses the width actually assigned to
            // this view.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins shift the child inside its slot, while x and y advance by the full slot
            // size.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children always get MarginLayoutParams, so the casts in onMeasure and onLayout hold.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain LayoutParams makes addView convert them through
        // generateLayoutParams(p).
        return p instanceof MarginLayoutParams;
    }
}
