/*
 * Custom app bar built entirely in code. The constructor adds four children to the FrameLayout: a
 * left image, a centred title/subtitle stack, a right row of actions and a one-pixel bottom
 * divider. onMeasure forces an exact height of barHeight plus the status bar height in immersive
 * mode. setImmersive adds that same amount as top padding, so the children sit below the status
 * bar. The remaining setters only restyle the cached child views, while addAction builds an image
 * or text view for each Action and routes its clicks back to that Action.
 */
package com.bribedor.fastpower.myViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a back/left image on the left, a centred title (a "\n" in the title starts the
 * subtitle), actions on the right and a divider line at the bottom. Immersive mode pads the top by
 * the status bar height.
 */
public class TitleBar extends FrameLayout {

    private final ImageView leftView;
    private final TextView titleView;
    private final TextView subTitleView;
    private final LinearLayout actionsLayout;
    private final View dividerView;
    /**
     * Height in pixels, not counting the status bar; it starts at 48dp and is replaced by
     * setHeight.
     */
    private int barHeight;
    /**
     * Read only at the moment a text action is created.
     */
    private int actionTextColor = Color.WHITE;
    /**
     * Read by onMeasure and changed only through setImmersive, so the padding and the height stay
     * in step.
     */
    private boolean immersive;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(48);

        leftView = new ImageView(context);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        leftView.setPadding(dp(12), 0, dp(12), 0);
        // Full height plus horizontal padding makes the touch target larger than the icon itself.
        addView(leftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        LinearLayout centerLayout = new LinearLayout(context);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setSingleLine();
        subTitleView.setGravity(Gravity.CENTER);
        // Hidden until setTitle receives a title containing a newline.
        subTitleView.setVisibility(GONE);
        centerLayout.addView(titleView);
        centerLayout.addView(subTitleView);
        // Centred on the full bar width rather than on the space between the side views.
        addView(centerLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        actionsLayout = new LinearLayout(context);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionsLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(actionsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        dividerView = new View(context);
        dividerView.setVisibility(GONE);
        // One pixel high regardless of density and pinned to the bottom; it stays hidden until
        // setDividerColor.
        addView(dividerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    private int dp(float value) {
        // The float result is truncated: for example, 12dp at density 1.33 gives 15.96, which
        // becomes 15px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int statusBarHeight() {
        // Looks up the platform dimension by name at runtime; an id of 0 means it was not found.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the resource is missing, so immersive mode then adds no height and no
        // padding.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 48dp at density 3 is 144px; with a 72px status bar the bar measures 216px,
        // and the top padding leaves 144px for the children.
        int height = barHeight + (immersive ? statusBarHeight() : 0);
        // EXACTLY ignores the height the parent proposed, so layout_height in XML has no effect on
        // this view.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
        // Turning immersive off sets the top padding to 0, which also drops any top padding set
        // before.
        setPadding(getPaddingLeft(), immersive ? statusBarHeight() : 0, getPaddingRight(), getPaddingBottom());
        // Needed because onMeasure reads immersive only during a layout pass.
        requestLayout();
    }

    /**
     * Bar height in px, not counting the status bar.
     */
    public void setHeight(int height) {
        // Takes pixels, unlike the dp default set in the constructor.
        barHeight = height;
        requestLayout();
    }

    public void setLeftImageResource(int resId) {
        leftView.setImageResource(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        // Only the first newline splits the text. For example, "Orders\n3 new" shows "Orders" over
        // "3 new", and any later newline stays inside the single-line subtitle.
        int split = title == null ? -1 : title.indexOf('\n');
        if (split >= 0) {
            titleView.setText(title.substring(0, split));
            subTitleView.setText(title.substring(split + 1));
            subTitleView.setVisibility(VISIBLE);
        } else {
            // A null title shows empty text and hides the subtitle.
            titleView.setText(title);
            subTitleView.setVisibility(GONE);
        }
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Size in sp.
     */
    public void setTitleSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setBold() {
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
        // Setting a colour is also the only way the divider becomes visible.
        dividerView.setVisibility(VISIBLE);
    }

    /**
     * Colour of the text actions added after this call.
     */
    public void setActionTextColor(int color) {
        actionTextColor = color;
    }

    /**
     * Adds an action at the right end and returns its view; a click calls performAction with it.
     */
    public View addAction(final Action action) {
        View view;
        // Any action that is not an ImageAction must be a TextAction, since the else branch casts
        // it to one.
        if (action instanceof ImageAction) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(((ImageAction) action).getDrawable());
            view = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The colour is copied now; a later setActionTextColor call leaves this view
            // unchanged.
            textView.setTextColor(actionTextColor);
            textView.setText(((TextAction) action).getText());
            view = textView;
        }
        view.setPadding(dp(12), 0, dp(12), 0);
        // The clicked view passed to performAction is the same view this method returns.
        view.setOnClickListener(action::performAction);
        // Appended in call order, so the first action added sits furthest from the right edge.
        actionsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAllActions() {
        // Removes every action view; their listeners go with them.
        actionsLayout.removeAllViews();
    }

    /**
     * Click callback for one action; addAction chooses the view type by which abstract subclass
     * implements it.
     */
    public interface Action {
        void performAction(View view);
    }

    /**
     * Holds the label text; subclasses supply performAction.
     */
    public static abstract class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Holds a drawable resource id, which addAction passes to setImageResource.
     */
    public static abstract class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        public int getDrawable() {
            return drawable;
        }
    }
}
