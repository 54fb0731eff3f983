/*
 * Small stateless helpers that build strings with StringBuilder, add integer sizes, check or box
 * values, and pass new objects to a host. The methods share no state and need no call order. The
 * ones that take a builder change the caller's builder, and those that return a String give back
 * its whole contents, not only the text they added.
 */
package app.decrypt

import app.compose.runtime.d_2
import app.compose.runtime.p_2
import app.compose.runtime.z_2
import androidx.datastore.preferences.protobuf.m_2
import com.google.crypto.tink.shaded.protobuf.l_2
import app.backup.SigningDefaultsHolder
import app.encrypt.AppCoroutineScope
import app.format.LongFormat
import app.nodes.VisitedSet
import app.validation.Validation
import app.values.Box
import java.util.HashMap

object ConcatUtils {
    /**
     * For example, linearIndex(5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10. The result can overflow
     * without any error.
     */
    fun linearIndex(a: Int, b: Int, c: Int, d: Int): Int = (a - b) * c + d
    /**
     * The result is m_2.s(tag) with the two given sizes added to it.
     */
    fun sumVarintSizes3(tag: Int, a: Int, b: Int): Int =
        m_2.s(tag) + a + b
    fun sumVarintSizes4(tag: Int, a: Int, b: Int, c: Int): Int =
        m_2.t(tag) + a + b + c
    /**
     * The new z_2 is passed to host.e0 before it is returned, so the host already holds it when
     * the caller gets it.
     */
    fun createAndVisit(scope: AppCoroutineScope, host: p_2): z_2 = z_2(scope).also { host.e0(it) }
    fun newVisited(host: p_2): VisitedSet = VisitedSet().also { host.e0(it) }
    /**
     * For example, formatPair(3, 4, "(", ", ", ")") gives "(3, 4)".
     */
    fun formatPair(a: Int, b: Int, prefix: String, mid: String, suffix: String): String = StringBuilder(prefix).append(a).append(mid).append(b).append(suffix).toString()
    /**
     * A class with no canonical name, such as an anonymous class, adds the text "null".
     */
    fun appendCanonicalName(klass: Class<*>, builder: StringBuilder): String { builder.append(klass.canonicalName); return builder.toString() }
    /**
     * The class is added through its toString, so the text includes a "class " or "interface "
     * prefix.
     */
    fun concatWithClass(prefix: String, klass: Class<*>, suffix: String): String = StringBuilder(prefix).append(klass).append(suffix).toString()
    fun concat2(a: String, b: String): String = "$a$b"
    fun concat3(a: String, b: String, c: String): String = "$a$b$c"
    fun appendIntChar(builder: StringBuilder, i: Int, c: Char): String { builder.append(i); builder.append(c); return builder.toString() }
    fun appendIntString(builder: StringBuilder, i: Int, s: String): String { builder.append(i); builder.append(s); return builder.toString() }
    fun appendStringChar(builder: StringBuilder, s: String, c: Char): String { builder.append(s); builder.append(c); return builder.toString() }
    fun appendTwoStrings(builder: StringBuilder, s1: String, s2: String): String { builder.append(s1); builder.append(s2); return builder.toString() }
    fun builderOfPair(a: Int, b: Int, prefix: String, sep: String, suffix: String): StringBuilder = StringBuilder(prefix).append(a).append(sep).append(b).append(suffix)
    fun newEmptyBuilder(value: String, name: String): StringBuilder {
        // value and name go only to j_2.e. The builder that comes back is always empty.
        kotlin.jvm.internal.j_2.e(value, name)
        return StringBuilder()
    }
    fun builderOfThree(prefix: String, mid: String, suffix: String): StringBuilder = StringBuilder(prefix).append(mid).append(suffix)
    fun checkNonNegative(a: Int, b: Int, c: Int, d: Int, e: Int) {
        // Each of the five values goes through Validation.check in argument order.
        Validation.check(a); Validation.check(b); Validation.check(c); Validation.check(d); Validation.check(e)
    }
    fun putBoxedPair(a: Int, map: HashMap<String, Any?>, keyA: String, b: Int, keyB: String) {
        // If keyA equals keyB, the boxed b replaces the boxed a.
        map[keyA] = Box.box(a); map[keyB] = Box.box(b)
    }
    /**
     * Whatever LongFormat.format returns is added through its string form.
     */
    fun appendLongString(longValue: Long, builder: StringBuilder, s: String) { builder.append(LongFormat.format(longValue) as Any?); builder.append(s) }
    /**
     * This returns only for null. Any non-null value raises ClassCastException.
     */
    fun checkNull(value: Any?) { if (value != null) throw ClassCastException() }
    fun appendIntStrings(builder: StringBuilder, i: Int, s1: String, s2: String, s3: String) { builder.append(i); builder.append(s1); builder.append(s2); builder.append(s3) }
    fun appendFourStrings(builder: StringBuilder, s1: String, s2: String, s3: String, s4: String) { builder.append(s1); builder.append(s2); builder.append(s3); builder.append(s4) }
    /**
     * The holder's state is reset before the new time is set.
     */
    fun resetAndSet(holder: SigningDefaultsHolder, l: Long) { holder.state().reset(); holder.setTime(l) }
    fun sumProtoSizes3(tag: Int, a: Int, b: Int): Int = l_2.p0(tag) + a + b
    fun sumProtoSizes4(tag: Int, a: Int, b: Int, c: Int): Int = l_2.q0(tag) + a + b + c
    fun failWithMessage(builder: StringBuilder, i: Int, s1: String, s2: String, s3: String) {
        // If d_2.Z returns, the method still ends with a NullPointerException, so it never returns
        // normally.
        builder.append(i); builder.append(s1); builder.append(s2); builder.append(s3); d_2.Z(builder.toString()); throw NullPointerException()
    }
}
