package app.exchange;

import i2.b_2;

/**
 * Each constant wraps one content instance with false and its own int key.
 */
public abstract class ButtonStyles {
    public static final b_2 NAV_ITEM_0;
    public static final b_2 NAV_ITEM_1;
    public static final b_2 NAV_ITEM_2;
    public static final b_2 NAV_ITEM_3;
    public static final b_2 NAV_ITEM_4;
    public static final b_2 NAV_ITEM_5;
    public static final b_2 NAV_ITEM_6;
    public static final b_2 NAV_ITEM_7;
    public static final b_2 NAV_ITEM_8;

    static {
        // Reading these constants initialises ScreenContentComposable first. That class touches
        // ButtonStyles only inside invoke, so there is no static cycle.
        ScreenContentComposable exchangeScreen = ScreenContentComposable.EXCHANGE_SCREEN;
        NAV_ITEM_0 = new b_2(exchangeScreen, false, -1391764870);
        ScreenContentComposable emptyState = ScreenContentComposable.EMPTY_STATE;
        NAV_ITEM_1 = new b_2(emptyState, false, -991123018);
        // NAV_ITEM_2 to NAV_ITEM_4 wrap NavSection values, and the rest wrap
        // ScreenContentComposable values.
        NavSection section1 = NavSection.SECTION_1;
        NAV_ITEM_2 = new b_2(section1, false, -72505647);
        NavSection section2 = NavSection.SECTION_2;
        NAV_ITEM_3 = new b_2(section2, false, -1738720888);
        NavSection section3 = NavSection.SECTION_3;
        NAV_ITEM_4 = new b_2(section3, false, -1445034057);
        ScreenContentComposable keyServerImport = ScreenContentComposable.KEY_SERVER_IMPORT;
        NAV_ITEM_5 = new b_2(keyServerImport, false, -973023882);
        ScreenContentComposable fabAction = ScreenContentComposable.FAB_ACTION;
        NAV_ITEM_6 = new b_2(fabAction, false, 657830803);
        ScreenContentComposable githubImport = ScreenContentComposable.GITHUB_IMPORT;
        NAV_ITEM_7 = new b_2(githubImport, false, -362379681);
        ScreenContentComposable homeAppBar = ScreenContentComposable.HOME_APP_BAR;
        NAV_ITEM_8 = new b_2(homeAppBar, false, -774090436);
    }
}
