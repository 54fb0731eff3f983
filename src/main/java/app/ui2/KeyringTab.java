/*
 * Defines the single keyring tab of the main screen and builds its two icons once, while the class
 * initializes. The Material filled key icon becomes the tab's icon. An outlined key is drawn here
 * from path commands with a black solid brush, cached in a static field and passed as
 * selectedIcon. Every KeyringTab compares equal to every other.
 */
package app.ui2;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import app.compose.graphics.Colors;
import app.compose.graphics.SolidColorBrush;
import app.compose.vector.Defaults;
import app.compose.vector.VectorBuilder;

import com.zaldavia.android.R;


public final class KeyringTab extends MainTab {
    private static ImageVector outlinedCache;
    public static final KeyringTab INSTANCE;

    static {
        ImageVector icon = androidx.compose.material.icons.filled.VpnKeyKt.getVpnKey(androidx.compose.material.icons.Icons.Filled.INSTANCE);
        ImageVector outlinedIcon = outlinedCache;
        // Build the outlined key icon on first use and cache it
        if (outlinedIcon == null) {
            VectorBuilder builder = new VectorBuilder("Outlined.VpnKey", 24.0F, 24.0F, false, 96);
            int fillType = Defaults.defaultTint;
            SolidColorBrush fill = new SolidColorBrush(Colors.Black);
            PathBuilder path = new PathBuilder();
            // First subpath, traced from (22,19): left 6 to (16,19), up 4 to (16,15), left 2.68 to
            // (13.32,15), a curve to (7,19), an arc through (0,12) to (7,5), a curve to (13.32,9),
            // then to (24,9), down to (24,15), left to (22,15) and down to (22,19), ending exactly
            // at its start.
            path.moveTo(22.0F, 19.0F);
            path.horizontalLineToRelative(-6.0F);
            path.verticalLineToRelative(-4.0F);
            path.horizontalLineToRelative(-2.68F);
            path.curveToRelative(-1.14F, 2.42F, -3.6F, 4.0F, -6.32F, 4.0F);
            path.curveToRelative(-3.86F, 0.0F, -7.0F, -3.14F, -7.0F, -7.0F);
            path.reflectiveCurveToRelative(3.14F, -7.0F, 7.0F, -7.0F);
            path.curveToRelative(2.72F, 0.0F, 5.17F, 1.58F, 6.32F, 4.0F);
            path.lineTo(24.0F, 9.0F);
            path.verticalLineToRelative(6.0F);
            path.horizontalLineToRelative(-2.0F);
            path.verticalLineToRelative(4.0F);
            path.close();
            // Second subpath follows the first 2 units inside it: the shaft runs between y 11 and
            // 17 where the outer one spans 9 to 19, and its bow arc has radius 5 about (7,12)
            // against the outer radius 7.
            path.moveTo(18.0F, 17.0F);
            path.horizontalLineToRelative(2.0F);
            path.verticalLineToRelative(-4.0F);
            path.horizontalLineToRelative(2.0F);
            path.verticalLineToRelative(-2.0F);
            path.lineTo(11.94F, 11.0F);
            path.lineToRelative(-0.23F, -0.67F);
            path.curveTo(11.01F, 8.34F, 9.11F, 7.0F, 7.0F, 7.0F);
            path.curveToRelative(-2.76F, 0.0F, -5.0F, 2.24F, -5.0F, 5.0F);
            path.reflectiveCurveToRelative(2.24F, 5.0F, 5.0F, 5.0F);
            path.curveToRelative(2.11F, 0.0F, 4.01F, -1.34F, 4.71F, -3.33F);
            path.lineToRelative(0.23F, -0.67F);
            path.lineTo(18.0F, 13.0F);
            path.verticalLineToRelative(4.0F);
            path.close();
            // Third and fourth subpaths are circles about (7,12), of radius 3 starting at (7,15)
            // and of radius 1 starting at (7,11), each made of one explicit curve and three
            // reflective curves.
            path.moveTo(7.0F, 15.0F);
            path.curveToRelative(-1.65F, 0.0F, -3.0F, -1.35F, -3.0F, -3.0F);
            path.reflectiveCurveToRelative(1.35F, -3.0F, 3.0F, -3.0F);
            path.reflectiveCurveToRelative(3.0F, 1.35F, 3.0F, 3.0F);
            path.reflectiveCurveToRelative(-1.35F, 3.0F, -3.0F, 3.0F);
            path.close();
            path.moveTo(7.0F, 11.0F);
            path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
            path.reflectiveCurveToRelative(0.45F, 1.0F, 1.0F, 1.0F);
            path.reflectiveCurveToRelative(1.0F, -0.45F, 1.0F, -1.0F);
            path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
            path.close();
            // Adds the collected nodes as one path with the black brush; build() then turns the
            // builder into the ImageVector that is cached.
            VectorBuilder.addPath(builder, path.getNodes(), 0, fill, 14336);
            outlinedIcon = builder.build();
            // Written back so later readers of outlinedCache get this icon instead of building another.
            outlinedCache = outlinedIcon;
        }
        // Argument order follows MainTab's constructor, so the Material icon is stored as icon and
        // the drawn outline as selectedIcon.
        INSTANCE = new KeyringTab("keyring", R.string.main_tab_keyring, icon, outlinedIcon);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // Route, title and icons are ignored, so any two KeyringTab objects are equal, including
        // ones made through the public constructor with other arguments.
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyringTab)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The same value for every instance, which agrees with equals treating all instances as
        // equal.
        return 1893930316;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Fixed text, independent of route and titleRes.
        return "Keyring";
    }

    public KeyringTab(String route, int titleRes, ImageVector icon, ImageVector selectedIcon) {
        super(route, titleRes, icon, selectedIcon);
    }
}
