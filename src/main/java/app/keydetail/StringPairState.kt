package app.keydetail

import app.compose.runtime.ComposerEmpty2
import runtime.RuntimeHelpers

/**
 * Holds name and value as two separate observable states with the default policy, so writing one
 * never notifies readers of the other.
 */
class StringPairState(name: String, value: String) {
    @JvmField val nameState = RuntimeHelpers.stateOf(name, ComposerEmpty2.defaultPolicy)
    @JvmField val valueState = RuntimeHelpers.stateOf(value, ComposerEmpty2.defaultPolicy)

    fun getName(): String {
        return nameState.value as String
    }
}
