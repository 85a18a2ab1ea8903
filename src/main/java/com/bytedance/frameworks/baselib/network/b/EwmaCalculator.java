/*
 * Keeps a moving average in log space, which makes it a weighted geometric mean, so samples must
 * be positive; reset returns to the -1 no-data state.
 */
package com.bytedance.frameworks.baselib.network.b;

/**
 * Calculate the EWMA(Exponentially weighted moving average) stream.
 */
class EwmaCalculator {
    private final double alpha;
    private final int maxCount;

    private double value = -1;
    private int count;

    public EwmaCalculator(double alpha) {
        this.alpha = alpha;
        // Sets the warm-up length, e.g. alpha 0.3 gives ceil(3.33) = 4; an alpha of 0 never leaves
        // warm-up.
        this.maxCount = alpha == 0 ? Integer.MAX_VALUE : (int) Math.ceil(1.0 / alpha);
    }

    /**
     * Update the stream of EWMA with newValue.
     *
     * @param newValue the new value to calculate.
     */
    public void update(double newValue) {
        double beta = 1 - alpha;
        if (count > maxCount) {
            value = Math.exp(alpha * Math.log(newValue) + beta * Math.log(value));
        } else if (count > 0) {
            // During warm-up the old value's weight grows with count; e.g. alpha 0.5 and count 1
            // give old 0.25, new 0.75.
            double betaWithCount = beta * count / (count + 1.0);
            double alphaWithCount = 1 - betaWithCount;
            value = Math.exp(alphaWithCount * Math.log(newValue) + betaWithCount * Math.log(value));
        } else {
            // The first sample replaces the -1 sentinel, so log is never taken of -1.
            value = newValue;
        }
        count++;
    }

    public double getValue() {
        return value;
    }

    public void reset() {
        value = -1;
        count = 0;
    }
}
