/*
 * Drives a WaveView's wave effect by animating three of its float properties with ObjectAnimator,
 * which reaches each property through its setter by name. The constructor builds all animators
 * once into one AnimatorSet that plays them together. start() turns the wave on before starting
 * that set.
 */
package com.rennomex.service.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {

    private WaveView waveView;
    /**
     * Base period in milliseconds. The constructor always overwrites this default, and the other
     * two animations scale from it.
     */
    private int duration = 1000;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView, int duration) {
        this.waveView = waveView;
        this.duration = duration;
        createAnimators();
    }

    public void start() {
        waveView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    private void createAnimators() {
        List<Animator> animators = new ArrayList<>();

        // horizontal animation.
        // wave waves infinitely.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(
                waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ObjectAnimator.INFINITE);
        waveShiftAnim.setDuration(duration);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // vertical animation.
        // water level increases from 0 to center of WaveView
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(
                waveView, "waterLevelRatio", 0f, 0.5f);
        // With a 1000 ms base, the level rises once over 10000 ms while the shift repeats every
        // 1000 ms.
        waterLevelAnim.setDuration(duration * 10);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        // amplitude animation.
        // wave grows big then grows small, repeatedly
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(
                waveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ObjectAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ObjectAnimator.REVERSE);
        // REVERSE with five times the base duration makes one grow-then-shrink cycle last ten
        // times the base, e.g. 10000 ms for a 1000 ms base.
        amplitudeAnim.setDuration(duration * 5);
        // amplitudeAnim is added to the list, so the set plays it together with the others.
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }
}
