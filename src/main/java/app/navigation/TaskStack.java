/*
 * Builds an ordered list of intents and starts them together as one task stack, with parent
 * intents found through d_2.c. Callers add parent chains with addParentActivities, may read the
 * list through iteration, and finish with startActivities.
 */
package app.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import app.navigation.d_2;

public final class TaskStack implements Iterable {
    public final ArrayList intents = new ArrayList();
    public final Context context;

    public TaskStack(Context context) {
        this.context = context;
    }

    public final void addParentActivities(ComponentName componentName) {
        Context context = this.context;
        ArrayList arrayList = this.intents;
        int size = arrayList.size();
        try {
            // each parent goes in front of the intents that were already added
            Intent parentIntent = d_2.c(context, componentName);
            // Every insert goes at the starting size, so older ancestors end up before younger
            // ones: with two intents present and a parent chain B then C, the list becomes the
            // two, then C, then B.
            while (parentIntent != null) {
                arrayList.add(size, parentIntent);
                parentIntent = d_2.c(context, parentIntent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
    }

    public final void startActivities() {
        ArrayList arrayList = this.intents;
        if (arrayList.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        Intent[] intentArr = (Intent[]) arrayList.toArray(new Intent[0]);
        // new task, clear task, task on home
        intentArr[0] = new Intent(intentArr[0]).addFlags(268484608);
        this.context.startActivities(intentArr, null);
    }

    @Override
    public final Iterator iterator() {
        return this.intents.iterator();
    }
}
