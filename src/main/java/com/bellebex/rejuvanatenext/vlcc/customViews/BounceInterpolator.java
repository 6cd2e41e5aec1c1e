package com.bellebex.rejuvanatenext.vlcc.customViews;

import android.view.animation.Interpolator;

/**
 * A bounce that settles: -e^(-t/amplitude) * cos(frequency * t) + 1. A smaller amplitude settles
 * sooner, a higher frequency bounces more often.
 */
public class BounceInterpolator implements Interpolator {
    private double mAmplitude;
    private double mFrequency;

    public BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
