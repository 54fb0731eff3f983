/*
 * Defers a text composable that takes a string and an int. Variants 0 and 1 render
 * ShareTargetKt.statusMessage, 2 renders PairingScreens.LabeledCount, and any other value renders
 * PassEntryComposables.OptionalSubtitle. The int field value is passed through
 * Updater.changedFlags in every branch except 2, where it is passed as the count and a fixed flag
 * of 1 is used.
 */
package app.share;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.pairing2.PairingScreens;
import app.pairing2.PassEntryComposables;
import functions.Function2;
import kotlin.Unit;

public final class IntentLambda implements Function2 {
    public final int variant;
    public final int value;
    public final String text;

    public IntentLambda(String data, int message, int i) {
        // Fixes variant 2, so an instance built this way always renders LabeledCount.
        this.variant = 2;
        this.text = data;
        this.value = message;
    }

    /**
     * Takes the variant from i. The extra byte parameter gives this overload a signature distinct
     * from the three-argument constructor.
     */
    public IntentLambda(String data, int message, int i, byte marker) {
        this.variant = i;
        this.text = data;
        this.value = message;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (this.variant) {
            case 0:
                num.intValue();
                // value gets its lowest bit set before being used as flags, so 0 becomes 1 and 3
                // stays 3.
                ShareTargetKt.statusMessage(this.text, composer, Updater.changedFlags(this.value | 1));
                break;
            case 1:
                num.intValue();
                ShareTargetKt.statusMessage(this.text, composer, Updater.changedFlags(this.value | 1));
                break;
            case 2:
                num.getClass();
                // Here value is the number shown by LabeledCount, not a flag value.
                PairingScreens.LabeledCount(this.text, this.value, composer, Updater.changedFlags(1));
                break;
            default:
                num.getClass();
                PassEntryComposables.OptionalSubtitle(this.text, composer, Updater.changedFlags(this.value | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
