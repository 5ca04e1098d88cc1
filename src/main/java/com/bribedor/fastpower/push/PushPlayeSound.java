/*
 * Plays one raw sound resource at a time through a shared singleton. It raises the music stream to
 * two steps below its maximum, then restores the earlier level when playback completes or the next
 * call replaces it. playSound must run before setVolume and the volume getters, because it lazily
 * obtains the AudioManager they use. The context from the latest getInstance call is used for the
 * next player and system-service lookup.
 */
package com.bribedor.fastpower.push;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxVibrateTool;
import com.vondear.rxtool.view.RxToast;

public class PushPlayeSound {



    private static PushPlayeSound instance;
    private Context mContext ;

    MediaPlayer mediaPlayer = null;
    AudioManager audioManager = null;
    /**
     * Music-stream volume saved before each playback and restored when it completes or is cut off
     * by the next call.
     */
    int oldMusicVolume = 0;
    int oldGingVolume = 0;

    public static PushPlayeSound getInstance(Context context) {
        // Creates the instance on the first call; later calls only replace the stored context.
        if (instance == null) {
            synchronized (PushPlayeSound.class) {
                    instance = new PushPlayeSound();
            }
        }
        instance.mContext = context;

        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    private PushPlayeSound() {
    }

    public PushPlayeSound playSound(int voice) {

        try {
            // A previous player is torn down first; its volume is restored only if it is still
            // playing, because a finished one already restored it in its completion listener.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    setVolume(AudioManager.STREAM_MUSIC, oldMusicVolume);//还原原来音乐的音量
                mediaPlayer.stop();
                mediaPlayer.release();
            }

            if (audioManager == null)
                audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

            // Backed up after the restore above, so the saved level is the user's own volume, not
            // the boosted one.
            oldMusicVolume = getThisSysVolume(AudioManager.STREAM_MUSIC);//备份原来的音乐音量

            // If create returns null, the next call throws and the catch shows an error toast
            // instead of playing.
            mediaPlayer = MediaPlayer.create(mContext, voice);
            //根据接收到的消息，开启音频播放
            setMediaPlayerLooping(false);
            // Example: a stream maximum of 15 sets the volume to 13.
            setVolume(AudioManager.STREAM_MUSIC, getMaxVolume(AudioManager.STREAM_MUSIC) - 2);

            mediaPlayer.start();
        } catch (Exception e) {
            RxToast.error("播放声音异常[playSound]："+e.getMessage());
            e.printStackTrace();
        }
        return this;
    }


    /**
     * 是否循环播放音频
     */
    public PushPlayeSound setMediaPlayerLooping(boolean IsLoop) {
        // 音频播放完成，回调该方法
        mediaPlayer.setOnCompletionListener(mp -> {
            try {
                // On completion the saved volume is restored first, then the track restarts only
                // when looping was requested.
                setVolume(AudioManager.STREAM_MUSIC, oldMusicVolume);//还原原来音乐的音量

                if(null == mediaPlayer) return;

                if (IsLoop)
                    mediaPlayer.start();//播放音频
                mediaPlayer.setLooping(IsLoop);//循环播放音频
            } catch (Exception e) {
                RxToast.error("播放声音异常[setOnCompletionListener]："+e.getMessage());
                e.printStackTrace();
            }
        });
        return this;
    }


    /**
     * Stops the MediaPlayer stored as the view's tag, not this singleton's player; the context
     * must be an Activity for the cast and the UI-thread post.
     */
    public void stopPlay(Context context, final View mPlayer) {
        ((Activity) context).runOnUiThread(() -> {
            MediaPlayer player = (MediaPlayer) mPlayer.getTag();
            if (player != null)
                player.stop();
            RxVibrateTool.vibrateStop();
        });
    }

    public PushPlayeSound setVolume(int streamType, int volume) {
        // Relies on audioManager, which is set by an earlier playSound call.
        audioManager.setStreamVolume(streamType, volume, AudioManager.FLAG_PLAY_SOUND);
        return this;
    }

    int getThisSysVolume(int streamType) {
        int music = audioManager.getStreamVolume(streamType);
        RxLogTool.e("当前媒体音量：" + music);
        return music;
    }


    //获得系统最大音量

    int getMaxVolume(int streamType) {
        int maxVolume = audioManager.getStreamMaxVolume(streamType);

        RxLogTool.e("当前媒体最大音量：" + maxVolume);
        return maxVolume;
    }

}
