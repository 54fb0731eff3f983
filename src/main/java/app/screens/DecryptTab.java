/*
 * Builds the single decrypt-tab constant from a route, a title string resource and two icons. The
 * filled icon comes from DecryptIcon's lazy value. The outlined lock-open vector is read from
 * AppLockScreen.lockOpenIcon, and only when that field is null is it drawn here and stored back.
 * All DecryptTab instances compare equal and share one hash, so tabs match by type alone.
 */
package app.screens;

import app.adapter.VectorPathBuilder;
import app.cards.ui.AppLockScreen;
import app.graphics.ColorConstants;
import app.graphics.SolidColorBrush;
import app.icons.DecryptIcon;
import app.vector.ImageVectorHolder;
import app.vector.VectorBuilder;
import app.vector.VectorDefaults;

import com.zaldavia.android.R;

public final class DecryptTab extends ComposeDefaults {
    public static final DecryptTab DECRYPT;

    static {
        ImageVectorHolder icon = (ImageVectorHolder) DecryptIcon.lazyIcon.getValue();
        ImageVectorHolder outlinedIcon = AppLockScreen.lockOpenIcon;
        // Build the outlined icon once and cache it.
        if (outlinedIcon == null) {
            VectorBuilder builder = new VectorBuilder("Outlined.LockOpen", 24.0F, 24.0F, false, 96);
            int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
            SolidColorBrush fill = new SolidColorBrush(ColorConstants.BLACK);
            VectorPathBuilder path = new VectorPathBuilder(5);
            path.moveTo(18.0F, 8.0F);
            path.horizontalLineToRelative(-1.0F);
            path.lineTo(17.0F, 6.0F);
            path.curveToRelative(0.0F, -2.76F, -2.24F, -5.0F, -5.0F, -5.0F);
            path.reflectiveCurveTo(7.0F, 3.24F, 7.0F, 6.0F);
            // Trace: the shackle arc ends at (7,6), this step moves to (9,6), and the inner arc
            // comes back down the right side to (15,8). The left leg stops at y=6, so the shackle
            // joins the body only on the right.
            path.horizontalLineToRelative(2.0F);
            path.curveToRelative(0.0F, -1.66F, 1.34F, -3.0F, 3.0F, -3.0F);
            path.reflectiveCurveToRelative(3.0F, 1.34F, 3.0F, 3.0F);
            path.verticalLineToRelative(2.0F);
            path.lineTo(6.0F, 8.0F);
            path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
            path.verticalLineToRelative(10.0F);
            path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
            path.horizontalLineToRelative(12.0F);
            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
            path.lineTo(20.0F, 10.0F);
            path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
            path.close();
            // Inner body rectangle (6,10)-(18,20), inset 2 units from the outer body drawn above,
            // which spans x 4 to 20 and y 8 to 22.
            path.moveTo(18.0F, 20.0F);
            path.lineTo(6.0F, 20.0F);
            path.lineTo(6.0F, 10.0F);
            path.horizontalLineToRelative(12.0F);
            path.verticalLineToRelative(10.0F);
            path.close();
            // Circle of radius 2 around (12,15): from (12,17) each curve moves a quarter turn
            // through (14,15), (12,13) and (10,15) back to the start.
            path.moveTo(12.0F, 17.0F);
            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
            path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
            path.reflectiveCurveToRelative(-2.0F, 0.9F, -2.0F, 2.0F);
            path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
            path.close();
            VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336);
            outlinedIcon = builder.build();
            AppLockScreen.lockOpenIcon = outlinedIcon;
        }
        DECRYPT = new DecryptTab("decrypt", R.string.main_tab_decrypt, icon, outlinedIcon);
    }

    public DecryptTab(String route, int titleRes, ImageVectorHolder icon, ImageVectorHolder outlinedIcon) {
        super(route, titleRes, icon, outlinedIcon);
    }

    @Override
    public String toString() {
        return "Decrypt";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DecryptTab)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -43930166;
    }
}
