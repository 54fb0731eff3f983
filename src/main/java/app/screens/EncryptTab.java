/*
 * Builds the single encrypt-tab constant, pairing the filled lock icon from
 * AppLockScreen.getLockIcon() with an outlined lock vector. The outlined vector is read from
 * ComposeScreens.lockIcon. It is drawn and stored there only when that field is null, so later
 * reads reuse it. Any two EncryptTab instances are equal and all hash to one constant.
 */
package app.screens;

import app.adapter.VectorPathBuilder;
import app.cards.ui.AppLockScreen;
import app.cards.ui.ComposeScreens;
import app.graphics.ColorConstants;
import app.graphics.SolidColorBrush;
import app.vector.ImageVectorHolder;
import app.vector.VectorBuilder;
import app.vector.VectorDefaults;

import com.zaldavia.android.R;

public final class EncryptTab extends ComposeDefaults {
    public static final EncryptTab ENCRYPT;

    static {
        ImageVectorHolder icon = AppLockScreen.getLockIcon();
        ImageVectorHolder outlinedIcon = ComposeScreens.lockIcon;
        // Build the outlined icon once and cache it.
        if (outlinedIcon == null) {
            VectorBuilder builder = new VectorBuilder("Outlined.Lock", 24.0F, 24.0F, false, 96);
            int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
            SolidColorBrush fill = new SolidColorBrush(ColorConstants.BLACK);
            VectorPathBuilder path = new VectorPathBuilder(5);
            path.moveTo(18.0F, 8.0F);
            path.horizontalLineToRelative(-1.0F);
            path.lineTo(17.0F, 6.0F);
            path.curveToRelative(0.0F, -2.76F, -2.24F, -5.0F, -5.0F, -5.0F);
            path.reflectiveCurveTo(7.0F, 3.24F, 7.0F, 6.0F);
            // The outer shackle arc ends at (7,6), and this step drops straight down to (7,8), so
            // both shackle legs meet the body at y=8.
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
            // Inner shackle outline: from (9,6) an arc of radius 3 rises to (12,3) and falls to
            // (15,6), and the 2-unit step then reaches (15,8).
            path.moveTo(9.0F, 6.0F);
            path.curveToRelative(0.0F, -1.66F, 1.34F, -3.0F, 3.0F, -3.0F);
            path.reflectiveCurveToRelative(3.0F, 1.34F, 3.0F, 3.0F);
            path.verticalLineToRelative(2.0F);
            org.bouncycastle.jce.provider.a_2.p(path, 9.0F, 8.0F, 9.0F, 6.0F);
            // Inner body rectangle (6,10)-(18,20), 2 units inside the outer body edges at x=4,
            // x=20 and y=22.
            path.moveTo(18.0F, 20.0F);
            path.lineTo(6.0F, 20.0F);
            path.lineTo(6.0F, 10.0F);
            path.horizontalLineToRelative(12.0F);
            path.verticalLineToRelative(10.0F);
            path.close();
            // Circle of radius 2 around (12,15), traced in quarter turns from (12,17) through
            // (14,15), (12,13) and (10,15).
            path.moveTo(12.0F, 17.0F);
            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
            path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
            path.reflectiveCurveToRelative(-2.0F, 0.9F, -2.0F, 2.0F);
            path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
            path.close();
            VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336);
            outlinedIcon = builder.build();
            ComposeScreens.lockIcon = outlinedIcon;
        }
        ENCRYPT = new EncryptTab("encrypt", R.string.main_tab_encrypt, icon, outlinedIcon);
    }

    public EncryptTab(String route, int titleRes, ImageVectorHolder icon, ImageVectorHolder outlinedIcon) {
        super(route, titleRes, icon, outlinedIcon);
    }

    @Override
    public String toString() {
        return "Encrypt";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EncryptTab)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 1101235874;
    }
}
