/*
 * Rotates single-line text through a list on a timer. setTextContent loads the list and resets to
 * index 0. startAnimator and addAnimation post switchTask, which advances the index cyclically,
 * slides in the new text, calls showNext and re-posts itself every SHOW_MS while running is set.
 * removeAnimation and detaching from the window drop the pending task, and a click reports the
 * index now shown.
 */
package com.bribedor.fastpower.myViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line text that switches through a list of texts, each sliding in from below every few
 * seconds. A tap reports the index of the text shown.
 */
public class VerticalSwitchTextView extends TextView {

    /**
     * Time each text stays on screen, which is also the delay before the first switch.
     */
    private static final long SHOW_MS = 3000;
    /**
     * Shorter than SHOW_MS, so each slide ends well before the next switch.
     */
    private static final long SLIDE_MS = 500;

    private final List<String> contents = new ArrayList<>();
    private int index;
    private boolean running;
    private VerticalSwitchTextViewCbInterface cbInterface;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two texts nothing switches and the task is not re-posted, so
            // switching stops until addAnimation is called again.
            if (!running || contents.size() < 2) return;
            // Wraps around: with three texts the index runs 0, 1, 2, 0.
            index = (index + 1) % contents.size();
            showCurrent(true);
            if (cbInterface != null) {
                cbInterface.showNext(index);
            }
            postDelayed(this, SHOW_MS);
        }
    };

    public VerticalSwitchTextView(Context context) {
        this(context, null);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setOnClickListener(v -> {
            // No callback for an empty list, since index then points at no text.
            if (cbInterface != null && !contents.isEmpty()) {
                cbInterface.onItemClick(index);
            }
        });
    }

    /**
     * Replaces the texts and shows the first one.
     */
    public void setTextContent(List<String> texts) {
        contents.clear();
        if (texts != null) {
            contents.addAll(texts);
        }
        // Resetting keeps index inside the new list; a task still pending continues the cycle from
        // 0.
        index = 0;
        showCurrent(false);
    }

    private void showCurrent(boolean slide) {
        setText(contents.isEmpty() ? "" : contents.get(index));
        if (slide) {
            // Starts one full view height below (Y from 1 to 0, relative to this view) and ends at
            // the normal position.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(SLIDE_MS);
            startAnimation(in);
        }
    }

    /**
     * Starts switching.
     */
    public void startAnimator() {
        addAnimation();
    }

    /**
     * Starts switching again after removeAnimation.
     */
    public void addAnimation() {
        // Removing first means repeated calls leave one pending task rather than stacking timers.
        removeCallbacks(switchTask);
        running = true;
        postDelayed(switchTask, SHOW_MS);
    }

    /**
     * Stops switching; the current text stays.
     */
    public void removeAnimation() {
        running = false;
        removeCallbacks(switchTask);
        clearAnimation();
    }

    public void setCbInterface(VerticalSwitchTextViewCbInterface cbInterface) {
        this.cbInterface = cbInterface;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaves running true, but nothing re-posts the task on reattach, so a reattached view
        // stays still until addAnimation is called.
        removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }

    public interface VerticalSwitchTextViewCbInterface {
        void showNext(int index);

        void onItemClick(int index);
    }
}
