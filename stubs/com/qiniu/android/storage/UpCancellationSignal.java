// Stand-in for the Qiniu upload SDK's UpCancellationSignal; the app passes none, so it declares nothing.
package com.qiniu.android.storage;

/**
 * Qiniu's interface declares isCancelled().
 */
public interface UpCancellationSignal {
}
