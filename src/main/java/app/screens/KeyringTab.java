/*
 * Builds the single keyring-tab constant from a route, a title resource, the filled key icon from
 * ComposeScreens.getVpnKeyIcon() and an outlined key vector. The outlined vector is read from
 * IconCaches.vpnKeyIcon and is drawn and stored there only when that field is null. All KeyringTab
 * instances are equal and hash to one constant.
 */
package app.screens;

import app.adapter.VectorPathBuilder;
import app.cards.ui.ComposeScreens;
import app.cards.ui.IconCaches;
import app.graphics.ColorConstants;
import app.graphics.SolidColorBrush;
import app.vector.ImageVectorHolder;
import app.vector.VectorBuilder;
import app.vector.VectorDefaults;

import com.zaldavia.android.R;

public final class KeyringTab extends ComposeDefaults {
    public static final KeyringTab KEYRING;

    static {
        ImageVectorHolder icon = ComposeScreens.getVpnKeyIcon();
        ImageVectorHolder outlinedIcon = IconCaches.vpnKeyIcon;
        // Build the outlined icon once and cache it.
        if (outlinedIcon == null) {
            VectorBuilder builder = new VectorBuilder("Outlined.VpnKey", 24.0F, 24.0F, false, 96);
            int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
            SolidColorBrush fill = new SolidColorBrush(ColorConstants.BLACK);
            VectorPathBuilder path = new VectorPathBuilder(5);
            // Outer outline: from (22,19) the relative steps reach (16,19), (16,15) and
            // (13.32,15). The curves then sweep round a head of radius 7 about (7,12) to
            // (13.32,9), and the shaft runs to (24,9) before stepping back down to (22,19).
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
            // Inner outline, 2 units inside the outer one: from (18,17) it reaches (20,17),
            // (20,13), (22,13) and (22,11), then runs along y=11 to the head. There a radius-5 arc
            // about (7,12) lies between short steps at (11.94,11) and (11.94,13).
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
            // Ring of radius 3 around (7,12), from (7,15) through (4,12), (7,9) and (10,12).
            path.moveTo(7.0F, 15.0F);
            path.curveToRelative(-1.65F, 0.0F, -3.0F, -1.35F, -3.0F, -3.0F);
            path.reflectiveCurveToRelative(1.35F, -3.0F, 3.0F, -3.0F);
            path.reflectiveCurveToRelative(3.0F, 1.35F, 3.0F, 3.0F);
            path.reflectiveCurveToRelative(-1.35F, 3.0F, -3.0F, 3.0F);
            path.close();
            // Dot of radius 1 around (7,12), inside the ring above.
            path.moveTo(7.0F, 11.0F);
            path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
            path.reflectiveCurveToRelative(0.45F, 1.0F, 1.0F, 1.0F);
            path.reflectiveCurveToRelative(1.0F, -0.45F, 1.0F, -1.0F);
            path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
            path.close();
            VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336);
            outlinedIcon = builder.build();
            IconCaches.vpnKeyIcon = outlinedIcon;
        }
        KEYRING = new KeyringTab("keyring", R.string.main_tab_keyring, icon, outlinedIcon);
    }

    public KeyringTab(String route, int titleRes, ImageVectorHolder icon, ImageVectorHolder outlinedIcon) {
        super(route, titleRes, icon, outlinedIcon);
    }

    @Override
    public String toString() {
        return "Keyring";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof KeyringTab)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 1893930316;
    }
}
