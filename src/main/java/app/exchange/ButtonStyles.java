/*
 * Builds nine shared ComposableLambda constants once, in the static initializer, each wrapping one
 * ScreenContentComposable or NavSection singleton under its own integer key. Screens pass these
 * constants where a composable slot is expected; ScreenContentComposable's EMPTY_STATE case, for
 * example, hands NAV_ITEM_0 to TopAppBar, so that bar's title renders the EXCHANGE_SCREEN text.
 */
package app.exchange;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Declared abstract and has no instance members; it is only a holder for the static constants.
 */
public abstract class ButtonStyles {
    /**
     * NAV_ITEM_0 to NAV_ITEM_8 are assigned only in the static block below, and their index order
     * does not follow the kind numbers of the objects they wrap.
     */
    public static final ComposableLambda NAV_ITEM_0;
    public static final ComposableLambda NAV_ITEM_1;
    public static final ComposableLambda NAV_ITEM_2;
    public static final ComposableLambda NAV_ITEM_3;
    public static final ComposableLambda NAV_ITEM_4;
    public static final ComposableLambda NAV_ITEM_5;
    public static final ComposableLambda NAV_ITEM_6;
    public static final ComposableLambda NAV_ITEM_7;
    public static final ComposableLambda NAV_ITEM_8;

    static {
        // Each pair reads a singleton and wraps it; the integer literal differs for every wrapper
        // and goes to ComposableLambdaImpl unchanged.
        ScreenContentComposable exchangeScreen = ScreenContentComposable.EXCHANGE_SCREEN;
        NAV_ITEM_0 = new ComposableLambdaImpl(-1391764870, false, exchangeScreen);
        ScreenContentComposable emptyState = ScreenContentComposable.EMPTY_STATE;
        NAV_ITEM_1 = new ComposableLambdaImpl(-991123018, false, emptyState);
        NavSection section1 = NavSection.SECTION_1;
        NAV_ITEM_2 = new ComposableLambdaImpl(-72505647, false, section1);
        NavSection section2 = NavSection.SECTION_2;
        NAV_ITEM_3 = new ComposableLambdaImpl(-1738720888, false, section2);
        NavSection section3 = NavSection.SECTION_3;
        NAV_ITEM_4 = new ComposableLambdaImpl(-1445034057, false, section3);
        ScreenContentComposable keyServerImport = ScreenContentComposable.KEY_SERVER_IMPORT;
        NAV_ITEM_5 = new ComposableLambdaImpl(-973023882, false, keyServerImport);
        ScreenContentComposable fabAction = ScreenContentComposable.FAB_ACTION;
        NAV_ITEM_6 = new ComposableLambdaImpl(657830803, false, fabAction);
        ScreenContentComposable githubImport = ScreenContentComposable.GITHUB_IMPORT;
        NAV_ITEM_7 = new ComposableLambdaImpl(-362379681, false, githubImport);
        ScreenContentComposable homeAppBar = ScreenContentComposable.HOME_APP_BAR;
        NAV_ITEM_8 = new ComposableLambdaImpl(-774090436, false, homeAppBar);
    }
}
