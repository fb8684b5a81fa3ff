// Stand-in for the Qiniu upload SDK's UploadOptions; of its settings only the progress handler is used here.
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {

    final UpProgressHandler progressHandler;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
            UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        // Qiniu also applies the params, mimeType, CRC check and cancellation signal.
        this.progressHandler = progressHandler;
    }
}
