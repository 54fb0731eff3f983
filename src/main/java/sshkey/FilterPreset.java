/*
 * Two AppUtils instances, DEFAULT and ALTERNATE, each constructed once with 24 passed to the
 * superclass.
 */
package sshkey;

import app.keyscan.ui.AppUtils;

public final class FilterPreset extends AppUtils {
    public static final FilterPreset DEFAULT;
    public static final FilterPreset ALTERNATE;

    static {
        DEFAULT = new FilterPreset(24);
        ALTERNATE = new FilterPreset(24);
    }

    public FilterPreset(int maxLength) {
        super(maxLength);
    }
}
