/*
 * Fills a KeyCheckResult switch table once, at class load, and publishes it for enum switches. An
 * OperationType table is filled the same way and then dropped.
 */
package app.keydetail;

import app.pgp.KeyCheckResult;
import app.pgp.OperationType;

public abstract class SignatureTypeMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // The operation table is built but not kept; only the key check table is published.
        int[] operationOrdinals = new int[OperationType.values().length];
        try {
            operationOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OperationType signature = OperationType.SIGNATURE;
            operationOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OperationType signature = OperationType.SIGNATURE;
            operationOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Indices 0, 2 and 3 get 1, 2 and 3, and every other index stays 0. For example, ordinal 1
        // maps to 0, a value distinct from 1, 2 and 3. At least four KeyCheckResult constants are
        // needed for the write at index 3.
        int[] keyCheckOrdinals = new int[KeyCheckResult.values().length];
        try {
            keyCheckOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KeyCheckResult notV4 = KeyCheckResult.NOT_V4;
            keyCheckOrdinals[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KeyCheckResult notV4 = KeyCheckResult.NOT_V4;
            keyCheckOrdinals[3] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = keyCheckOrdinals;
    }
}
