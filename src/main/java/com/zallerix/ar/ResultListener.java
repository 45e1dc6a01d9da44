/*
 * Callback that receives each decoded text string from PreviewScanner.
 */
package com.zallerix.ar;

public interface ResultListener {
    void onResult(String result);
}
