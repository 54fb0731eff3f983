/*
 * Walks a fragment's chain of parents and builds reuse reports. popBackStack calls requireHost on
 * each attached ancestor and then returns the shared DEFAULT key. logFragmentReuse builds a
 * ReuseViolation and then calls popBackStack.
 */
package app.fragment

import app.fragment.core.ComposableBody
import app.fragment.core.FragmentRegistry

object FragmentHelper {

    val DEFAULT: ComposeLambdaKey = ComposeLambdaKey.DEFAULT

    /**
     * A null fragment skips the loop and still yields DEFAULT.
     */
    fun popBackStack(fragment: ComposableBody?): ComposeLambdaKey {
        var current = fragment
        while (current != null) {
            if (current.isAttached()) {
                current.requireHost()
            }
            current = current.parentFragment
        }
        return DEFAULT
    }

    fun logFragmentReuse(fragment: ComposableBody, previousFragmentId: String) {
        val violation = ReuseViolation(fragment, "Attempting to reuse fragment $fragment with previous ID $previousFragmentId")
        if (FragmentRegistry.isLoggingEnabled(3)) {
            violation.fragment.javaClass
        }
        popBackStack(fragment).javaClass
    }
}
