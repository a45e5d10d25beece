// Stand-in for ML Kit's TextRecognizer interface (OCR engine), with the member the app calls.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer {
    Task<Text> process(InputImage image);
}
