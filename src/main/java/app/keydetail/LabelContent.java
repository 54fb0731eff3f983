/*
 * Renders the subkey-type label for one captured CipherSuite as a Text. The three classId branches
 * run the same code, so an instance draws the same text whatever id it holds; ids other than 0 and
 * 1 take the default branch.
 */
package app.keydetail;

import app.compose.runtime.Composer;
import app.functions.Function2;
import app.material.Text;
import app.pairing2.KeyUiHelpers;
import app.pgp.CipherSuite;
import kotlin.Unit;

public final class LabelContent implements Function2 {
    // Selects which lambda body invoke runs
    public final int classId;
    public final CipherSuite $textState;

    public LabelContent(CipherSuite cipherSuite, int i) {
        // Any int is accepted without a check, and because every branch is identical, the value
        // never changes the output.
        this.classId = i;
        this.$textState = cipherSuite;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                // Draws unless the low two bits of the flags are 2 and the composer can skip. In
                // that case skipToGroupEnd runs and no Text is emitted in this pass.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The label is resolved with the composer passed in, so it is looked up during
                    // composition on every pass that is not skipped.
                    Text.Text(KeyUiHelpers.getSubkeyTypeLabel(this.$textState, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    Text.Text(KeyUiHelpers.getSubkeyTypeLabel(this.$textState, composer2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    Text.Text(KeyUiHelpers.getSubkeyTypeLabel(this.$textState, composer3), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
