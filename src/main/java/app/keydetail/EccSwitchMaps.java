/*
 * Builds int tables once, at class initialisation, that map enum positions to case numbers
 * starting at 1 and leave 0 for constants that are not mapped.
 */
package app.keydetail;

import app.keymodel.KeyStorage;
import app.keymodel.SecurityIssue;

import com.zaldavia.android.crypto.pqc.EccCurve;

public abstract class EccSwitchMaps {
    /**
     * Indexed by EccCurve.ordinal(): X25519 reads 1, X448 2, BRAINPOOL_P384R1 3, BRAINPOOL_P256R1
     * 4, and any other curve 0.
     */
    public static final int[] $SwitchMap$app$keymodel$SecurityIssue;

    static {
        // The issue and storage maps are built but not kept; the field receives the curve map.
        int[] issueMap = new int[SecurityIssue.values().length];
        // Each write sits in its own try block, so a NoSuchFieldError for one constant leaves that
        // slot at 0 and the other slots still get filled.
        try {
            // These writes use fixed positions 0 to 4, not ordinals. Initialisation therefore
            // needs at least five SecurityIssue constants, and the NoSuchFieldError catches do not
            // cover an ArrayIndexOutOfBoundsException.
            issueMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SecurityIssue issue = SecurityIssue.WEAK_HASH;
            issueMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SecurityIssue issue = SecurityIssue.WEAK_HASH;
            issueMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SecurityIssue issue = SecurityIssue.WEAK_HASH;
            issueMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SecurityIssue issue = SecurityIssue.WEAK_HASH;
            issueMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        int[] storageMap = new int[KeyStorage.values().length];
        try {
            // Fixed positions 0 to 3 require KeyStorage to have at least four constants.
            storageMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KeyStorage storage = KeyStorage.ON_DEVICE;
            storageMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KeyStorage storage = KeyStorage.ON_DEVICE;
            storageMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            KeyStorage storage = KeyStorage.ON_DEVICE;
            storageMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] curveMap = new int[EccCurve.values().length];
        try {
            // Ordinal lookups follow the curve constants wherever they sit in EccCurve, unlike the
            // fixed positions above.
            curveMap[EccCurve.X25519.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            curveMap[EccCurve.X448.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            curveMap[EccCurve.BRAINPOOL_P384R1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            curveMap[EccCurve.BRAINPOOL_P256R1.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$keymodel$SecurityIssue = curveMap;
    }
}
