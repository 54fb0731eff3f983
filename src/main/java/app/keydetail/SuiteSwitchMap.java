/*
 * Builds ordinal-to-case tables at class initialisation for SubkeyPreset and CompositeSignSuite.
 * Listed constants are numbered from 1 and the rest are left at 0.
 */
package app.keydetail;

import app.keymodel.SubkeyPreset;

import com.zaldavia.android.crypto.pqc.CompositeSignSuite;
import com.zaldavia.android.crypto.pqc.CompositeSuite;

public abstract class SuiteSwitchMap {
    /**
     * RSA_2048_SIGN reads 1, then each preset in the order written below takes the next number up
     * to X25519_ENCRYPT at 9; any other preset reads 0.
     */
    public static final int[] $SwitchMap$app$keymodel$SubkeyPreset;
    /**
     * Only MLDSA87_ED448 is mapped, to 1; every other CompositeSignSuite ordinal reads 0.
     */
    public static final int[] $SwitchMap$com$zaldavia$android$crypto$pqc$CompositeSignSuite;

    static {
        // The preset map is built and kept in the preset field.
        int[] presetMap = new int[SubkeyPreset.values().length];
        // Each write has its own NoSuchFieldError catch, so a preset missing at runtime leaves
        // only its own slot at 0.
        try {
            presetMap[SubkeyPreset.RSA_2048_SIGN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            presetMap[SubkeyPreset.RSA_2048_ENCRYPT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            presetMap[SubkeyPreset.RSA_4096_SIGN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            presetMap[SubkeyPreset.RSA_4096_ENCRYPT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            presetMap[SubkeyPreset.RSA_2048_AUTH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            presetMap[SubkeyPreset.RSA_4096_AUTH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            presetMap[SubkeyPreset.ED25519_SIGN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            presetMap[SubkeyPreset.ED25519_AUTH.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            presetMap[SubkeyPreset.X25519_ENCRYPT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        int[] suiteMap = new int[CompositeSuite.values().length];
        try {
            suiteMap[CompositeSuite.IETF_1024.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$keymodel$SubkeyPreset = presetMap;
        int[] signSuiteMap = new int[CompositeSignSuite.values().length];
        try {
            signSuiteMap[CompositeSignSuite.MLDSA87_ED448.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zaldavia$android$crypto$pqc$CompositeSignSuite = signSuiteMap;
    }
}
