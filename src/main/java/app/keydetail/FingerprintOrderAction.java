/*
 * Reports a one-step move of a key to onMove. Variant 0 sends the key's fingerprint with -1, any
 * other variant sends it with 1, and invoke then returns Unit.INSTANCE.
 */
package app.keydetail;

import kotlin.Unit;

public final class FingerprintOrderAction implements hb.a_2 {
    public final int variant;
    public final hb.e_2 onMove;
    public final KeyDetail keyDetail;

    public FingerprintOrderAction(
            hb.e_2 onMove,
            KeyDetail keyDetail,
            int variant
    ) {
        this.variant = variant;
        this.onMove = onMove;
        this.keyDetail = keyDetail;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.variant) {
            default:
                // The fingerprint is read from keyDetail.key on each invoke, not at construction,
                // so each call uses whatever key the detail holds at that moment.
                String fingerprint = this.keyDetail.key.getFingerprint();
                Integer forward = 1;
                this.onMove.invoke(fingerprint, Integer.valueOf(forward));
                unit = Unit.INSTANCE;
                break;
            case 0:
                String keyFingerprint = this.keyDetail.key.getFingerprint();
                Integer backward = -1;
                this.onMove.invoke(keyFingerprint, Integer.valueOf(backward));
                unit = Unit.INSTANCE;
        }
        return unit;
    }
}
