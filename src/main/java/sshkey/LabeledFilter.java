/*
 * AppUtils subclass holding a label string and passing 24 to the superclass.
 */
package sshkey;

import app.keyscan.ui.AppUtils;

public final class LabeledFilter extends AppUtils {
    public final String label;

    public LabeledFilter(String label) {
        super(24);
        this.label = label;
    }
}
