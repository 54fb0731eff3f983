/*
 * Draws one text row from a source object with a Composer: kind 0 shows the string at position in
 * a List, and any other kind shows the label that BundleScreens.subkeyLabel builds for an
 * EncryptionKeyOption. Both branches can skip drawing when recomposition allows it.
 */
package app.keys.scan;

import androidx.compose.runtime.Composer;
import app.encrypt.BundleScreens;
import app.pgp.EncryptionKeyOption;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import w1.h9_2;
import w1.m9_2;
import w1.n9_2;

public final class ListItemContent implements Function2 {
    public final int kind;
    public final Object source;
    /**
     * For kind 0 this is an index into the list, which must be in range or get throws; otherwise
     * it is only compared with 0 to pick the boolean passed to subkeyLabel.
     */
    public final int position;

    public ListItemContent(Object source, int position, int kind) {
        this.kind = kind;
        this.source = source;
        this.position = position;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // When the low two bits of changed equal 2 (for example changed 6) and the
                // composer reports skipping, the group is skipped and no text is emitted; changed
                // 3 always draws.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    h9_2.b((String) ((List) this.source).get(this.position), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((m9_2) composer.consume(n9_2.a)).k, composer, 0, 0, 65534);
                    break;
                }
            }
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    h9_2.b(BundleScreens.subkeyLabel((EncryptionKeyOption) this.source, this.position == 0, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
