/*
 * Provides the single ENCRYPT tab value. It pairs the Material filled Lock icon with an outlined
 * closed-lock vector that is drawn here and cached in a static field. The route is "encrypt" and
 * the label is a string resource. equals, hashCode and toString ignore the constructor arguments.
 */
package app.ui2;

import app.compose.graphics.Colors;

import app.compose.graphics.SolidColorBrush;

import androidx.compose.ui.graphics.vector.PathBuilder;

import app.compose.vector.Defaults;

import androidx.compose.ui.graphics.vector.ImageVector;

import app.compose.vector.VectorBuilder;



import com.zaldavia.android.R;

/** "Encrypt" tab of the main screen, with an outlined lock icon built on first use. */
public final class EncryptTab extends MainTab {
    private static ImageVector outlinedCache;
    public static final EncryptTab ENCRYPT;

    public EncryptTab(String route, int label, ImageVector icon, ImageVector selected) {
        super(route, label, icon, selected);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EncryptTab)) return false;
        return true;
    }

    public int hashCode() {
        return 1101235874;
    }

    public String toString() {
        return "Encrypt";
    }

    static {
        ImageVector filled = androidx.compose.material.icons.filled.LockKt.getLock(androidx.compose.material.icons.Icons.Filled.INSTANCE);
        ImageVector outlined = outlinedCache;
        if (outlined == null) {
            VectorBuilder vb = new VectorBuilder("Outlined.Lock", 24.0f, 24.0f, false, 96);
            int intrinsic = Defaults.defaultTint;
            SolidColorBrush solid = new SolidColorBrush(Colors.Black);
            PathBuilder pb = new PathBuilder();
            // The outer outline runs from (18,8) left to (17,8) and up to (17,6), then arcs
            // through (12,1) to (7,6) and goes straight down to (7,8). Both shackle legs therefore
            // meet the body, whose corner curves span x 4 to 20 and y 8 to 22.
            pb.moveTo(18.0f, 8.0f);
            pb.horizontalLineToRelative(-1.0f);
            pb.lineTo(17.0f, 6.0f);
            pb.curveToRelative(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f);
            pb.quadTo(7.0f, 3.24f, 7.0f, 6.0f);
            pb.verticalLineToRelative(2.0f);
            pb.lineTo(6.0f, 8.0f);
            pb.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
            pb.verticalLineToRelative(10.0f);
            pb.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            pb.horizontalLineToRelative(12.0f);
            pb.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            pb.lineTo(20.0f, 10.0f);
            pb.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
            pb.close();
            // The shackle opening is its own subpath. From (9,6) it arcs to (12,3) and (15,6),
            // drops to (15,8), runs left to (9,8) and goes back up to (9,6).
            pb.moveTo(9.0f, 6.0f);
            pb.curveToRelative(0.0f, -1.66f, 1.34f, -3.0f, 3.0f, -3.0f);
            pb.quadToRelative(3.0f, 1.34f, 3.0f, 3.0f);
            pb.verticalLineToRelative(2.0f);
            pb.lineTo(9.0f, 8.0f);
            pb.lineTo(9.0f, 6.0f);
            pb.close();
            // The inner body rectangle runs from (6,10) to (18,20) and is traced opposite to the
            // outer outline.
            pb.moveTo(18.0f, 20.0f);
            pb.lineTo(6.0f, 20.0f);
            pb.lineTo(6.0f, 10.0f);
            pb.horizontalLineToRelative(12.0f);
            pb.verticalLineToRelative(10.0f);
            pb.close();
            // The keyhole has radius 2 about (12,15), the same shape as in the Decrypt tab's
            // outlined icon.
            pb.moveTo(12.0f, 17.0f);
            pb.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            pb.quadToRelative(-0.9f, -2.0f, -2.0f, -2.0f);
            pb.quadToRelative(-2.0f, 0.9f, -2.0f, 2.0f);
            pb.quadToRelative(0.9f, 2.0f, 2.0f, 2.0f);
            pb.close();
            VectorBuilder.addPath(vb, pb.getNodes(), 0, solid, 14336);
            ImageVector lock = vb.build();
            outlinedCache = lock;
            outlined = lock;
        }
        ENCRYPT = new EncryptTab("encrypt", R.string.main_tab_encrypt, filled, outlined);
    }
}
