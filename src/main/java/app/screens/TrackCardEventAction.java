/*
 * Callback that, by id, records the card_keygen event for 0, navigates to the keyring route with a
 * dispatcher for 2, or otherwise calls trackDefault on the tracker.
 */
package app.screens;

import app.qrscan.ActionDispatcher;

import functional.Callback;

import kotlin.Unit;

import navigation.AnalyticsTracker;

public final class TrackCardEventAction implements Callback {
    public final int id;
    public final AnalyticsTracker tracker;

    public TrackCardEventAction(AnalyticsTracker analyticsTracker, int id) {
        this.id = id;
        this.tracker = analyticsTracker;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                AnalyticsTracker.trackEvent$default(this.tracker, "card_keygen", null, 6);
                break;
            case 1:
                this.tracker.trackDefault();
                break;
            case 2:
                // This uses the route of KeyringTab.KEYRING, so changing that route changes where
                // this id leads.
                this.tracker.navigate(KeyringTab.KEYRING.route, new ActionDispatcher(29));
                break;
            case 3:
                this.tracker.trackDefault();
                break;
            default:
                this.tracker.trackDefault();
                break;
        }
        // Returns Unit for every id.
        return Unit.INSTANCE;
    }
}
