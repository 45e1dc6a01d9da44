/*
 * An activity that writes an error-level log line on creation and then finishes immediately,
 * without showing anything.
 */
package com.weltetia.jdpush_new;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class BridgeActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.e("BridgeActivity", "onCreate");
        finish();
    }
}
