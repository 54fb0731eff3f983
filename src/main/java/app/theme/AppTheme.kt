package app.theme

/** The theme choice under the name the settings view model gives it. */
typealias AppTheme = ThemeMode
