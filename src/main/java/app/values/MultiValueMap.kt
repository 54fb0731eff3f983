/*
 * An abstract base that keeps a store mapping each name to a list of values and appends to it.
 * listFor creates a list the first time a name is seen, after checkName, and add2 and addAll
 * append values after checkValue. The type of the store depends on the constructor: a Class, a
 * state holder, or a NameMap. The map methods cast it, so they only work when it is a map.
 * Subclasses supply the abstract state, parsing, transform and validation hooks.
 */
package app.values

import app.adapter.ComposeEmptySlot
import app.adapter.ComposerUtils
import com.google.crypto.tink.shaded.protobuf.a_2
import com.google.crypto.tink.shaded.protobuf.c0_2
import com.google.crypto.tink.shaded.protobuf.i_2
import java.security.GeneralSecurityException
import java.util.Collections
import obleza.ObleZaDismiss
import stringvalues.NameMap
import stringvalues.ValuesBuilder

@Suppress("UNCHECKED_CAST")
abstract class MultiValueMap : ValuesBuilder {
    val store: Any

    constructor(store: Class<*>) {
        this.store = store
    }

    // Mode 2 keeps a state holder as the store; every other mode keeps a name-to-values map.
    constructor(mode: Int) {
        store = when (mode) {
            2 -> ComposerUtils.stateOf(false, ComposeEmptySlot.DEFAULT)
            else -> NameMap()
        }
    }

    abstract fun getDefault(): Any?
    abstract fun reset()
    abstract fun getState(): Any?
    abstract fun setState(state: Any?)
    abstract fun applyTo(shape: ObleZaDismiss)

    @Throws(c0_2::class)
    abstract fun parseFrom(input: i_2): a_2

    abstract fun transform(input: a_2): a_2

    @Throws(GeneralSecurityException::class)
    abstract fun validate(prefs: a_2)

    open fun defaults(): Map<String, List<String>> = Collections.emptyMap()
    open fun checkName(name: String) {}
    open fun checkValue(value: String) {}

    fun getValueList(name: String): List<String>? {
        // An unknown name gives null and, unlike listFor, adds no entry.
        return (store as Map<String, List<String>>)[name]
    }

    fun firstValue(name: String): String? {
        return getValueList(name)?.firstOrNull()
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        // The set cannot be modified, but it is a view, so later additions show through it.
        return Collections.unmodifiableSet((store as Map<String, List<String>>).entries)
    }

    fun listFor(name: String): MutableList<String> {
        val map = store as MutableMap<String, MutableList<String>>
        var lst = map[name]
        if (lst == null) {
            lst = mutableListOf()
            // checkName runs only on a name's first use and before insertion, so a throw leaves
            // the map unchanged.
            checkName(name)
            map[name] = lst
        }
        return lst
    }

    fun add2(name: String, value: String) {
        // The value is checked before listFor runs, so a rejected value leaves no empty list
        // behind.
        checkValue(value)
        listFor(name).add(value)
    }

    override fun addAll(name: String, values: List<String>) {
        val lst = listFor(name)
        // The list exists before any value is checked, so empty values still create the entry. If
        // the third of five values fails, the first two stay added.
        values.forEach { v ->
            checkValue(v)
            lst.add(v)
        }
    }
}
