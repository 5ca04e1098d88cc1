package com.brilanix.lczp.ltd.myuilib.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Small view helpers.
 */
public class NTool {

    public interface OnCountDownFinish {
        void onFinish(Button button);
    }

    /**
     * Disables button and shows the seconds left ("59s") every stepMs for totalMs. At the end the
     * button is enabled again with finishText and listener is called.
     */
    public static void countDown(Context context, final Button button, long totalMs, long stepMs,
                                 final String finishText, final OnCountDownFinish listener) {
        button.setEnabled(false);
        new CountDownTimer(totalMs, stepMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(finishText);
                if (listener != null) {
                    listener.onFinish(button);
                }
            }
        }.start();
    }
}
