package app.sharetarget;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds one shared ComposableLambdaImpl per content block. They are built once when the class
 * loads, so every composition reuses the same instances.
 */
public abstract class ComposableSingletons {
    public static final ComposableLambdaImpl badgeLambda;
    public static final ComposableLambdaImpl bannerLambda;
    public static final ComposableLambdaImpl cardLambda;
    public static final ComposableLambdaImpl chipLambda;
    public static final ComposableLambdaImpl dialogLambda;
    public static final ComposableLambdaImpl dividerLambda;
    public static final ComposableLambdaImpl emptyStateLambda;
    public static final ComposableLambdaImpl footerLambda;
    public static final ComposableLambdaImpl headerLambda;
    public static final ComposableLambdaImpl iconLambda;
    public static final ComposableLambdaImpl labelLambda;
    public static final ComposableLambdaImpl listItemLambda;
    public static final ComposableLambdaImpl menuLambda;
    public static final ComposableLambdaImpl progressLambda;
    public static final ComposableLambdaImpl rowLambda;
    public static final ComposableLambdaImpl sectionLambda;
    public static final ComposableLambdaImpl sheetLambda;
    public static final ComposableLambdaImpl switchLambda;
    public static final ComposableLambdaImpl textFieldLambda;
    public static final ComposableLambdaImpl toggleLambda;
    public static final ComposableLambdaImpl tooltipLambda;
    public static final ComposableLambdaImpl topBarLambda;
    static {
        // Every lambda gets the false flag and its own integer key. All 22 keys in this block
        // differ, so give any new entry a key not already used here.
        topBarLambda = new ComposableLambdaImpl(-1252025660, false, CardData.topBarContent);
        emptyStateLambda = new ComposableLambdaImpl(1248855981, false, CardInfo.emptyStateContent);
        dialogLambda = new ComposableLambdaImpl(-355147892, false, CardInfo.dialogContent);
        listItemLambda = new ComposableLambdaImpl(-302232652, false, ComposeLambdaKey.listItemContent);
        footerLambda = new ComposableLambdaImpl(-133088877, false, ComposeLambdaKey.footerContent);
        headerLambda = new ComposableLambdaImpl(36054898, false, ComposeLambdaKey.headerContent);
        sheetLambda = new ComposableLambdaImpl(1108020754, false, ComposeLambdaKey.sheetContent);
        bannerLambda = new ComposableLambdaImpl(-1962696114, false, CardInfo.bannerContent);
        tooltipLambda = new ComposableLambdaImpl(197569164, false, CardInfo.tooltipContent);
        cardLambda = new ComposableLambdaImpl(-792748575, false, CardData.cardContent);
        chipLambda = new ComposableLambdaImpl(-216713812, false, CardData.chipContent);
        iconLambda = new ComposableLambdaImpl(606328622, false, CardData.iconContent);
        menuLambda = new ComposableLambdaImpl(-1488008839, false, CardData.menuContent);
        toggleLambda = new ComposableLambdaImpl(255959414, false, CardData.toggleContent);
        sectionLambda = new ComposableLambdaImpl(-1878742604, false, CardData.sectionContent);
        rowLambda = new ComposableLambdaImpl(1425906953, false, CardData.rowContent);
        badgeLambda = new ComposableLambdaImpl(-1441378219, false, CardData.badgeContent);
        labelLambda = new ComposableLambdaImpl(2094342590, false, CardData.labelContent);
        switchLambda = new ComposableLambdaImpl(1420275805, false, CardInfo.switchContent);
        textFieldLambda = new ComposableLambdaImpl(-565067013, false, CardInfo.textFieldContent);
        dividerLambda = new ComposableLambdaImpl(-600583707, false, CardInfo.dividerContent);
        progressLambda = new ComposableLambdaImpl(1250255715, false, CardInfo.progressContent);
    }
}
