/*
 * Checks a list of PgpDefaults choices, and provides one shared ClassicalKey built once from
 * CurveName.defaultCurve.
 */
package app.keydetail;

import java.util.Iterator;
import java.util.List;
import app.pgp.ClassicalKey;
import app.pgp.CompositeEncryptChoice;
import app.pgp.CurveName;
import app.pgp.PgpDefaults;

public abstract class SelectionUtils {
    public static final ClassicalKey defaultClassicalKey = new ClassicalKey(CurveName.defaultCurve);

    // A composite encryption choice is only accepted when a classical key is selected too.
    public static boolean isCompatibleSelection(List list) {
        // Example: an empty list or [ClassicalKey] gives true, [CompositeEncryptChoice] gives
        // false, and [CompositeEncryptChoice, ClassicalKey] gives true. The inner scan covers the
        // whole list, so the ClassicalKey may come before or after; null elements match neither
        // type.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((PgpDefaults) it.next()) instanceof CompositeEncryptChoice) {
                    if (list.isEmpty()) {
                        return false;
                    }
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        if (((PgpDefaults) it2.next()) instanceof ClassicalKey) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }
}
