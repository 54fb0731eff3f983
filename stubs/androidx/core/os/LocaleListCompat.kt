package androidx.core.os

import android.os.LocaleList
import java.util.Locale

/** Stand-in for androidx.core.os.LocaleListCompat over android.os.LocaleList. */
class LocaleListCompat private constructor(private val list: LocaleList) {
    val isEmpty: Boolean get() = list.isEmpty
    fun size(): Int = list.size()
    operator fun get(index: Int): Locale? = if (index in 0 until list.size()) list[index] else null
    fun toLanguageTags(): String = list.toLanguageTags()
    fun unwrap(): Any = list
    override fun equals(other: Any?) = other is LocaleListCompat && other.list == list
    override fun hashCode() = list.hashCode()

    companion object {
        @JvmStatic
        fun getEmptyLocaleList() = LocaleListCompat(LocaleList.getEmptyLocaleList())
        @JvmStatic
        fun forLanguageTags(tags: String?) = LocaleListCompat(LocaleList.forLanguageTags(tags ?: ""))
        @JvmStatic
        fun create(vararg locales: Locale) = LocaleListCompat(LocaleList(*locales))
    }
}
