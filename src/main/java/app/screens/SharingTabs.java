package app.screens;

import collections.CollectionUtils;
import collections.CollectionUtils2;
import collections.CollectionUtils3;
import collections.SetUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import text.TextUtils2;

public abstract class SharingTabs {
    public static final Set ALL_CARD_ANALYTICS_KEYS = SetUtils.setOf(new String[]{"card_scan", "card_pin_change", "card_keygen", "card_management", "card_sign", "card_decrypt", "recently_deleted", "contacts", "groups"});
    /**
     * Tab order for the main screen. SHARING_TABS is the subset whose use can be switched.
     */
    public static final List ALL_TABS = CollectionUtils2.listOf(new String[]{"keyring", "encrypt", "decrypt", "exchange", "settings"});
    public static final List SHARING_TABS = CollectionUtils2.listOf(new String[]{"encrypt", "decrypt", "exchange"});

    /**
     * Output follows SHARING_TABS order, not the set's order, and drops other names. For example,
     * {"exchange", "keyring", "encrypt"} gives "encrypt,exchange".
     */
    public static final String joinEnabledTabs(Set set) {
        Iterable iterable = SHARING_TABS;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (set.contains((String) obj)) {
                arrayList.add(obj);
            }
        }
        return CollectionUtils.joinToString(arrayList, ",", null, null, null, 62);
    }

    public static final List getSHARING_TABS() {
        return SHARING_TABS;
    }

    // Splits the comma-separated value, trims each entry and keeps only known sharing tabs.
    public static final Set parseSharingTabs(String str) {
        // A null input is split as an empty string.
        Iterable parts = TextUtils2.split(str == null ? "" : str, new char[]{','}, 6);
        ArrayList arrayList = new ArrayList(CollectionUtils3.collectionSizeOrDefault(parts, 10));
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            arrayList.add(TextUtils2.trim((String) it.next()).toString());
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            // Matching is exact and case-sensitive: "Encrypt" or an unknown name is dropped. For
            // example, " encrypt, decrypt ,foo" gives {encrypt, decrypt}, and duplicates collapse
            // in the set.
            if (SHARING_TABS.contains((String) next)) {
                arrayList2.add(next);
            }
        }
        return CollectionUtils.toSet(arrayList2);
    }
}
