/*
 * Text slot content for dialogs and sheets: each shared instance renders one string resource as a
 * Text, choosing the resource and the style argument by kind. Every branch first checks whether
 * the composer may skip and composes the Text only if it may not. ActionKeys wraps EMPTY_BIN_BODY.
 */
package app.keydetail;

import com.zaldavia.android.R;
import kotlin.Unit;
import app.compose.bridge.JavaComposables;
import androidx.compose.material3.Typography;
import app.compose.bridge.ThemeLocals;

/** Kotlin lambdas used directly as a Compose `text = { ... }` slot. */
public final class DialogContent implements kotlin.jvm.functions.Function2 {
    /**
     * Each instance is created once at class initialization and holds nothing but its kind, so one
     * instance can serve any number of callers.
     */
    public static final DialogContent EMPTY_BIN_BODY = new DialogContent(0);
    public static final DialogContent REVOKE_COMMENT = new DialogContent(1);
    public static final DialogContent REVOKE_PASSPHRASE = new DialogContent(2);
    public static final DialogContent PASSPHRASE_LABEL = new DialogContent(3);

    /**
     * Selects the branch in invoke: 0 is the recycle-bin body, 1 the revoke comment placeholder, 2
     * the revoke passphrase placeholder, and 3 or any other value the passphrase label.
     */
    public final int kind;

    public DialogContent(int kind) { this.kind = kind; }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                // The composer skips only when changed & 3 equals 2 and getSkipping() is true; it
                // then calls skipToGroupEnd instead of composing. So changed 2 with a skipping
                // composer adds no new Text, while changed 0 or 1 always draws it.
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) { c.skipToGroupEnd(); } else {
                    JavaComposables.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.recycle_bin_empty_confirm_body, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131_070);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) { c.skipToGroupEnd(); } else {
                    // Kinds 1 and 2 pass the bodySmall of c.consume(LocalTypography) and end with 65_534. Kinds 0
                    // and 3 pass null there and end with 131_070. Keep each pair together.
                    JavaComposables.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.revoke_sheet_comment_placeholder, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((Typography) c.consume(ThemeLocals.LocalTypography)).getBodySmall(), c, 0, 0, 65_534);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) { c.skipToGroupEnd(); } else {
                    JavaComposables.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.revoke_sheet_passphrase_placeholder, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((Typography) c.consume(ThemeLocals.LocalTypography)).getBodySmall(), c, 0, 0, 65_534);
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) { c.skipToGroupEnd(); } else {
                    // Reached for kind 3 and for any kind outside 0 to 2, so new DialogContent(7)
                    // would also show the passphrase label.
                    JavaComposables.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.key_detail_userid_action_passphrase_label, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131_070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
