/*
 * Builds, once at class load, two i2.b_2 wrappers around RefreshJob.primary and
 * RefreshJob.secondary.
 */
package app.keydetail;

public abstract class ThemeDefaults {

    public static final i2.b_2 primaryContent = new i2.b_2(RefreshJob.primary, false, -901218722);

    public static final i2.b_2 secondaryContent = new i2.b_2(RefreshJob.secondary, false, 1550060064);
}
