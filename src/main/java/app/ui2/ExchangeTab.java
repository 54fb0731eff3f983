/*
 * Provides the single EXCHANGE tab value. It pairs the Material filled Share icon with an outlined
 * share vector that is drawn here and cached in a static field. The route is "exchange" and the
 * label is a string resource. equals, hashCode and toString ignore the constructor arguments, so
 * all ExchangeTab objects are equal.
 */
package app.ui2;

import app.compose.graphics.Colors;

import app.compose.graphics.SolidColorBrush;

import androidx.compose.ui.graphics.vector.PathBuilder;

import app.compose.vector.Defaults;

import androidx.compose.ui.graphics.vector.ImageVector;

import app.compose.vector.VectorBuilder;



import com.zaldavia.android.R;


/** "Exchange" tab of the main screen, with an outlined share icon built on first use. */
public final class ExchangeTab extends MainTab {
    private static ImageVector outlinedCache;
    public static final ExchangeTab EXCHANGE;

    public ExchangeTab(String route, int label, ImageVector icon, ImageVector selected) {
        super(route, label, icon, selected);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExchangeTab)) return false;
        return true;
    }

    public int hashCode() {
        return 53723526;
    }

    public String toString() {
        return "Exchange";
    }

    static {
        ImageVector filled = androidx.compose.material.icons.filled.ShareKt.getShare(androidx.compose.material.icons.Icons.Filled.INSTANCE);
        ImageVector outlined = outlinedCache;
        if (outlined == null) {
            VectorBuilder vb = new VectorBuilder("Outlined.Share", 24.0f, 24.0f, false, 96);
            int intrinsic = Defaults.defaultTint;
            SolidColorBrush solid = new SolidColorBrush(Colors.Black);
            // One closed outline covers three discs joined by two bars. It starts at (18,16.08),
            // crosses to (8.91,12.7) and reaches (15.96,7.19). It rounds the top disc of radius 3
            // about (18,5) via (21,5), (18,2) and (15,5), then runs to (8.04,9.81). It rounds the
            // left disc about (6,12) via (3,12) and (6,15), climbs from (8.04,14.19) to
            // (15.16,18.35), and rounds the bottom disc of radius 2.92 about (18,19) back to the
            // start.
            PathBuilder pb = new PathBuilder().moveTo(18.0f, 16.08f);
            pb.curveToRelative(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f);
            pb.lineTo(8.91f, 12.7f);
            pb.curveToRelative(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f);
            pb.quadToRelative(-0.04f, -0.47f, -0.09f, -0.7f);
            pb.lineToRelative(7.05f, -4.11f);
            pb.curveToRelative(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f);
            pb.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f);
            pb.quadToRelative(-1.34f, -3.0f, -3.0f, -3.0f);
            pb.quadToRelative(-3.0f, 1.34f, -3.0f, 3.0f);
            pb.curveToRelative(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f);
            pb.lineTo(8.04f, 9.81f);
            pb.curveTo(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f);
            pb.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f);
            pb.quadToRelative(1.34f, 3.0f, 3.0f, 3.0f);
            pb.curveToRelative(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f);
            pb.lineToRelative(7.12f, 4.16f);
            pb.curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f);
            pb.curveToRelative(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f);
            pb.quadToRelative(2.92f, -1.31f, 2.92f, -2.92f);
            pb.curveToRelative(0.0f, -1.61f, -1.31f, -2.92f, -2.92f, -2.92f);
            pb.close();
            // Three inner loops of radius 1 sit at the disc centres (18,5), (6,12) and (18,19.02).
            // Each loop starts 1 unit above or below its centre.
            pb.moveTo(18.0f, 4.0f);
            pb.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
            pb.quadToRelative(-0.45f, 1.0f, -1.0f, 1.0f);
            pb.quadToRelative(-1.0f, -0.45f, -1.0f, -1.0f);
            pb.quadToRelative(0.45f, -1.0f, 1.0f, -1.0f);
            pb.close();
            pb.moveTo(6.0f, 13.0f);
            pb.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
            pb.quadToRelative(0.45f, -1.0f, 1.0f, -1.0f);
            pb.quadToRelative(1.0f, 0.45f, 1.0f, 1.0f);
            pb.quadToRelative(-0.45f, 1.0f, -1.0f, 1.0f);
            pb.close();
            pb.moveTo(18.0f, 20.02f);
            pb.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
            pb.quadToRelative(0.45f, -1.0f, 1.0f, -1.0f);
            pb.quadToRelative(1.0f, 0.45f, 1.0f, 1.0f);
            pb.quadToRelative(-0.45f, 1.0f, -1.0f, 1.0f);
            pb.close();
            // The path uses the black solid brush. The built vector is stored in the cache before
            // the tab is created.
            VectorBuilder.addPath(vb, pb.getNodes(), 0, solid, 14336);
            ImageVector shareOutline = vb.build();
            outlinedCache = shareOutline;
            outlined = shareOutline;
        }
        EXCHANGE = new ExchangeTab("exchange", R.string.main_tab_exchange, filled, outlined);
    }
}
