package app.locale

/** The app language enum under the name the settings screen uses. */
typealias AppLanguage = language.PreferenceEntry

/** The app language in use under the name the settings screen uses. */
typealias LanguagePrefs = language.LocaleSettings
