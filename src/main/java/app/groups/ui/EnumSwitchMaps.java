/*
 * Fills two int tables at class load that map a slot position to a 1-based case number. One is
 * sized to GroupValidationError and the other to KeyStatus, and one of them is published in the
 * single static field.
 */
package app.groups.ui;

import app.keyring2.GroupValidationError;
import app.keyring2.KeyStatus;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$keyring2$GroupValidationError;

    static {
        // The group error table is built but only the key status table is stored.
        int[] groupErrorMap = new int[GroupValidationError.values().length];
        // Each write sits in its own try, so a NoSuchFieldError from one enum constant lookup
        // skips only that slot; slots never written stay 0.
        try {
            groupErrorMap[0] = 1;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        try {
            GroupValidationError blank = GroupValidationError.BLANK;
            groupErrorMap[1] = 2;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        try {
            GroupValidationError blank = GroupValidationError.BLANK;
            groupErrorMap[2] = 3;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        int[] keyStatusMap = new int[KeyStatus.values().length];
        try {
            // Slot n receives n + 1, so slot 3 holds 4 and slot 4 holds 5.
            keyStatusMap[0] = 1;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        try {
            KeyStatus revoked = KeyStatus.REVOKED;
            keyStatusMap[1] = 2;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        try {
            KeyStatus revoked = KeyStatus.REVOKED;
            keyStatusMap[2] = 3;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        try {
            KeyStatus revoked = KeyStatus.REVOKED;
            keyStatusMap[3] = 4;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        try {
            KeyStatus revoked = KeyStatus.REVOKED;
            keyStatusMap[4] = 5;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        $SwitchMap$app$keyring2$GroupValidationError = keyStatusMap;
    }
}
