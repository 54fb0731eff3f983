package app.exchange;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds shared lambda wrappers built once during class initialisation, so composition reuses the
 * same instances.
 */
public abstract class ScreenLambdas {
    public static final ComposableLambdaImpl exchangeTitleLambda;
    public static final ComposableLambdaImpl emptyLambda;
    public static final ComposableLambdaImpl headerLambda;
    public static final ComposableLambdaImpl keyServerLambda;
    public static final ComposableLambdaImpl headerSectionLambda;
    public static final ComposableLambdaImpl githubLambda;
    public static final ComposableLambdaImpl footerLambda;

    static {
        // exchangeTitleLambda must be assigned before emptyContent can run, because case 1 of
        // ScreenSectionContent passes it on.
        ScreenSectionContent screenSectionContent = ScreenSectionContent.exchangeTitleContent;
        // Each wrapper gets a distinct constant as its third argument; keep these unique and
        // unchanged when adding entries.
        exchangeTitleLambda = new ComposableLambdaImpl(-1391764870, false, screenSectionContent);
        ScreenSectionContent screenSectionContent2 = ScreenSectionContent.emptyContent;
        emptyLambda = new ComposableLambdaImpl(-991123018, false, screenSectionContent2);
        ComposeLambdaKey composeLambdaKey = ComposeLambdaKey.INSTANCE;
        // This wrapper holds ComposeLambdaKey.INSTANCE, not a ScreenSectionContent. headerContent
        // is wrapped by headerSectionLambda further down.
        headerLambda = new ComposableLambdaImpl(-1445034057, false, composeLambdaKey);
        ScreenSectionContent screenSectionContent3 = ScreenSectionContent.keyServerContent;
        keyServerLambda = new ComposableLambdaImpl(-973023882, false, screenSectionContent3);
        ScreenSectionContent screenSectionContent4 = ScreenSectionContent.headerContent;
        headerSectionLambda = new ComposableLambdaImpl(657830803, false, screenSectionContent4);
        ScreenSectionContent screenSectionContent5 = ScreenSectionContent.githubContent;
        githubLambda = new ComposableLambdaImpl(-362379681, false, screenSectionContent5);
        ScreenSectionContent screenSectionContent6 = ScreenSectionContent.footerContent;
        footerLambda = new ComposableLambdaImpl(-774090436, false, screenSectionContent6);
    }
}
