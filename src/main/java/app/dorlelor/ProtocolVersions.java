/*
 * Holds eleven shared ProtocolVersion constants, built once when the class loads.
 */
package app.dorlelor;

import app.ui.ProtocolVersion;

/**
 * Declared abstract with only static fields, so it cannot be instantiated directly.
 */
public abstract class ProtocolVersions {
    /**
     * The first argument runs from 1 to 11 and the second is always one higher; the third climbs
     * from 6 to 14 for keyV1 to keyV9, then drops to 4 and 5 for keyV10 and keyV11.
     */
    public static final ProtocolVersion keyV1 = new ProtocolVersion(1, 2, 6);
    public static final ProtocolVersion keyV2 = new ProtocolVersion(2, 3, 7);
    public static final ProtocolVersion keyV3 = new ProtocolVersion(3, 4, 8);
    public static final ProtocolVersion keyV4 = new ProtocolVersion(4, 5, 9);
    public static final ProtocolVersion keyV5 = new ProtocolVersion(5, 6, 10);
    public static final ProtocolVersion keyV6 = new ProtocolVersion(6, 7, 11);
    public static final ProtocolVersion keyV7 = new ProtocolVersion(7, 8, 12);
    public static final ProtocolVersion keyV8 = new ProtocolVersion(8, 9, 13);
    public static final ProtocolVersion keyV9 = new ProtocolVersion(9, 10, 14);
    public static final ProtocolVersion keyV10 = new ProtocolVersion(10, 11, 4);
    public static final ProtocolVersion keyV11 = new ProtocolVersion(11, 12, 5);
}
