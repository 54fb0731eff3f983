/*
 * Context element holding a call's context under one fixed key; lookups, removal and merging are
 * handed to CommonFunctions.
 */
package coroutine

import callbacks.Function2
import common.CommonFunctions
import context.Context
import context.ContextElement
import context.ContextKey
import labels.ThemeLabels

// Context element that carries the context of a call.
class CallContextElement(val callContext: Context) : ContextElement {

    /**
     * The key getter returns this shared value, so every instance is found under the same key.
     */
    companion object {
        @JvmField
        val KEY = ThemeLabels(28)
    }

    override fun <R> fold(initial: R, operation: Function2<R, ContextElement, R>): R {
        return operation.invoke(initial, this)
    }

    override fun get(key: ContextKey): ContextElement? {
        return CommonFunctions.getElement(this, key)
    }

    override val key: ContextKey
        get() = KEY

    override fun minusKey(key: ContextKey): Context {
        return CommonFunctions.minusKey(this, key)
    }

    override fun plus(context: Context): Context {
        return CommonFunctions.plusContext(this, context)
    }
}
