package com.bribedor.fastpower.push;

import android.content.Context;
import android.media.MediaPlayer;

import com.bribedor.fastpower.R;

/**
 * Plays the sound of a push message. The flags are the MSG_FLGS values MyReceiver sets from key1.
 */
public class SetVoice {
    private final Context mContext;
    private MediaPlayer mediaPlayer;

    public SetVoice(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * New, night and urgent orders play the new-order sound, a reminder the message sound; other
     * flags are silent.
     */
    public void setPlayer(int flag) {
        switch (flag) {
            case 2131689681://新订单
            case 2131689683://夜间订单
            case 2131689684://加急订单
                play(R.raw.neworder);
                break;
            case 2131689682://催单
                play(R.raw.newmsg);
                break;
        }
    }

    private void play(int resId) {
        stopMusic();
        mediaPlayer = MediaPlayer.create(mContext, resId);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
