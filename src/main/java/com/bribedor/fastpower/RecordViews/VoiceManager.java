package com.bribedor.fastpower.RecordViews;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Plays one voice clip at a time (a file path or a URL) through MediaPlayer and reports to the
 * listener: voiceTotalLength and playStart once playback begins, playDoing every second with the
 * seconds played, playFinish at the end or on an error, playPause when stopPlay cuts it short.
 * Times are in seconds, the texts like "0:07".
 */
public class VoiceManager {

    private static VoiceManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private VoicePlayCallBack callBack;
    private long playedSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            playedSeconds++;
            if (callBack != null) {
                callBack.playDoing(playedSeconds, format(playedSeconds));
            }
            handler.postDelayed(this, 1000);
        }
    };

    private VoiceManager() {
    }

    public static synchronized VoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    static String format(long seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public void setVoicePlayListener(VoicePlayCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * True from startPlay until the clip ends, fails or is stopped, loading included.
     */
    public boolean isPlaying() {
        return player != null;
    }

    public void startPlay(String path) {
        stopPlay();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        playedSeconds = 0;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(p -> {
            if (player != mp) return;
            p.start();
            long total = Math.round(p.getDuration() / 1000.0);
            if (callBack != null) {
                callBack.voiceTotalLength(total, format(total));
                callBack.playStart();
            }
            handler.postDelayed(tick, 1000);
        });
        mp.setOnCompletionListener(p -> finish(mp));
        mp.setOnErrorListener((p, what, extra) -> {
            finish(mp);
            return true;
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            finish(mp);
        }
    }

    private void finish(MediaPlayer mp) {
        if (player != mp) return;
        release();
        if (callBack != null) {
            callBack.playFinish();
        }
    }

    /**
     * Stops the clip being played, if any.
     */
    public void stopPlay() {
        if (player == null) return;
        release();
        if (callBack != null) {
            callBack.playPause();
        }
    }

    private void release() {
        handler.removeCallbacks(tick);
        MediaPlayer mp = player;
        player = null;
        try {
            mp.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        mp.release();
    }

    public interface VoicePlayCallBack {
        void voiceTotalLength(long totalSeconds, String totalLength);

        void playDoing(long playedSeconds, String playedLength);

        void playPause();

        void playStart();

        void playFinish();
    }
}
