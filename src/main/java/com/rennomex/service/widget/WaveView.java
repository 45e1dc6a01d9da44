package com.rennomex.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view that WaveAnimator drives: it shows the wave on request and takes the three ratios that
 * the animator sets by name.
 */
public class WaveView extends View {
    private boolean showWave;
    private float waveShiftRatio;
    private float waterLevelRatio;
    private float amplitudeRatio;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
    }
}
