/*
 * Builds the single exchange-tab constant from a route, a title resource, the filled share icon
 * from IconCaches.getShareIcon() and an outlined share vector. The outlined vector is read from
 * ResultUtils.shareIcon and is drawn and stored there only when that field is null. The drawing is
 * one path: an outer outline of three circles joined by two slanted bands, with a radius-1 circle
 * inside each of them. All ExchangeTab instances are equal and share one hash.
 */
package app.screens;

import app.adapter.VectorPathBuilder;
import app.cards.ui.IconCaches;
import app.cards.ui.ResultUtils;
import app.graphics.ColorConstants;
import app.graphics.SolidColorBrush;
import app.vector.ImageVectorHolder;
import app.vector.VectorBuilder;
import app.vector.VectorDefaults;

import com.zaldavia.android.R;

public final class ExchangeTab extends ComposeDefaults {
    public static final ExchangeTab EXCHANGE;

    static {
        ImageVectorHolder icon = IconCaches.getShareIcon();
        ImageVectorHolder outlinedIcon = ResultUtils.shareIcon;
        // Build the outlined icon once and cache it.
        if (outlinedIcon == null) {
            VectorBuilder builder = new VectorBuilder("Outlined.Share", 24.0F, 24.0F, false, 96);
            int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
            SolidColorBrush fill = new SolidColorBrush(ColorConstants.BLACK);
            // The outline starts at (18,16.08), the top of the lower circle of radius 2.92 around
            // (18,19). The next curve and line run to the left circle at (8.91,12.7).
            VectorPathBuilder path = org.bouncycastle.jce.provider.a_2.e(18.0F, 16.08F);
            path.curveToRelative(-0.76F, 0.0F, -1.44F, 0.3F, -1.96F, 0.77F);
            path.lineTo(8.91F, 12.7F);
            path.curveToRelative(0.05F, -0.23F, 0.09F, -0.46F, 0.09F, -0.7F);
            path.reflectiveCurveToRelative(-0.04F, -0.47F, -0.09F, -0.7F);
            // From (8.91,11.3) this relative step reaches (15.96,7.19), along the upper band. The
            // next curve ends at (18,8), the bottom of the top circle.
            path.lineToRelative(7.05F, -4.11F);
            path.curveToRelative(0.54F, 0.5F, 1.25F, 0.81F, 2.04F, 0.81F);
            // Top circle, radius 3 around (18,5): it runs from (18,8) to (21,5), (18,2) and
            // (15,5), and a line then returns along the band to the left circle.
            path.curveToRelative(1.66F, 0.0F, 3.0F, -1.34F, 3.0F, -3.0F);
            path.reflectiveCurveToRelative(-1.34F, -3.0F, -3.0F, -3.0F);
            path.reflectiveCurveToRelative(-3.0F, 1.34F, -3.0F, 3.0F);
            path.curveToRelative(0.0F, 0.24F, 0.04F, 0.47F, 0.09F, 0.7F);
            path.lineTo(8.04F, 9.81F);
            path.curveTo(7.5F, 9.31F, 6.79F, 9.0F, 6.0F, 9.0F);
            // Left circle, radius 3 around (6,12), traced from (6,9) through (3,12) to (6,15).
            path.curveToRelative(-1.66F, 0.0F, -3.0F, 1.34F, -3.0F, 3.0F);
            path.reflectiveCurveToRelative(1.34F, 3.0F, 3.0F, 3.0F);
            path.curveToRelative(0.79F, 0.0F, 1.5F, -0.31F, 2.04F, -0.81F);
            // Lower band from (8.04,14.19) to (15.16,18.35). The last curves go round the lower
            // circle back to (18,16.08).
            path.lineToRelative(7.12F, 4.16F);
            path.curveToRelative(-0.05F, 0.21F, -0.08F, 0.43F, -0.08F, 0.65F);
            path.curveToRelative(0.0F, 1.61F, 1.31F, 2.92F, 2.92F, 2.92F);
            path.reflectiveCurveToRelative(2.92F, -1.31F, 2.92F, -2.92F);
            path.curveToRelative(0.0F, -1.61F, -1.31F, -2.92F, -2.92F, -2.92F);
            path.close();
            // Inner circles of radius 1 are centred on (18,5), (6,12) and (18,19.02). This one
            // runs (18,4), (19,5), (18,6), (17,5).
            path.moveTo(18.0F, 4.0F);
            path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
            path.reflectiveCurveToRelative(-0.45F, 1.0F, -1.0F, 1.0F);
            path.reflectiveCurveToRelative(-1.0F, -0.45F, -1.0F, -1.0F);
            path.reflectiveCurveToRelative(0.45F, -1.0F, 1.0F, -1.0F);
            path.close();
            path.moveTo(6.0F, 13.0F);
            path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
            path.reflectiveCurveToRelative(0.45F, -1.0F, 1.0F, -1.0F);
            path.reflectiveCurveToRelative(1.0F, 0.45F, 1.0F, 1.0F);
            path.reflectiveCurveToRelative(-0.45F, 1.0F, -1.0F, 1.0F);
            path.close();
            path.moveTo(18.0F, 20.02F);
            path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
            path.reflectiveCurveToRelative(0.45F, -1.0F, 1.0F, -1.0F);
            path.reflectiveCurveToRelative(1.0F, 0.45F, 1.0F, 1.0F);
            path.reflectiveCurveToRelative(-0.45F, 1.0F, -1.0F, 1.0F);
            path.close();
            VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336);
            outlinedIcon = builder.build();
            ResultUtils.shareIcon = outlinedIcon;
        }
        EXCHANGE = new ExchangeTab("exchange", R.string.main_tab_exchange, icon, outlinedIcon);
    }

    public ExchangeTab(String route, int titleRes, ImageVectorHolder icon, ImageVectorHolder outlinedIcon) {
        super(route, titleRes, icon, outlinedIcon);
    }

    @Override
    public String toString() {
        return "Exchange";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExchangeTab)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 53723526;
    }
}
