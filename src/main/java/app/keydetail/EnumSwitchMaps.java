/*
 * Builds int tables when the class loads, each sized by values().length of its enum, indexed by
 * ordinal and filled with 1-based case numbers. Every write sits in its own try block that catches
 * NoSuchFieldError, so a write that fails leaves that slot at Java's default 0 and the later
 * writes still run. The CompositeSuite table ends up in $SwitchMap$h9$d9_2 and the
 * CompositeSignSuite table in the second static field.
 */
package app.keydetail;

import com.zaldavia.android.crypto.pqc.CompositeSignSuite;
import com.zaldavia.android.crypto.pqc.CompositeSuite;

import pgp.AlgorithmChoice;
import app.pgp.KeyUsage;
import pgp.SubkeyUsage;

// Ordinal lookup tables used by switch statements over enums.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$h9$d9_2;
    public static final int[] $SwitchMap$com$zaldavia$android$crypto$pqc$CompositeSignSuite;

    static {
        // Curve entries are written at fixed indices, out of order: ordinal 1 gets case 1, ordinal
        // 2 gets 2, ordinal 0 gets 3 and ordinal 3 gets 4.
        int[] curveMapping = new int[CurveType.values().length];
        try {
            curveMapping[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CurveType curve = CurveType.CURVE25519;
            curveMapping[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CurveType curve = CurveType.CURVE25519;
            curveMapping[0] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CurveType curve = CurveType.CURVE25519;
            curveMapping[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        // Usage entries map ordinals 0, 1 and 2 directly to cases 1, 2 and 3.
        int[] usageMapping = new int[KeyUsage.values().length];
        try {
            usageMapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            KeyUsage usage = KeyUsage.SIGN;
            usageMapping[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            KeyUsage usage = KeyUsage.SIGN;
            usageMapping[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        // Subkey usage entries swap the last two: ordinal 0 gets case 1, ordinal 2 gets case 2 and
        // ordinal 1 gets case 3.
        int[] subkeyUsageMapping = new int[SubkeyUsage.values().length];
        try {
            subkeyUsageMapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SubkeyUsage usage = SubkeyUsage.SIGN;
            subkeyUsageMapping[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SubkeyUsage usage = SubkeyUsage.SIGN;
            subkeyUsageMapping[1] = 3;
        } catch (NoSuchFieldError unused) {
        }
        // AlgorithmChoice entries map each ordinal i from 0 to 8 to case i + 1, so ordinal 4 maps
        // to case 5.
        int[] algorithmMapping = new int[AlgorithmChoice.values().length];
        try {
            algorithmMapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            algorithmMapping[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            algorithmMapping[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            algorithmMapping[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            algorithmMapping[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            algorithmMapping[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            algorithmMapping[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            algorithmMapping[7] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            algorithmMapping[8] = 9;
        } catch (NoSuchFieldError unused) {
        }
        // Only the slot at IETF_1024's ordinal is set, to 1, and every other CompositeSuite slot
        // keeps 0.
        int[] suiteMapping = new int[CompositeSuite.values().length];
        try {
            suiteMapping[CompositeSuite.IETF_1024.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$h9$d9_2 = suiteMapping;
        // CompositeSignSuite follows the same pattern: MLDSA87_ED448's slot holds 1 and every
        // other slot holds 0.
        int[] signSuiteMapping = new int[CompositeSignSuite.values().length];
        try {
            signSuiteMapping[CompositeSignSuite.MLDSA87_ED448.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$zaldavia$android$crypto$pqc$CompositeSignSuite = signSuiteMapping;
    }
}
