// Stand-in for ML Kit text recognition (an OCR engine: its model and native code run only on Android, and no
// registry here serves the version with the no-argument getClient() the app calls). A plain stand-in that
// lets the code run: this host has no OCR engine, so every image is recognised as holding no text (a
// completed Task with an empty Text), never a made-up answer.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class TextRecognition {
    public static TextRecognizer getClient() {
        return image -> Tasks.forResult(new Text(Collections.emptyList()));
    }
}
