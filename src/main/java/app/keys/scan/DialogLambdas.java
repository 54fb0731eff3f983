/*
 * Creates three b_2 wrappers once at class initialization, one each around the revoked, default
 * and subkeys badge texts read from DialogTextContent static fields, and exposes them as shared
 * constants.
 */
package app.keys.scan;

import i2.b_2;

/* Cached composable lambda instances. */
public abstract class DialogLambdas {
    public static final b_2 lambda1;
    public static final b_2 lambda2;
    public static final b_2 lambda3;

    static {
        DialogTextContent revokedBadge = DialogTextContent.revokedBadge;
        lambda1 = new b_2(revokedBadge, false, -882173854);
        DialogTextContent defaultBadge = DialogTextContent.defaultBadge;
        lambda2 = new b_2(defaultBadge, false, 265886815);
        DialogTextContent subkeysBadge = DialogTextContent.subkeysBadge;
        lambda3 = new b_2(subkeysBadge, false, -1749028853);
    }
}
