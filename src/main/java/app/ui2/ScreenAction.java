/*
 * Packs one of 28 numbered actions against navController into a parameterless callback that always
 * returns Unit.INSTANCE. The actionId fixed at construction picks, in invoke, one of three call
 * shapes on the controller. Several ids share an effect, and any id outside 0 to 27 falls to the
 * default branch.
 */
package app.ui2;

import com.zaldavia.android.crypto.pqc.PqcParams;

import kotlin.Unit;

import v5.c0_2;

/**
 * Navigation callback; actionId selects which destination it opens.
 */
public final class ScreenAction implements tb.a_2 {
    public final int actionId;
    public final c0_2 navController;

    /**
     * actionId is stored without a range check; an out-of-range value is not rejected here but
     * reaches the default branch.
     */
    public ScreenAction(c0_2 navController, int i) {
        this.actionId = i;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Three call shapes appear: the static c0_2.m with the controller, a destination string,
        // null and 6; the no-argument n(); and k with the keyring tab's route plus a PqcParams
        // built from an int. For example, actionId 21 ends in c0_2.m(navController, "card_sign",
        // null, 6).
        switch (this.actionId) {
            case 0:
                c0_2.m(this.navController, "card_scan", null, 6);
                break;
            case 1:
                c0_2.m(this.navController, "recently_deleted", null, 6);
                break;
            case 2:
                c0_2.m(this.navController, "pair", null, 6);
                break;
            case 3:
                this.navController.n();
                break;
            case 4:
                this.navController.n();
                break;
            case 5:
                // Ids 5, 7, 15 and 26 all pass the keyring route and differ only in the PqcParams
                // value: 14, 16, 19 and 24 respectively.
                this.navController.k(KeyringTab.INSTANCE.route, new PqcParams(14));
                break;
            case 6:
                this.navController.n();
                break;
            case 7:
                this.navController.k(KeyringTab.INSTANCE.route, new PqcParams(16));
                break;
            case 8:
                this.navController.n();
                break;
            case 9:
                this.navController.n();
                break;
            case 10:
                this.navController.n();
                break;
            case 11:
                c0_2.m(this.navController, "pass_store", null, 6);
                break;
            case 12:
                // Same call as case 1; ids 13 and 2, and ids 20 and 18, likewise repeat each
                // other.
                c0_2.m(this.navController, "recently_deleted", null, 6);
                break;
            case 13:
                c0_2.m(this.navController, "pair", null, 6);
                break;
            case 14:
                this.navController.n();
                break;
            case 15:
                this.navController.k(KeyringTab.INSTANCE.route, new PqcParams(19));
                break;
            case 16:
                this.navController.n();
                break;
            case 17:
                this.navController.n();
                break;
            case 18:
                c0_2.m(this.navController, "card_pin_change", null, 6);
                break;
            case 19:
                this.navController.n();
                break;
            case 20:
                c0_2.m(this.navController, "card_pin_change", null, 6);
                break;
            case 21:
                c0_2.m(this.navController, "card_sign", null, 6);
                break;
            case 22:
                c0_2.m(this.navController, "card_decrypt", null, 6);
                break;
            case 23:
                c0_2.m(this.navController, "card_management", null, 6);
                break;
            case 24:
                c0_2.m(this.navController, "card_keygen", null, 6);
                break;
            case 25:
                this.navController.n();
                break;
            case 26:
                this.navController.k(KeyringTab.INSTANCE.route, new PqcParams(24));
                break;
            case 27:
                this.navController.n();
                break;
            default:
                // Matches the n() cases, so an unknown actionId still makes that call instead of
                // doing nothing.
                this.navController.n();
                break;
        }
        return Unit.INSTANCE;
    }
}
