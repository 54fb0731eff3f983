/*
 * Builds lookup tables from enum ordinals to switch case numbers once, at class load, and
 * publishes the PacketKind table as $SwitchMap$o8$PacketKind.
 */
package app.keydetail;

import openpgp.card.KeyCheckResult;
import openpgp.card.PacketKind;

public abstract class AlgorithmSwitchMap
{
    public static final int[] $SwitchMap$o8$PacketKind;

    // Maps enum ordinals to the case numbers used by switch statements.
    static {
        // The table is sized from values(), so every ordinal has a slot, and slots not set below
        // stay 0. Each write sits in its own try, so a NoSuchFieldError on one constant leaves the
        // others filled.
        final int[] packetKinds = new int[PacketKind.values().length];
        try {
            packetKinds[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            final PacketKind signature = PacketKind.SIGNATURE;
            packetKinds[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            final PacketKind signature = PacketKind.SIGNATURE;
            packetKinds[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Same scheme for KeyCheckResult: ordinals 0, 2 and 3 map to 1, 2 and 3, while ordinal 1
        // stays 0.
        final int[] checkResults = new int[KeyCheckResult.values().length];
        try {
            checkResults[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            final KeyCheckResult notV4 = KeyCheckResult.NOT_V4;
            checkResults[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            final KeyCheckResult notV4 = KeyCheckResult.NOT_V4;
            checkResults[3] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$o8$PacketKind = packetKinds;
    }
}
