/*
 * Single-step lookups on a view: Parent returns the parent if it is a View, and Tag returns the
 * tagged SavedStateRegistryOwner; each otherwise returns null.
 */
package savedstate

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import com.zaldavia.android.R

sealed class ViewLookup : (View) -> Any? {
    object Parent : ViewLookup() {
        override fun invoke(view: View): Any? = view.parent as? View
    }

    object Tag : ViewLookup() {
        override fun invoke(view: View): Any? = view.getTag(R.id.view_tree_saved_state_registry_owner)
            as? SavedStateRegistryOwner
    }
}
