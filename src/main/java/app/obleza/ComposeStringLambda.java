/*
 * Supplies small composable lambdas, each drawing one fixed label or icon chosen by kind. Eight
 * shared instances cover kinds 0 to 7, so callers reuse them instead of constructing new ones.
 * Every branch first checks the changed flags and returns early when the composer is skipping.
 * After that, kind 1 draws nothing. The other kinds either resolve a string resource through
 * ComposeCalls.stringResource and pass it to JavaComposables.Text, or draw a Material filled icon
 * through JavaComposables.Icon.
 */
package app.obleza;

import com.zaldavia.android.R;

import kotlin.Unit;

import app.compose.bridge.JavaComposables;
import app.compose.bridge.JavaComposables;

public final class ComposeStringLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Each shared instance is named after the resource or icon its branch draws. The exception is
     * defaultLambda (kind 7), which falls into the default branch.
     */
    public static final ComposeStringLambda pinHintLambda = new ComposeStringLambda(0);
    public static final ComposeStringLambda emptyLambda = new ComposeStringLambda(1);
    public static final ComposeStringLambda passphraseHintLambda = new ComposeStringLambda(2);
    public static final ComposeStringLambda searchLabelLambda = new ComposeStringLambda(3);
    public static final ComposeStringLambda searchIconLambda = new ComposeStringLambda(4);
    public static final ComposeStringLambda clearSearchLambda = new ComposeStringLambda(5);
    public static final ComposeStringLambda titleLambda = new ComposeStringLambda(6);
    public static final ComposeStringLambda defaultLambda = new ComposeStringLambda(7);
    /**
     * Selects the branch in invoke. Any value outside 0 to 6 lands in the default branch, which
     * shows the same passphrase hint as kind 2.
     */
    public final int kind;

    public ComposeStringLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                // The branch stops early through skipToGroupEnd only when the low two bits of
                // changedArg are exactly 2 and getSkipping() is true. Values such as 0 or 3 always
                // draw.
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                // Only the text argument is set. The remaining Text arguments are left at 0, null
                // or false, with the same trailing numbers as every other Text branch.
                JavaComposables.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.provider_cardop_pin_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    }
                }

                // Kind 1 renders nothing. Whether or not skipToGroupEnd ran, it returns Unit here,
                // so the instance works as an empty slot.
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                // This uses the same resource and arguments as the default branch, so kind 2 and
                // kind 7 render identically.
                JavaComposables.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.provider_passphrase_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                // Draws the encrypt_recipients_search_label string with the same default arguments
                // as the other text branches.
                JavaComposables.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_recipients_search_label, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 4: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                // The search icon passes null as its second argument, where the clear icon in kind
                // 5 passes a resolved string. Both icons are sized with JavaModifiers.size(...,
                // 20).
                JavaComposables.Icon(androidx.compose.material.icons.filled.SearchKt.getSearch(androidx.compose.material.icons.Icons.Filled.INSTANCE), null, app.compose.bridge.JavaModifiers.size(androidx.compose.ui.Modifier.Companion, 20), 0L, composer, 432, 8);
                return Unit.INSTANCE;
            }
            case 5: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                // The second argument here is the encrypt_recipients_clear_search string, resolved
                // through the same composer before the icon is drawn.
                JavaComposables.Icon(androidx.compose.material.icons.filled.ClearKt.getClear(androidx.compose.material.icons.Icons.Filled.INSTANCE), app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_recipients_clear_search, composer),
                        app.compose.bridge.JavaModifiers.size(androidx.compose.ui.Modifier.Companion, 20), 0L, composer, 384, 8);
                return Unit.INSTANCE;
            }
            case 6: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                // Draws the provider_x25519_title string.
                JavaComposables.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.provider_x25519_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                // Reached for kind 7 and for any kind not matched above. It repeats kind 2
                // exactly.
                JavaComposables.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.provider_passphrase_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
        }
    }
}
