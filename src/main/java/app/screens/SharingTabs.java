/*
 * Holds the fixed lists of tab routes and card analytics names, and converts the set of enabled
 * sharing tabs to and from a comma-separated string. Both conversions recognise only the three
 * entries of SHARING_TABS, so any other name is dropped.
 */
package app.screens;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;

public abstract class SharingTabs {
    /**
     * Event and route names, most of which match strings passed to AnalyticsTracker by the track
     * actions.
     */
    public static final Set ALL_CARD_ANALYTICS_KEYS = SetsKt.setOf(new String[]{"card_scan", "card_pin_change", "card_keygen", "card_management", "card_sign", "card_decrypt", "recently_deleted", "contacts", "groups"});
    public static final List ALL_TABS = CollectionsKt.listOf(new String[]{"keyring", "encrypt", "decrypt", "exchange", "settings"});
    public static final List SHARING_TABS = CollectionsKt.listOf(new String[]{"encrypt", "decrypt", "exchange"});

    public static final String joinEnabledTabs(Set set) {
        // Iterates SHARING_TABS rather than the set, so output follows its fixed order: {exchange,
        // encrypt, settings} yields "encrypt,exchange".
        Iterable iterable = SHARING_TABS;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (set.contains((String) obj)) {
                arrayList.add(obj);
            }
        }
        return CollectionsKt.joinToString(arrayList, ",", "", "", -1, "...", null);
    }

    public static final List getSHARING_TABS() {
        return SHARING_TABS;
    }

    // Splits the comma-separated value, trims each entry and keeps only known sharing tabs.
    public static final Set parseSharingTabs(String str) {
        // Null becomes the empty string, which splits into one empty entry that is then filtered
        // out, giving an empty set.
        Iterable parts = StringsKt.split(str == null ? "" : str, new char[]{','}, false, 0);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            arrayList.add(StringsKt.trim((String) it.next()).toString());
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            if (SHARING_TABS.contains((String) next)) {
                arrayList2.add(next);
            }
        }
        // Duplicates collapse here: " encrypt, encrypt ,foo" gives {encrypt}.
        return CollectionsKt.toSet(arrayList2);
    }
}
