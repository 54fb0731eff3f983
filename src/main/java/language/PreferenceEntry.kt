package language

/** The languages the app offers: its code, BCP 47 tag and native name. */
enum class PreferenceEntry(val code: String, val tag: String, val label: String) {
    EN("en", "en", "English"),
    DE("de", "de", "Deutsch"),
    ES("es", "es", "Español"),
    FR("fr", "fr", "Français"),
    JA("ja", "ja", "日本語"),
    KO("ko", "ko", "한국어"),
    PL("pl", "pl", "Polski"),
    PT_BR("pt-BR", "pt-BR", "Português (Brasil)"),
    RU("ru", "ru", "Русский"),
    TR("tr", "tr", "Türkçe"),
    UK("uk", "uk", "Українська"),
    ZH_HANS("zh-Hans", "zh-Hans", "简体中文");

    companion object {
        @JvmStatic
        fun fromCode(code: String?): PreferenceEntry? = entries.find { it.code == code }

        /**
         * The entry for a language tag: an exact (case-insensitive) match first, then the primary
         * language; Chinese only in its simplified script. Null when the app lacks the language.
         */
        @JvmStatic
        fun parseLocale(tag: String?): PreferenceEntry? {
            if (tag == null || tag.isBlank()) return null
            val normalized = tag.replace('_', '-')
            entries.find { it.tag.equals(normalized, ignoreCase = true) }?.let { return it }
            val parts = normalized.split('-').map { it.lowercase() }
            return when (parts[0]) {
                "zh" -> when {
                    parts.contains("hans") -> ZH_HANS
                    parts.contains("hant") -> null
                    parts.any { it == "tw" || it == "hk" || it == "mo" } -> null
                    else -> ZH_HANS
                }
                "pt" -> PT_BR
                else -> entries.find { it.code == parts[0] }
            }
        }
    }
}
