/*
 * Item decoration that reserves and paints a fixed gap after each RecyclerView child.
 * getItemOffsets reserves the gap and onDraw fills the same rectangle beside each visible child.
 * Both pick the axis through isHorizontal, so the reserved space and the painted area stay
 * aligned.
 */
package com.bribedor.fastpower.myViews;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of space px after every row of a RecyclerView, painted in color. Horizontal lists get the
 * gap on the right, all others below.
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {

    private final int space;
    /**
     * Created once and reused on every draw pass rather than allocated per frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerSpace(int space, int color) {
        this.space = space;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only a LinearLayoutManager, or a subclass such as GridLayoutManager, set to HORIZONTAL
     * counts. Any other manager, or none, is treated as vertical.
     */
    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isHorizontal(parent)) {
            // The gap is also added after the last item, so the list ends with one extra gap.
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        // Only attached children are visited. For example, a vertical row with bottom 200 and
        // space 8 gets y 200 to 208 filled.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                // The rectangle starts at the child's edge and spans exactly the space reserved in
                // getItemOffsets.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
            }
        }
    }
}
