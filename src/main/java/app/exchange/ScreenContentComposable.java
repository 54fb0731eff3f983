/*
 * Six singleton composable bodies for the exchange and import screens, selected by kind. Three
 * render a localized string resource as Text: the exchange screen title and the key-server and
 * GitHub import labels. Two render an Icons.Filled icon, Public or Code, sized 18 through
 * JavaModifiers.size. EMPTY_STATE renders a TopAppBar whose title slot is ButtonStyles.NAV_ITEM_0,
 * which itself wraps EXCHANGE_SCREEN. ButtonStyles wraps these singletons as ComposableLambda
 * constants, and that is how they reach the UI.
 */
package app.exchange;

import androidx.compose.runtime.Composer;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PublicKt;

import androidx.compose.material.icons.filled.CodeKt;

import com.zaldavia.android.R;

import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;
import app.compose.bridge.JavaComposables;
import app.compose.bridge.JavaModifiers;

public final class ScreenContentComposable implements Function2 {
    /**
     * The kind given to each constant is the case it runs in invoke; HOME_APP_BAR (kind 5) falls
     * to the default branch, which draws the Code icon, and so would any other kind above 4.
     */
    public static final ScreenContentComposable EXCHANGE_SCREEN = new ScreenContentComposable(0);
    public static final ScreenContentComposable EMPTY_STATE = new ScreenContentComposable(1);
    public static final ScreenContentComposable KEY_SERVER_IMPORT = new ScreenContentComposable(2);
    public static final ScreenContentComposable FAB_ACTION = new ScreenContentComposable(3);
    public static final ScreenContentComposable GITHUB_IMPORT = new ScreenContentComposable(4);
    public static final ScreenContentComposable HOME_APP_BAR = new ScreenContentComposable(5);
    public final int kind;

    public ScreenContentComposable(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object changed, Object of_ordinal) {
        // The first argument must be the Composer and the second a Number carrying the change
        // flags; anything else fails the cast.
        Composer composer = (Composer) changed;
        // Each case skips its content when the composer reports nothing changed.
        switch (this.kind) {
            case 0:
                int key = ((Number) of_ordinal).intValue();
                // The right side, composer.getSkipping(), is evaluated only when the low two bits of the
                // flags equal 2.
                if ((key & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // 0x1fffe and the other trailing literals go to JavaComposables.Text
                    // unchanged; among the three text cases only the string resource differs.
                    JavaComposables.Text(StringResources_androidKt.stringResource(R.string.exchange_screen_title, composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1fffe);
                }
                return Unit.INSTANCE;
            case 1:
                int key2 = ((Number) of_ordinal).intValue();
                if ((key2 & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // NAV_ITEM_0 is read from ButtonStyles only when this branch runs, so this
                    // class's static initializer never touches ButtonStyles, while ButtonStyles'
                    // initializer reads the constants declared here.
                    JavaComposables.TopAppBar(ButtonStyles.NAV_ITEM_0, null, null, null, 0.0F, null, null, composer, 6, 254);
                }
                return Unit.INSTANCE;
            case 2:
                int key3 = ((Number) of_ordinal).intValue();
                if ((key3 & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.Text(StringResources_androidKt.stringResource(R.string.import_method_key_server, composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1fffe);
                }
                return Unit.INSTANCE;
            case 3:
                int key4 = ((Number) of_ordinal).intValue();
                if ((key4 & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.Icon(PublicKt.getPublic(Icons.Filled.INSTANCE), null, JavaModifiers.size(Modifier.Companion, 18.0F), 0L, composer, 48, 8);
                }
                return Unit.INSTANCE;
            case 4:
                int key5 = ((Number) of_ordinal).intValue();
                if ((key5 & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.Text(StringResources_androidKt.stringResource(R.string.import_method_github, composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1fffe);
                }
                return Unit.INSTANCE;
            default:
                int key6 = ((Number) of_ordinal).intValue();
                if ((key6 & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposables.Icon(CodeKt.getCode(Icons.Filled.INSTANCE), null, JavaModifiers.size(Modifier.Companion, 18.0F), 0L, composer, 48, 8);
                }
                return Unit.INSTANCE;
        }
    }
}
