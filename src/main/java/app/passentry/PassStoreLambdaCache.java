/*
 * Creates eight ComposableLambdaImpl wrappers during class initialization, each with its own fixed
 * integer key, around shared content objects. Five come from PassScreenContent and three from
 * PassEntryButtons. The fields are final and read directly, so each wrapper exists once for as
 * long as the class is loaded.
 */
package app.passentry;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PassStoreLambdaCache {
    public static final ComposableLambda storeLambdaA;
    public static final ComposableLambda storeLambdaB;
    public static final ComposableLambda storeLambdaC;
    public static final ComposableLambda storeLambdaD;
    public static final ComposableLambda storeLambdaE;
    public static final ComposableLambda storeLambdaF;
    public static final ComposableLambda storeLambdaG;
    public static final ComposableLambda storeLambdaH;
    static {
        storeLambdaA = new ComposableLambdaImpl(-589505801, false, PassScreenContent.storeTitle);
        // Judged by PassScreenContent, storeImport draws a back arrow and removeTitle, on the next
        // line, draws the Add icon with the import description.
        storeLambdaB = new ComposableLambdaImpl(1777939512, false, PassScreenContent.storeImport);
        storeLambdaC = new ComposableLambdaImpl(546251145, false, PassScreenContent.removeTitle);
        // This wrapper and the next wrap PassEntryButtons objects, which supply the dialog
        // buttons.
        storeLambdaD = new ComposableLambdaImpl(-235195091, false, PassEntryButtons.removeConfirmButton);
        storeLambdaE = new ComposableLambdaImpl(182693611, false, PassEntryButtons.cancelButton);
        storeLambdaF = new ComposableLambdaImpl(1874748102, false, PassScreenContent.removeTitleAlt);
        // removeTitleDefault resolves to PassScreenContent's default branch, the Delete icon.
        storeLambdaG = new ComposableLambdaImpl(-1985201696, false, PassScreenContent.removeTitleDefault);
        storeLambdaH = new ComposableLambdaImpl(-976987187, false, PassEntryButtons.importButton);
    }

}
