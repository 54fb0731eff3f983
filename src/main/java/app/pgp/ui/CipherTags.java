/*
 * Builds six i2.b_2 values once, when the class loads, and exposes them as constants so callers
 * reuse the same instances. Each one wraps an ActionButtonContent singleton, the value false and
 * its own fixed integer.
 */
package app.pgp.ui;

/**
 * Cached wrappers around the ActionButtonContent singletons.
 */
public abstract class CipherTags {
    public static final i2.b_2 tagA;
    public static final i2.b_2 tagB;
    public static final i2.b_2 tagC;
    public static final i2.b_2 tagD;
    public static final i2.b_2 tagE;
    public static final i2.b_2 tagF;

    static {
        // Fields A to F take, in order, the share EML, save EML, share ASC, save ASC, copy inline
        // and done outlined contents.
        ActionButtonContent content = ActionButtonContent.shareEmlButton;
        tagA = new i2.b_2(content, false, 1695800707);
        content = ActionButtonContent.saveEmlButton;
        tagB = new i2.b_2(content, false, 1804779841);
        content = ActionButtonContent.shareAscButton;
        tagC = new i2.b_2(content, false, 347498057);
        content = ActionButtonContent.saveAscButton;
        tagD = new i2.b_2(content, false, 1472576818);
        content = ActionButtonContent.copyInlineButton;
        tagE = new i2.b_2(content, false, 1229483685);
        content = ActionButtonContent.doneOutlinedButton;
        tagF = new i2.b_2(content, false, 765631374);
    }
}
