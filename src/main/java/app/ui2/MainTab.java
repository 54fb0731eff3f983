package app.ui2;

/**
 * A top-level tab of the main screen: its navigation route, title string and two icons.
 */
public abstract class MainTab {
    /**
     * Both tabs shown pass their outlined icon as selectedIcon. ScreenAction navigates using
     * KeyringTab's route.
     */
    public final String route;
    public final int titleRes;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final androidx.compose.ui.graphics.vector.ImageVector selectedIcon;

    public MainTab(String route, int titleRes, androidx.compose.ui.graphics.vector.ImageVector icon, androidx.compose.ui.graphics.vector.ImageVector selectedIcon) {
        this.route = route;
        this.titleRes = titleRes;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }
}
