package com.bribedor.fastpower.RecordViews;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Button that records a voice clip through MediaRecorder: a click starts recording into an .amr
 * file under the app's files directory, the next click stops it. A clip of at least one second is
 * reported through onFinishRecord(seconds, length text, full path, file name); a shorter one, or a
 * failed recording, is deleted and reported through onCancelRecord. The caller must hold the
 * RECORD_AUDIO permission.
 */
public class RecordVoiceButton extends Button implements View.OnClickListener {

    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private CharSequence idleText;
    private EnRecordVoiceListener listener;

    public RecordVoiceButton(Context context) {
        this(context, null);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setEnrecordVoiceListener(EnRecordVoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (recorder == null) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    private void startRecord() {
        File dir = new File(getContext().getFilesDir(), "voice");
        dir.mkdirs();
        file = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            cancel();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        idleText = getText();
        setText("录音中，点击结束");
    }

    private void stopRecord() {
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        setText(idleText);
        if (!ok || seconds < 1) {
            cancel();
            return;
        }
        if (listener != null) {
            listener.onFinishRecord(seconds, seconds + "\"", file.getAbsolutePath(), file.getName());
        }
    }

    private void cancel() {
        if (file != null) {
            file.delete();
        }
        if (listener != null) {
            listener.onCancelRecord();
        }
    }

    public interface EnRecordVoiceListener {
        void onFinishRecord(long length, String strLength, String filePath, String fileName);

        void onCancelRecord();
    }
}
