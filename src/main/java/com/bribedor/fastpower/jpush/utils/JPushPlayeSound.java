/*
 * Plays a sound resource through one shared instance, raising the media volume to two below its
 * maximum and restoring the earlier level afterwards. playSound releases any previous player,
 * saves the current music volume, creates and starts a new player, and the completion listener set
 * by setMediaPlayerLooping puts the saved volume back. The audio manager is fetched only inside
 * playSound, so the volume helpers need playSound to have run first.
 */
package com.bribedor.fastpower.jpush.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxVibrateTool;
import com.vondear.rxtool.view.RxToast;

public class JPushPlayeSound {
  private static JPushPlayeSound instance = null;
  private Context mContext;
  MediaPlayer mediaPlayer = null;
  AudioManager audioManager = null;
  int  oldMusicVolume=0;//媒体音量
  int  oldGingVolume=0;//铃声音量

  private JPushPlayeSound() {
  }

  public static JPushPlayeSound getInstance(Context mContext) {
    if (instance == null) {
      synchronized (JPushPlayeSound.class) {
        instance = new JPushPlayeSound();
      }
    }
    // Each call replaces the stored context, so the latest caller's context is the one used to
    // create players and get the audio service.
    instance.mContext = mContext;
    return instance;
  }

  public MediaPlayer getMediaPlayer() {
    return mediaPlayer;
  }

  public JPushPlayeSound playSound(int imgid) {

    try {
      if (mediaPlayer != null) {
        // A player still playing never reaches its completion listener, so its saved volume is
        // restored here before it is stopped.
        if (mediaPlayer.isPlaying()) {
          setVolume(AudioManager.STREAM_MUSIC,oldMusicVolume);
        }
        mediaPlayer.stop();
        mediaPlayer.release();
      }

      //获取音频管理器
      if(audioManager==null){
        audioManager=(AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
      }

      //记录原始音量
      oldMusicVolume=getThisSysVolume(AudioManager.STREAM_MUSIC);
      // MediaPlayer.create returns null when creation fails; the calls after it then throw and end
      // in the catch below.
      mediaPlayer = MediaPlayer.create(mContext, imgid);
      // 设置不循环播放
      setMediaPlayerLooping(false);
      //设置音量为最大值减2
      setVolume(AudioManager.STREAM_MUSIC,getMaxVolume(AudioManager.STREAM_MUSIC)-2);

      // Plays at the raised level, e.g. 13 when the stream maximum is 15.
      mediaPlayer.start();

    } catch (Exception e) {
      RxToast.error("播放声音异常[playSound]："+e.getMessage());
      e.printStackTrace();
    }

    return this;
  }

  public JPushPlayeSound setMediaPlayerLooping(boolean isLooping) {
    // Runs when playback ends; with isLooping true the player is restarted and looping turned on.
    mediaPlayer.setOnCompletionListener(mp -> {
      try {
        //原始值还原
        setVolume(AudioManager.STREAM_MUSIC,oldMusicVolume);
        if (mediaPlayer == null) {
          return;
        }
        if (isLooping) {
          mediaPlayer.start();
        }
        mediaPlayer.setLooping(isLooping);
      } catch (Exception e) {
        RxToast.error("播放声音异常[setOnCompletionListener]："+e.getMessage());
        e.printStackTrace();
      }
    });
    return this;
  }

  public void stopPlay(Context context,View v) {
    ((Activity) context).runOnUiThread(() -> {
      // Stops the player held in the view's tag, not this instance's own player; the context must
      // be an Activity.
      MediaPlayer mediaPlayer = (MediaPlayer) v.getTag();
      if (mediaPlayer != null) {
        mediaPlayer.stop();
      }
      RxVibrateTool.vibrateStop();
    });

  }

  /**
   * 设置音量
   *
   * @param streamtype 音量类型（只能是声音类型）
   * @param level      等级
   */
  public JPushPlayeSound setVolume(int streamtype, int level) {
    audioManager.setStreamVolume(streamtype, level, AudioManager.FLAG_PLAY_SOUND);
    return this;
  }

  /**
   * 获得当前音量
   *
   * @param streamtype 音量类型（只能是声音类型）
   */
  int getThisSysVolume(int streamtype) {
    //返回当前的音量
    int thisVolume = audioManager.getStreamVolume(streamtype);
    RxLogTool.e("当前媒体音量：" + thisVolume);
    return thisVolume;
  }

  /**
   * 获取最大音量 （和音量类型相关）
   *
   * @param streamtype 音量类型
   */
  int getMaxVolume(int streamtype){
    int maxVolume=audioManager.getStreamMaxVolume(streamtype);
    RxLogTool.e("当前媒体最大音量：" + maxVolume);
    return maxVolume;
  }
}
