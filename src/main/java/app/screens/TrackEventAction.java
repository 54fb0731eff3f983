/*
 * Callback that maps an integer id to one analytics or navigation action on an AnalyticsTracker.
 * The action records a named event, navigates to a route with an ActionDispatcher built from a
 * fixed number, or calls trackDefault. Ids 29 and above fall to the default and record
 * card_management.
 */
package app.screens;

import app.qrscan.ActionDispatcher;

import functional.Callback;

import kotlin.Unit;

import navigation.AnalyticsTracker;

public final class TrackEventAction implements Callback {
    /**
     * Selects the branch in invoke, and it is fixed at construction, so one instance always
     * performs the same action.
     */
    public final int id;
    public final AnalyticsTracker tracker;

    public TrackEventAction(AnalyticsTracker analyticsTracker, int id) {
        this.id = id;
        this.tracker = analyticsTracker;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Every named event here goes through trackEvent$default with null and 6 as its
                // remaining arguments.
                AnalyticsTracker.trackEvent$default(this.tracker, "card_scan", null, 6);
                break;
            case 1:
                // Ids 1 and 15 record the same recently_deleted event, as do 2 and 16 with pair,
                // and 24 and 26 with card_pin_change.
                AnalyticsTracker.trackEvent$default(this.tracker, "recently_deleted", null, 6);
                break;
            case 2:
                AnalyticsTracker.trackEvent$default(this.tracker, "pair", null, 6);
                break;
            case 3:
                // Navigates by route string; contacts and groups also appear in
                // SharingTabs.ALL_CARD_ANALYTICS_KEYS.
                this.tracker.navigate("contacts", new ActionDispatcher(17));
                break;
            case 4:
                this.tracker.navigate("groups", new ActionDispatcher(16));
                break;
            case 5:
                // Ids 5, 6, 8, 10 to 13, 18, 19, 21 to 23 and 25 all call trackDefault with no
                // event name.
                this.tracker.trackDefault();
                break;
            case 6:
                this.tracker.trackDefault();
                break;
            case 7:
                // Keyring navigation happens under ids 7, 9 and 20, with dispatcher numbers 18, 20
                // and 23 respectively.
                this.tracker.navigate(KeyringTab.KEYRING.route, new ActionDispatcher(18));
                break;
            case 8:
                this.tracker.trackDefault();
                break;
            case 9:
                this.tracker.navigate(KeyringTab.KEYRING.route, new ActionDispatcher(20));
                break;
            case 10:
                this.tracker.trackDefault();
                break;
            case 11:
                this.tracker.trackDefault();
                break;
            case 12:
                this.tracker.trackDefault();
                break;
            case 13:
                this.tracker.trackDefault();
                break;
            case 14:
                // pass_store and pair are not in SharingTabs.ALL_CARD_ANALYTICS_KEYS, unlike the
                // other event names recorded here.
                AnalyticsTracker.trackEvent$default(this.tracker, "pass_store", null, 6);
                break;
            case 15:
                AnalyticsTracker.trackEvent$default(this.tracker, "recently_deleted", null, 6);
                break;
            case 16:
                AnalyticsTracker.trackEvent$default(this.tracker, "pair", null, 6);
                break;
            case 17:
                // The only navigation to ssh_keys, using dispatcher number 22.
                this.tracker.navigate("ssh_keys", new ActionDispatcher(22));
                break;
            case 18:
                this.tracker.trackDefault();
                break;
            case 19:
                this.tracker.trackDefault();
                break;
            case 20:
                this.tracker.navigate(KeyringTab.KEYRING.route, new ActionDispatcher(23));
                break;
            case 21:
                this.tracker.trackDefault();
                break;
            case 22:
                this.tracker.trackDefault();
                break;
            case 23:
                this.tracker.trackDefault();
                break;
            case 24:
                AnalyticsTracker.trackEvent$default(this.tracker, "card_pin_change", null, 6);
                break;
            case 25:
                this.tracker.trackDefault();
                break;
            case 26:
                AnalyticsTracker.trackEvent$default(this.tracker, "card_pin_change", null, 6);
                break;
            case 27:
                AnalyticsTracker.trackEvent$default(this.tracker, "card_sign", null, 6);
                break;
            case 28:
                AnalyticsTracker.trackEvent$default(this.tracker, "card_decrypt", null, 6);
                break;
            default:
                // Reached for any id not listed above, including negative ones.
                AnalyticsTracker.trackEvent$default(this.tracker, "card_management", null, 6);
                break;
        }
        return Unit.INSTANCE;
    }
}
