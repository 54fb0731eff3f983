/*
 * Builds twenty-two ComposableLambdaImpl wrappers once, in the class's static initializer, and
 * exposes them as shared static fields so callers reuse the same instances instead of allocating
 * new ones. Each wrapper pairs a content object taken from CardData, CardInfo or ComposeLambdaKey
 * with the flag false and a fixed integer key. The class is abstract and has no instance members,
 * so it is only used through its static fields.
 */
package app.sharetarget;

import composable.ComposableLambdaImpl;

/**
 * Being abstract with only static members, it is never instantiated. Fields are read directly, for
 * example ComposableSingletons.cardLambda.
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
        // The assignments follow no field order. Reading a field such as CardData.topBarContent
        // makes the JVM initialize CardData first if it has not run yet, so each content object is
        // resolved before its wrapper is built. Ten wrappers draw on CardData, eight on CardInfo
        // and four on ComposeLambdaKey, and all twenty-two integer keys in this block differ from
        // one another.
        topBarLambda = new ComposableLambdaImpl(CardData.topBarContent, false, -1252025660);
        emptyStateLambda = new ComposableLambdaImpl(CardInfo.emptyStateContent, false, 1248855981);
        dialogLambda = new ComposableLambdaImpl(CardInfo.dialogContent, false, -355147892);
        listItemLambda = new ComposableLambdaImpl(ComposeLambdaKey.listItemContent, false, -302232652);
        footerLambda = new ComposableLambdaImpl(ComposeLambdaKey.footerContent, false, -133088877);
        headerLambda = new ComposableLambdaImpl(ComposeLambdaKey.headerContent, false, 36054898);
        sheetLambda = new ComposableLambdaImpl(ComposeLambdaKey.sheetContent, false, 1108020754);
        bannerLambda = new ComposableLambdaImpl(CardInfo.bannerContent, false, -1962696114);
        tooltipLambda = new ComposableLambdaImpl(CardInfo.tooltipContent, false, 197569164);
        cardLambda = new ComposableLambdaImpl(CardData.cardContent, false, -792748575);
        chipLambda = new ComposableLambdaImpl(CardData.chipContent, false, -216713812);
        iconLambda = new ComposableLambdaImpl(CardData.iconContent, false, 606328622);
        menuLambda = new ComposableLambdaImpl(CardData.menuContent, false, -1488008839);
        toggleLambda = new ComposableLambdaImpl(CardData.toggleContent, false, 255959414);
        sectionLambda = new ComposableLambdaImpl(CardData.sectionContent, false, -1878742604);
        rowLambda = new ComposableLambdaImpl(CardData.rowContent, false, 1425906953);
        badgeLambda = new ComposableLambdaImpl(CardData.badgeContent, false, -1441378219);
        labelLambda = new ComposableLambdaImpl(CardData.labelContent, false, 2094342590);
        // The last four wrappers all take their content from CardInfo, with the same false flag as
        // the rest.
        switchLambda = new ComposableLambdaImpl(CardInfo.switchContent, false, 1420275805);
        textFieldLambda = new ComposableLambdaImpl(CardInfo.textFieldContent, false, -565067013);
        dividerLambda = new ComposableLambdaImpl(CardInfo.dividerContent, false, -600583707);
        progressLambda = new ComposableLambdaImpl(CardInfo.progressContent, false, 1250255715);
    }
}
