/*
 * Holds seven ComposableLambdaImpl singletons used as ready-made slots of the exchange screen.
 * They are built once in the static initializer. Six of them wrap a shared ScreenSectionContent
 * instance and one wraps ComposeLambdaKey.INSTANCE. Each gets the flag false and its own fixed
 * integer key.
 */
package app.exchange;

import lambda.ComposableLambdaImpl;

public abstract class ScreenLambdas {
    /**
     * ScreenSectionContent's empty-content branch reads this field to fill its scaffold, so the
     * title appears nested inside emptyLambda's output.
     */
    public static final ComposableLambdaImpl exchangeTitleLambda;
    public static final ComposableLambdaImpl emptyLambda;
    public static final ComposableLambdaImpl headerLambda;
    public static final ComposableLambdaImpl keyServerLambda;
    public static final ComposableLambdaImpl headerSectionLambda;
    public static final ComposableLambdaImpl githubLambda;
    public static final ComposableLambdaImpl footerLambda;

    static {
        ScreenSectionContent screenSectionContent = ScreenSectionContent.exchangeTitleContent;
        exchangeTitleLambda = new ComposableLambdaImpl(screenSectionContent, false, -1391764870);
        ScreenSectionContent screenSectionContent2 = ScreenSectionContent.emptyContent;
        emptyLambda = new ComposableLambdaImpl(screenSectionContent2, false, -991123018);
        ComposeLambdaKey composeLambdaKey = ComposeLambdaKey.INSTANCE;
        // Unlike its neighbours, the header slot wraps ComposeLambdaKey.INSTANCE rather than a
        // ScreenSectionContent, so headerLambda and headerSectionLambda draw different content.
        headerLambda = new ComposableLambdaImpl(composeLambdaKey, false, -1445034057);
        ScreenSectionContent screenSectionContent3 = ScreenSectionContent.keyServerContent;
        keyServerLambda = new ComposableLambdaImpl(screenSectionContent3, false, -973023882);
        ScreenSectionContent screenSectionContent4 = ScreenSectionContent.headerContent;
        headerSectionLambda = new ComposableLambdaImpl(screenSectionContent4, false, 657830803);
        ScreenSectionContent screenSectionContent5 = ScreenSectionContent.githubContent;
        githubLambda = new ComposableLambdaImpl(screenSectionContent5, false, -362379681);
        ScreenSectionContent screenSectionContent6 = ScreenSectionContent.footerContent;
        footerLambda = new ComposableLambdaImpl(screenSectionContent6, false, -774090436);
    }
}
