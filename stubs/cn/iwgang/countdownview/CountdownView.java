// Stand-in for CountdownView (cn.iwgang.countdownview.CountdownView): a text view that shows a remaining time as
// [days天] hh:mm:ss, counts it down once a second after start(), and tells its end listener when it reaches zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * Unlike the library's CountdownView, which extends View and draws the time itself, this stub
 * extends TextView. It reads no layout attributes such as isShowDay, so units change only through
 * dynamicShow.
 */
public class CountdownView extends TextView {
    private boolean showDay = false, showHour = true;
    private CountDownTimer timer;
    private OnCountdownEndListener endListener;
    private long remainTime;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        updateShow(0);
    }

    /** Counts down from millis, updating the text every second. */
    public void start(long millis) {
        stop();
        updateShow(millis);
        if (millis <= 0) return;
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                updateShow(left);
            }

            @Override
            public void onFinish() {
                updateShow(0);
                timer = null;
                if (endListener != null) endListener.onEnd(CountdownView.this);
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    /** Shows millis without counting. */
    public void updateShow(long millis) {
        remainTime = Math.max(0, millis);
        long s = remainTime / 1000;
        long days = s / 86400, hours = s % 86400 / 3600, minutes = s % 3600 / 60, seconds = s % 60;
        StringBuilder text = new StringBuilder();
        if (showDay) text.append(days).append("天 ");
        else hours += days * 24;
        if (showHour) text.append(String.format(Locale.US, "%02d:", hours));
        else minutes += hours * 60;
        text.append(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        setText(text);
    }

    public void dynamicShow(DynamicConfig config) {
        if (config == null) return;
        if (config.showDay != null) showDay = config.showDay;
        if (config.showHour != null) showHour = config.showHour;
        updateShow(remainTime);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
