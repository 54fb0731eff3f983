package app.theme

/** The app's theme choice (pref `selected_theme`: "light", "dark", anything else = follow the system). */
enum class ThemeMode { System, Light, Dark }
