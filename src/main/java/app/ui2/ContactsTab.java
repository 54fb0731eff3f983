/*
 * Provides the single CONTACTS tab value. Its static initializer draws two 24-by-24 vector icons
 * from path commands and passes them, with the route "contacts" and a label string resource, to
 * the MainTab constructor. Each icon is built only when its static cache field is null, and is
 * then stored there. equals, hashCode and toString ignore the constructor arguments, so every
 * ContactsTab counts as equal to every other.
 */
package app.ui2;

import app.compose.graphics.Colors;

import app.compose.graphics.SolidColorBrush;

import androidx.compose.ui.graphics.vector.PathBuilder;

import app.compose.vector.Defaults;

import androidx.compose.ui.graphics.vector.ImageVector;

import app.compose.vector.VectorBuilder;



import com.zaldavia.android.R;


/** "Contacts" tab of the main screen, with filled and outlined contacts icons built on first use. */
public final class ContactsTab extends MainTab {
    private static ImageVector filledCache;
    private static ImageVector outlinedCache;
    public static final ContactsTab CONTACTS;

    public ContactsTab(String route, int label, ImageVector icon, ImageVector selected) {
        super(route, label, icon, selected);
    }

    /**
     * Any two ContactsTab objects compare equal, whatever they hold. This agrees with the constant
     * hashCode below.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContactsTab)) return false;
        return true;
    }

    public int hashCode() {
        return 1791464374;
    }

    public String toString() {
        return "Contacts";
    }

    static {
        // The filled icon has a full-width bar at the top and another at the bottom, a rounded
        // card between them, and a head-and-shoulders shape on the card, all in one path.
        ImageVector filled = filledCache;
        if (filled == null) {
            VectorBuilder vb = new VectorBuilder("Filled.Contacts", 24.0f, 24.0f, false, 96);
            int intrinsic = Defaults.defaultTint;
            SolidColorBrush solid = new SolidColorBrush(Colors.Black);
            PathBuilder pb = new PathBuilder();
            // The top bar mixes absolute and relative moves: (20,0) to (4,0), down 2 to (4,2),
            // right 16 to (20,2), then back to (20,0).
            pb.moveTo(20.0f, 0.0f);
            pb.lineTo(4.0f, 0.0f);
            pb.verticalLineToRelative(2.0f);
            pb.horizontalLineToRelative(16.0f);
            pb.lineTo(20.0f, 0.0f);
            pb.close();
            pb.moveTo(4.0f, 24.0f); pb.horizontalLineToRelative(16.0f); pb.verticalLineToRelative(-2.0f);
            pb.lineTo(4.0f, 22.0f);
            pb.verticalLineToRelative(2.0f);
            pb.close();
            pb.moveTo(20.0f, 4.0f);
            pb.lineTo(4.0f, 4.0f);
            pb.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
            pb.verticalLineToRelative(12.0f);
            pb.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            pb.horizontalLineToRelative(16.0f);
            pb.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            pb.lineTo(22.0f, 6.0f);
            pb.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
            pb.close();
            // For the head, the relative curve from (12,6.75) ends at (14.25,9). The quads then
            // pass (12,11.25) and (9.75,9) and return to the start, giving a round shape of radius
            // 2.25 about (12,9).
            pb.moveTo(12.0f, 6.75f);
            pb.curveToRelative(1.24f, 0.0f, 2.25f, 1.01f, 2.25f, 2.25f);
            pb.quadToRelative(-1.01f, 2.25f, -2.25f, 2.25f);
            pb.quadTo(9.75f, 10.24f, 9.75f, 9.0f);
            pb.quadTo(10.76f, 6.75f, 12.0f, 6.75f);
            // After closing the head, the shoulders start at (17,17), go left to (7,17) and up 1.5
            // to (7,15.5). A curve rises to (12,13), a quad comes down to (17,15.5), and a line
            // drops back to (17,17).
            pb.close(); pb.moveTo(17.0f, 17.0f); pb.lineTo(7.0f, 17.0f);
            pb.verticalLineToRelative(-1.5f);
            pb.curveToRelative(0.0f, -1.67f, 3.33f, -2.5f, 5.0f, -2.5f);
            pb.quadToRelative(5.0f, 0.83f, 5.0f, 2.5f);
            pb.lineTo(17.0f, 17.0f);
            pb.close();
            // All the subpaths go in as a single path drawn with the black solid brush. The built
            // vector is cached and also used for the tab below.
            VectorBuilder.addPath(vb, pb.getNodes(), 0, solid, 14336);
            ImageVector lockIcon = vb.build();
            filledCache = lockIcon;
            filled = lockIcon;
        }
        ImageVector outlined = outlinedCache;
        if (outlined == null) {
            // The outlined icon draws the same rounded card edge. It then traces an inner
            // rectangle from (4,6) to (20,18) in the opposite direction, 2 units inside the card's
            // edges.
            VectorBuilder vb = new VectorBuilder("Outlined.Contacts", 24.0f, 24.0f, false, 96);
            int intrinsic = Defaults.defaultTint;
            SolidColorBrush solid = new SolidColorBrush(Colors.Black);
            PathBuilder pb = new PathBuilder().moveTo(20.0f, 4.0f).lineTo(4.0f, 4.0f);
            pb.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
            pb.verticalLineToRelative(12.0f);
            pb.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            pb.horizontalLineToRelative(16.0f);
            pb.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            pb.lineTo(22.0f, 6.0f);
            pb.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
            pb.close(); pb.moveTo(20.0f, 18.0f); pb.lineTo(4.0f, 18.0f);
            pb.lineTo(4.0f, 6.0f);
            pb.horizontalLineToRelative(16.0f);
            pb.verticalLineToRelative(12.0f);
            pb.close();
            pb.moveTo(4.0f, 0.0f); pb.horizontalLineToRelative(16.0f); pb.verticalLineToRelative(2.0f);
            pb.lineTo(4.0f, 2.0f);
            pb.close();
            pb.moveTo(4.0f, 22.0f);
            pb.horizontalLineToRelative(16.0f);
            pb.verticalLineToRelative(2.0f);
            pb.lineTo(4.0f, 24.0f);
            pb.close();
            // The head ring has an outer loop of radius 2.5 about (12,9.5), through (14.5,9.5),
            // (12,7) and (9.5,9.5). An inner loop of radius 1 about the same centre is traced the
            // other way round.
            pb.moveTo(12.0f, 12.0f);
            pb.curveToRelative(1.38f, 0.0f, 2.5f, -1.12f, 2.5f, -2.5f);
            pb.quadTo(13.38f, 7.0f, 12.0f, 7.0f);
            pb.quadTo(9.5f, 8.12f, 9.5f, 9.5f);
            pb.quadTo(10.62f, 12.0f, 12.0f, 12.0f);
            pb.close();
            pb.moveTo(12.0f, 8.5f);
            pb.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
            pb.quadToRelative(-0.45f, 1.0f, -1.0f, 1.0f);
            pb.quadToRelative(-1.0f, -0.45f, -1.0f, -1.0f);
            pb.quadToRelative(0.45f, -1.0f, 1.0f, -1.0f);
            pb.close();
            // The shoulder outline spans x 7 to 17 and y 13 to 17. An inner subpath starts at
            // (8.81,15.5) and peaks at (12,14.5).
            pb.moveTo(17.0f, 15.99f);
            pb.curveTo(17.0f, 13.9f, 13.69f, 13.0f, 12.0f, 13.0f);
            pb.quadToRelative(-5.0f, 0.9f, -5.0f, 2.99f);
            pb.lineTo(7.0f, 17.0f);
            pb.horizontalLineToRelative(10.0f);
            pb.verticalLineToRelative(-1.01f);
            pb.close();
            pb.moveTo(8.81f, 15.5f);
            pb.curveToRelative(0.61f, -0.52f, 2.03f, -1.0f, 3.19f, -1.0f);
            pb.curveToRelative(1.17f, 0.0f, 2.59f, 0.48f, 3.2f, 1.0f);
            pb.lineTo(8.81f, 15.5f);
            pb.close();
            VectorBuilder.addPath(vb, pb.getNodes(), 0, solid, 14336);
            outlined = vb.build();
            outlinedCache = outlined;
        }
        // The filled icon goes into the constructor's third slot and the outlined icon into the
        // fourth.
        CONTACTS = new ContactsTab("contacts", R.string.main_tab_contacts, filled, outlined);
    }
}
