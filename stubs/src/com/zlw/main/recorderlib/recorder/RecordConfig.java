// Stand-in for ZlwAudioRecorder's RecordConfig (not served): the recording settings.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {
    public enum RecordFormat {
        /**
         * A compressed voice recording. The platform has no MP3 encoder, so this stand-in records AAC in
         * an MPEG-4 file (.m4a).
         */
        MP3
    }
}
