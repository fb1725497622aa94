// Stand-in for ZlwAudioRecorder's RecordHelper (not served): the recorder's states.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState {
        RECORDING,
        FINISH
    }
}
