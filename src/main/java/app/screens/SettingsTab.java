/*
 * Defines the settings entry of the main tab bar as one shared instance, with route "settings", a
 * string resource label and two 24 by 24 icons. The static block builds the filled and outlined
 * icon vectors path command by path command, but only while the shared holders in
 * KeyInfoComposables and CardScreens are still null. It then stores each vector back so later
 * readers reuse the same objects. All instances compare equal and share one hash code, so any
 * SettingsTab matches INSTANCE.
 */
package app.screens;

import app.adapter.VectorPathBuilder;

import app.cards.ui.CardScreens;

import collections.KeyInfoComposables;

import com.zaldavia.android.R;

import graphics.ColorConstants;
import graphics.SolidColorBrush;

import vector.ImageVectorHolder;
import vector.VectorBuilder;
import vector.VectorDefaults;

public final class SettingsTab extends TabItem {

    /**
     * This is created at the end of the static block, after both icons are either found or built,
     * so the icons passed to it are those values.
     */
    public static final SettingsTab INSTANCE;

    // Builds the filled and outlined settings icons once and caches them in their holders.
    static {
        // The holder is a static field of another class, so an icon already placed there is reused
        // instead of being rebuilt.
        ImageVectorHolder filledIcon = KeyInfoComposables.filledSettings;
        if (filledIcon == null) {
            // The vector is named Filled.Settings and sized 24 by 24, and every path coordinate
            // below lies inside that range.
            VectorBuilder builder = new VectorBuilder("Filled.Settings", 24.0F, 24.0F, false, 96);
            int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
            SolidColorBrush brush = new SolidColorBrush(ColorConstants.BLACK);
            // The outer outline starts at (19.14, 12.94). The following relative commands take
            // offsets from the current point, so the next curve ends at (19.20, 12.00) and the one
            // after at (19.13, 11.06).
            VectorPathBuilder path = org.bouncycastle.jce.provider.a_2.e(19.14F, 12.94F);
            path.curveToRelative(0.04F, -0.3F, 0.06F, -0.61F, 0.06F, -0.94F);
            path.curveToRelative(0.0F, -0.32F, -0.02F, -0.64F, -0.07F, -0.94F);
            // This steps out by (2.03, -1.58) from (19.13, 11.06) to (21.16, 9.48).
            path.lineToRelative(2.03F, -1.58F);
            path.curveToRelative(0.18F, -0.14F, 0.23F, -0.41F, 0.12F, -0.61F);
            path.lineToRelative(-1.92F, -3.32F);
            path.curveToRelative(-0.12F, -0.22F, -0.37F, -0.29F, -0.59F, -0.22F);
            path.lineToRelative(-2.39F, 0.96F);
            path.curveToRelative(-0.5F, -0.38F, -1.03F, -0.7F, -1.62F, -0.94F);
            // Absolute commands like this lineTo place the point directly at (14.4, 2.81),
            // whatever the previous command's end point was.
            path.lineTo(14.4F, 2.81F);
            path.curveToRelative(-0.04F, -0.24F, -0.24F, -0.41F, -0.48F, -0.41F);
            path.horizontalLineToRelative(-3.84F);
            path.curveToRelative(-0.24F, 0.0F, -0.43F, 0.17F, -0.47F, 0.41F);
            path.lineTo(9.25F, 5.35F);
            path.curveTo(8.66F, 5.59F, 8.12F, 5.92F, 7.63F, 6.29F);
            path.lineTo(5.24F, 5.33F);
            path.curveToRelative(-0.22F, -0.08F, -0.47F, 0.0F, -0.59F, 0.22F);
            path.lineTo(2.74F, 8.87F);
            path.curveTo(2.62F, 9.08F, 2.66F, 9.34F, 2.86F, 9.48F);
            path.lineToRelative(2.03F, 1.58F);
            path.curveTo(4.84F, 11.36F, 4.8F, 11.69F, 4.8F, 12.0F);
            // The reflective curve mirrors the previous curve's second control point to get its
            // first, so only one control point and the end offset are given.
            path.reflectiveCurveToRelative(0.02F, 0.64F, 0.07F, 0.94F);
            path.lineToRelative(-2.03F, 1.58F);
            path.curveToRelative(-0.18F, 0.14F, -0.23F, 0.41F, -0.12F, 0.61F);
            path.lineToRelative(1.92F, 3.32F);
            path.curveToRelative(0.12F, 0.22F, 0.37F, 0.29F, 0.59F, 0.22F);
            path.lineToRelative(2.39F, -0.96F);
            path.curveToRelative(0.5F, 0.38F, 1.03F, 0.7F, 1.62F, 0.94F);
            path.lineToRelative(0.36F, 2.54F);
            path.curveToRelative(0.05F, 0.24F, 0.24F, 0.41F, 0.48F, 0.41F);
            path.horizontalLineToRelative(3.84F);
            path.curveToRelative(0.24F, 0.0F, 0.44F, -0.17F, 0.47F, -0.41F);
            path.lineToRelative(0.36F, -2.54F);
            path.curveToRelative(0.59F, -0.24F, 1.13F, -0.56F, 1.62F, -0.94F);
            path.lineToRelative(2.39F, 0.96F);
            path.curveToRelative(0.22F, 0.08F, 0.47F, 0.0F, 0.59F, -0.22F);
            path.lineToRelative(1.92F, -3.32F);
            path.curveToRelative(0.12F, -0.22F, 0.07F, -0.47F, -0.12F, -0.61F);
            // Returning to the start point (19.14, 12.94) before close() ends the outer outline
            // where it began.
            path.lineTo(19.14F, 12.94F);
            path.close();
            // The second subpath is a loop of radius 3.6 around (12, 12), going from (12, 15.6)
            // through (8.4, 12), (12, 8.4) and (15.6, 12) back to the start.
            path.moveTo(12.0F, 15.6F);
            path.curveToRelative(-1.98F, 0.0F, -3.6F, -1.62F, -3.6F, -3.6F);
            path.reflectiveCurveToRelative(1.62F, -3.6F, 3.6F, -3.6F);
            path.reflectiveCurveToRelative(3.6F, 1.62F, 3.6F, 3.6F);
            path.reflectiveCurveTo(13.98F, 15.6F, 12.0F, 15.6F);
            path.close();
            // Adds the finished command list with the black brush; the 0 and 14336 are passed as
            // given.
            VectorBuilder.addPath$default(builder, path.nodes, 0, brush, 14336);
            filledIcon = builder.build();
            // Stored back so a later reader of the holder gets this vector without rebuilding it.
            KeyInfoComposables.filledSettings = filledIcon;
        }
        // Same check, build and store sequence as the filled icon, but using the holder on
        // CardScreens.
        ImageVectorHolder outlinedIcon = CardScreens.outlinedSettings;
        if (outlinedIcon == null) {
            VectorBuilder builder = new VectorBuilder("Outlined.Settings", 24.0F, 24.0F, false, 96);
            int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
            SolidColorBrush brush = new SolidColorBrush(ColorConstants.BLACK);
            // The outline of the outlined variant starts at (19.43, 12.98), and its first curve
            // ends at (19.50, 12.00), wider than the filled one's (19.20, 12.00).
            VectorPathBuilder path = org.bouncycastle.jce.provider.a_2.e(19.43F, 12.98F);
            path.curveToRelative(0.04F, -0.32F, 0.07F, -0.64F, 0.07F, -0.98F);
            path.curveToRelative(0.0F, -0.34F, -0.03F, -0.66F, -0.07F, -0.98F);
            path.lineToRelative(2.11F, -1.65F);
            path.curveToRelative(0.19F, -0.15F, 0.24F, -0.42F, 0.12F, -0.64F);
            path.lineToRelative(-2.0F, -3.46F);
            path.curveToRelative(-0.09F, -0.16F, -0.26F, -0.25F, -0.44F, -0.25F);
            path.curveToRelative(-0.06F, 0.0F, -0.12F, 0.01F, -0.17F, 0.03F);
            path.lineToRelative(-2.49F, 1.0F);
            path.curveToRelative(-0.52F, -0.4F, -1.08F, -0.73F, -1.69F, -0.98F);
            path.lineToRelative(-0.38F, -2.65F);
            // This absolute curve ends at (14.0, 2.0), and the horizontal line of -4 then runs to
            // (10.0, 2.0).
            path.curveTo(14.46F, 2.18F, 14.25F, 2.0F, 14.0F, 2.0F);
            path.horizontalLineToRelative(-4.0F);
            path.curveToRelative(-0.25F, 0.0F, -0.46F, 0.18F, -0.49F, 0.42F);
            path.lineToRelative(-0.38F, 2.65F);
            path.curveToRelative(-0.61F, 0.25F, -1.17F, 0.59F, -1.69F, 0.98F);
            path.lineToRelative(-2.49F, -1.0F);
            path.curveToRelative(-0.06F, -0.02F, -0.12F, -0.03F, -0.18F, -0.03F);
            path.curveToRelative(-0.17F, 0.0F, -0.34F, 0.09F, -0.43F, 0.25F);
            path.lineToRelative(-2.0F, 3.46F);
            path.curveToRelative(-0.13F, 0.22F, -0.07F, 0.49F, 0.12F, 0.64F);
            path.lineToRelative(2.11F, 1.65F);
            path.curveToRelative(-0.04F, 0.32F, -0.07F, 0.65F, -0.07F, 0.98F);
            path.curveToRelative(0.0F, 0.33F, 0.03F, 0.66F, 0.07F, 0.98F);
            path.lineToRelative(-2.11F, 1.65F);
            path.curveToRelative(-0.19F, 0.15F, -0.24F, 0.42F, -0.12F, 0.64F);
            path.lineToRelative(2.0F, 3.46F);
            path.curveToRelative(0.09F, 0.16F, 0.26F, 0.25F, 0.44F, 0.25F);
            path.curveToRelative(0.06F, 0.0F, 0.12F, -0.01F, 0.17F, -0.03F);
            path.lineToRelative(2.49F, -1.0F);
            path.curveToRelative(0.52F, 0.4F, 1.08F, 0.73F, 1.69F, 0.98F);
            path.lineToRelative(0.38F, 2.65F);
            path.curveToRelative(0.03F, 0.24F, 0.24F, 0.42F, 0.49F, 0.42F);
            path.horizontalLineToRelative(4.0F);
            path.curveToRelative(0.25F, 0.0F, 0.46F, -0.18F, 0.49F, -0.42F);
            path.lineToRelative(0.38F, -2.65F);
            path.curveToRelative(0.61F, -0.25F, 1.17F, -0.59F, 1.69F, -0.98F);
            path.lineToRelative(2.49F, 1.0F);
            path.curveToRelative(0.06F, 0.02F, 0.12F, 0.03F, 0.18F, 0.03F);
            path.curveToRelative(0.17F, 0.0F, 0.34F, -0.09F, 0.43F, -0.25F);
            path.lineToRelative(2.0F, -3.46F);
            path.curveToRelative(0.12F, -0.22F, 0.07F, -0.49F, -0.12F, -0.64F);
            path.lineToRelative(-2.11F, -1.65F);
            path.close();
            // An inner ring subpath starts at (17.45, 11.27) and is traced with short relative
            // lines inside the outer outline.
            path.moveTo(17.45F, 11.27F);
            path.curveToRelative(0.04F, 0.31F, 0.05F, 0.52F, 0.05F, 0.73F);
            path.curveToRelative(0.0F, 0.21F, -0.02F, 0.43F, -0.05F, 0.73F);
            path.lineToRelative(-0.14F, 1.13F);
            path.lineToRelative(0.89F, 0.7F);
            path.lineToRelative(1.08F, 0.84F);
            path.lineToRelative(-0.7F, 1.21F);
            path.lineToRelative(-1.27F, -0.51F);
            path.lineToRelative(-1.04F, -0.42F);
            path.lineToRelative(-0.9F, 0.68F);
            path.curveToRelative(-0.43F, 0.32F, -0.84F, 0.56F, -1.25F, 0.73F);
            path.lineToRelative(-1.06F, 0.43F);
            path.lineToRelative(-0.16F, 1.13F);
            path.lineToRelative(-0.2F, 1.35F);
            path.horizontalLineToRelative(-1.4F);
            path.lineToRelative(-0.19F, -1.35F);
            path.lineToRelative(-0.16F, -1.13F);
            path.lineToRelative(-1.06F, -0.43F);
            path.curveToRelative(-0.43F, -0.18F, -0.83F, -0.41F, -1.23F, -0.71F);
            path.lineToRelative(-0.91F, -0.7F);
            path.lineToRelative(-1.06F, 0.43F);
            path.lineToRelative(-1.27F, 0.51F);
            path.lineToRelative(-0.7F, -1.21F);
            path.lineToRelative(1.08F, -0.84F);
            path.lineToRelative(0.89F, -0.7F);
            path.lineToRelative(-0.14F, -1.13F);
            path.curveToRelative(-0.03F, -0.31F, -0.05F, -0.54F, -0.05F, -0.74F);
            path.reflectiveCurveToRelative(0.02F, -0.43F, 0.05F, -0.73F);
            path.lineToRelative(0.14F, -1.13F);
            path.lineToRelative(-0.89F, -0.7F);
            path.lineToRelative(-1.08F, -0.84F);
            path.lineToRelative(0.7F, -1.21F);
            path.lineToRelative(1.27F, 0.51F);
            path.lineToRelative(1.04F, 0.42F);
            path.lineToRelative(0.9F, -0.68F);
            path.curveToRelative(0.43F, -0.32F, 0.84F, -0.56F, 1.25F, -0.73F);
            path.lineToRelative(1.06F, -0.43F);
            path.lineToRelative(0.16F, -1.13F);
            path.lineToRelative(0.2F, -1.35F);
            path.horizontalLineToRelative(1.39F);
            path.lineToRelative(0.19F, 1.35F);
            path.lineToRelative(0.16F, 1.13F);
            path.lineToRelative(1.06F, 0.43F);
            path.curveToRelative(0.43F, 0.18F, 0.83F, 0.41F, 1.23F, 0.71F);
            path.lineToRelative(0.91F, 0.7F);
            path.lineToRelative(1.06F, -0.43F);
            path.lineToRelative(1.27F, -0.51F);
            path.lineToRelative(0.7F, 1.21F);
            path.lineToRelative(-1.07F, 0.85F);
            path.lineToRelative(-0.89F, 0.7F);
            path.lineToRelative(0.14F, 1.13F);
            path.close();
            // A loop of radius 4 around (12, 12) runs from (12, 8) through (8, 12), (12, 16) and
            // (16, 12) back to (12, 8).
            path.moveTo(12.0F, 8.0F);
            path.curveToRelative(-2.21F, 0.0F, -4.0F, 1.79F, -4.0F, 4.0F);
            path.reflectiveCurveToRelative(1.79F, 4.0F, 4.0F, 4.0F);
            path.reflectiveCurveToRelative(4.0F, -1.79F, 4.0F, -4.0F);
            path.reflectiveCurveToRelative(-1.79F, -4.0F, -4.0F, -4.0F);
            path.close();
            // A smaller loop of radius 2 around the same centre runs from (12, 14) through (10,
            // 12), (12, 10) and (14, 12).
            path.moveTo(12.0F, 14.0F);
            path.curveToRelative(-1.1F, 0.0F, -2.0F, -0.9F, -2.0F, -2.0F);
            path.reflectiveCurveToRelative(0.9F, -2.0F, 2.0F, -2.0F);
            path.reflectiveCurveToRelative(2.0F, 0.9F, 2.0F, 2.0F);
            path.reflectiveCurveToRelative(-0.9F, 2.0F, -2.0F, 2.0F);
            path.close();
            // All four subpaths are added together as one path with the black brush.
            VectorBuilder.addPath$default(builder, path.nodes, 0, brush, 14336);
            outlinedIcon = builder.build();
            CardScreens.outlinedSettings = outlinedIcon;
        }
        // The label comes from R.string.main_tab_settings, and the route "settings" matches the
        // last entry of SharingTabs.ALL_TABS.
        INSTANCE = new SettingsTab("settings", R.string.main_tab_settings, filledIcon, outlinedIcon);
    }

    /**
     * Passes all four values unchanged to TabItem.
     */
    public SettingsTab(String route, int labelResId, ImageVectorHolder filledIcon, ImageVectorHolder outlinedIcon) {
        super(route, labelResId, filledIcon, outlinedIcon);
    }

    /**
     * Any two SettingsTab objects are equal, since only the type is checked and fields such as
     * route are never compared.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsTab)) {
            return false;
        }
        return true;
    }

    /**
     * A fixed value, which keeps hashCode consistent with equals treating every instance as equal.
     */
    @Override
    public final int hashCode() {
        return -501420154;
    }

    /**
     * Returns the display form "Settings" rather than the lowercase route.
     */
    @Override
    public final String toString() {
        return "Settings";
    }
}
