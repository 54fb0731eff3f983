/*
 * Trims and uppercases strings, drops empties and repeats, and comma-joins them; if nothing is
 * left, the result is null, so [" ab", "AB", ""] gives "AB".
 */
package app.dorlelor

internal object UpperCaseJoiner {
    fun joinUpperCase(values: ArrayList<String>): String? {
        val cleaned = values.map { it.trim().uppercase() }.filter { it.isNotEmpty() }.distinct()
        return cleaned.joinToString(",").takeIf { it.isNotEmpty() }
    }
}
