/*
 * Progress value returned as a boxed Float each time invoke is called. Both kinds compute the same
 * thing.
 */
package app.pgp.ui;

import app.pairing.PairingScreensKt;
import kotlin.jvm.functions.Function0;

/**
 * Progress as the fraction numerator / denominator, clamped to [0, 1].
 */
public final class ProgressFraction implements Function0 {
    public final int kind;
    public final long numerator;
    public final long denominator;

    /**
     * Parameter order is numerator, kind, denominator.
     */
    public ProgressFraction(long numerator, int kind, long denominator) {
        this.kind = kind;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                // Example: 3 and 4 give 0.75; 5 and 4 give 1.25, which clamps to 1.0. Both longs
                // are cast to float first, so very large values lose precision.
                float result = PairingScreensKt.clampFloat(
                        (float) numerator / (float) denominator, 0.0f, 1.0f);
                return result;
            }
            default: {
                float result = PairingScreensKt.clampFloat(
                        (float) numerator / (float) denominator, 0.0f, 1.0f);
                return result;
            }
        }
    }
}
