/*
 * Holds one shared i2.b_2, built once at class load from ButtonContent.defaultCancelButton, false
 * and a fixed integer.
 */
package app.keydetail;

public abstract class BadgeSpecs {
    public static final i2.b_2 badgeSpec = new i2.b_2(ButtonContent.defaultCancelButton, false, -558815171);
}
