package app.ui2;

import com.zaldavia.android.crypto.pqc.PqcParams;

import kotlin.Unit;

import androidx.navigation.NavController;

/**
 * Navigation callback; actionId selects which destination it opens.
 */
public final class ScreenAction implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final NavController navController;

    public ScreenAction(NavController navController, int i) {
        this.actionId = i;
        this.navController = navController;
    }

    /**
     * Some ids share a route: 1 and 12, 2 and 13, and 18 and 20 each open the same one. Ids 3, 4,
     * 6, 8–10, 14, 16, 17, 19, 25 and 27 call n(), and so does every unlisted id, negatives
     * included. Renumbering an id therefore changes which screen a caller reaches.
     */
    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                this.navController.navigate("card_scan");
                break;
            case 1:
                this.navController.navigate("recently_deleted");
                break;
            case 2:
                this.navController.navigate("pair");
                break;
            case 3:
                this.navController.popBackStack();
                break;
            case 4:
                this.navController.popBackStack();
                break;
            case 5:
                // Ids 5, 7, 15 and 26 all target the keyring tab's route. They differ only in the
                // PqcParams value: 14, 16, 19 and 24.
                this.navController.navigate(KeyringTab.INSTANCE.route, new PqcParams(14));
                break;
            case 6:
                this.navController.popBackStack();
                break;
            case 7:
                this.navController.navigate(KeyringTab.INSTANCE.route, new PqcParams(16));
                break;
            case 8:
                this.navController.popBackStack();
                break;
            case 9:
                this.navController.popBackStack();
                break;
            case 10:
                this.navController.popBackStack();
                break;
            case 11:
                this.navController.navigate("pass_store");
                break;
            case 12:
                this.navController.navigate("recently_deleted");
                break;
            case 13:
                this.navController.navigate("pair");
                break;
            case 14:
                this.navController.popBackStack();
                break;
            case 15:
                this.navController.navigate(KeyringTab.INSTANCE.route, new PqcParams(19));
                break;
            case 16:
                this.navController.popBackStack();
                break;
            case 17:
                this.navController.popBackStack();
                break;
            case 18:
                this.navController.navigate("card_pin_change");
                break;
            case 19:
                this.navController.popBackStack();
                break;
            case 20:
                this.navController.navigate("card_pin_change");
                break;
            case 21:
                this.navController.navigate("card_sign");
                break;
            case 22:
                this.navController.navigate("card_decrypt");
                break;
            case 23:
                this.navController.navigate("card_management");
                break;
            case 24:
                this.navController.navigate("card_keygen");
                break;
            case 25:
                this.navController.popBackStack();
                break;
            case 26:
                this.navController.navigate(KeyringTab.INSTANCE.route, new PqcParams(24));
                break;
            case 27:
                this.navController.popBackStack();
                break;
            default:
                this.navController.popBackStack();
                break;
        }
        // Always returns Unit, so callers cannot tell which branch ran.
        return Unit.INSTANCE;
    }
}
