/*
 * Provides the single DECRYPT tab value. It pairs the Material filled LockOpen icon with an
 * outlined open-lock vector that is drawn here and cached in a static field. The route is
 * "decrypt" and the label is a string resource. equals, hashCode and toString ignore the
 * constructor arguments, so all DecryptTab objects are equal.
 */
package app.ui2;

import app.compose.graphics.Colors;

import app.compose.graphics.SolidColorBrush;

import androidx.compose.ui.graphics.vector.PathBuilder;

import app.compose.vector.Defaults;

import androidx.compose.ui.graphics.vector.ImageVector;

import app.compose.vector.VectorBuilder;



import com.zaldavia.android.R;


/** "Decrypt" tab of the main screen, with an outlined lock-open icon built on first use. */
public final class DecryptTab extends MainTab {
    private static ImageVector outlinedCache;
    public static final DecryptTab DECRYPT;

    public DecryptTab(String route, int label, ImageVector icon, ImageVector selected) {
        super(route, label, icon, selected);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DecryptTab)) return false;
        return true;
    }

    public int hashCode() {
        return -43930166;
    }

    public String toString() {
        return "Decrypt";
    }

    static {
        ImageVector filled = androidx.compose.material.icons.filled.LockOpenKt.getLockOpen(androidx.compose.material.icons.Icons.Filled.INSTANCE);
        ImageVector outlined = outlinedCache;
        if (outlined == null) {
            VectorBuilder vb = new VectorBuilder("Outlined.LockOpen", 24.0f, 24.0f, false, 96);
            int intrinsic = Defaults.defaultTint;
            SolidColorBrush solid = new SolidColorBrush(Colors.Black);
            PathBuilder pb = new PathBuilder();
            // The shackle and body form one subpath. From (18,8) it goes left to (17,8), up to
            // (17,6), arcs over to (12,1) and down to (7,6). It then steps right 2 to (9,6), arcs
            // back to (15,6) and drops to (15,8). Stopping the left leg at y 6 leaves the shackle
            // open.
            pb.moveTo(18.0f, 8.0f);
            pb.horizontalLineToRelative(-1.0f);
            pb.lineTo(17.0f, 6.0f);
            pb.curveToRelative(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f);
            pb.quadTo(7.0f, 3.24f, 7.0f, 6.0f);
            pb.horizontalLineToRelative(2.0f);
            pb.curveToRelative(0.0f, -1.66f, 1.34f, -3.0f, 3.0f, -3.0f);
            pb.quadToRelative(3.0f, 1.34f, 3.0f, 3.0f);
            pb.verticalLineToRelative(2.0f);
            pb.lineTo(6.0f, 8.0f);
            pb.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
            pb.verticalLineToRelative(10.0f);
            pb.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            pb.horizontalLineToRelative(12.0f);
            pb.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            pb.lineTo(20.0f, 10.0f);
            pb.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
            // The inner rectangle runs from (6,10) to (18,20). It is traced opposite to the body
            // outline, whose radius-2 corners span x 4 to 20 and y 8 to 22.
            pb.close(); pb.moveTo(18.0f, 20.0f); pb.lineTo(6.0f, 20.0f);
            pb.lineTo(6.0f, 10.0f);
            pb.horizontalLineToRelative(12.0f);
            pb.verticalLineToRelative(10.0f);
            pb.close();
            // The keyhole is a round shape of radius 2 about (12,15), passing through (14,15),
            // (12,13) and (10,15).
            pb.moveTo(12.0f, 17.0f);
            pb.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            pb.quadToRelative(-0.9f, -2.0f, -2.0f, -2.0f);
            pb.quadToRelative(-2.0f, 0.9f, -2.0f, 2.0f);
            pb.quadToRelative(0.9f, 2.0f, 2.0f, 2.0f);
            pb.close();
            VectorBuilder.addPath(vb, pb.getNodes(), 0, solid, 14336);
            ImageVector lockOpen = vb.build();
            outlinedCache = lockOpen;
            outlined = lockOpen;
        }
        DECRYPT = new DecryptTab("decrypt", R.string.main_tab_decrypt, filled, outlined);
    }
}
