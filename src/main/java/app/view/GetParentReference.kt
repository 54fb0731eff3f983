/*
 * Function object that steps from a ViewParent to its own parent.
 */
package app.view

import android.view.ViewParent

internal object GetParentReference:(ViewParent)->ViewParent?{override fun invoke(p:ViewParent)=p.parent}
