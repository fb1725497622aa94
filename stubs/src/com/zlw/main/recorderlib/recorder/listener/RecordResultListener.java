// Stand-in for ZlwAudioRecorder's RecordResultListener (not served): given each finished recording.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
