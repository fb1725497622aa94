// Stand-in for ZlwAudioRecorder's RecordManager (not served): records the microphone with the platform's
// MediaRecorder into a new file in the record folder and hands over the file when stopped.
package com.zlw.main.recorderlib;

import android.media.MediaRecorder;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unlike ZlwAudioRecorder, which records through a background service after init(), this one
 * drives MediaRecorder directly from whichever thread calls start and stop, and passes only
 * RECORDING and FINISH to the state listener.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private String recordDir = "";
    private RecordResultListener resultListener;
    private RecordStateListener stateListener;
    private MediaRecorder recorder;
    private File file;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /** Every format is recorded as AAC (see RecordConfig.RecordFormat), so there is nothing to change. */
    public void changeFormat(RecordConfig.RecordFormat format) {
    }

    /** The folder path, ending with a separator. */
    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void start() {
        if (recorder != null) {
            return;
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        file = new File(recordDir + "record_" + name + ".m4a");
        File folder = file.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            file.delete();
            error("Recording can't start: " + e.getMessage());
            return;
        }
        recorder = mediaRecorder;
        if (stateListener != null) {
            stateListener.onStateChange(RecordHelper.RecordState.RECORDING);
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was written: there is no recording.
            file.delete();
            error("Recording failed: " + e.getMessage());
            return;
        } finally {
            mediaRecorder.release();
        }
        if (stateListener != null) {
            stateListener.onStateChange(RecordHelper.RecordState.FINISH);
        }
        if (resultListener != null) {
            resultListener.onResult(file);
        }
    }

    private void error(String message) {
        if (stateListener != null) {
            stateListener.onError(message);
        }
    }
}
