package app.settings

/** What an App lock settings option asks for (OptionSelectAction hands these to its callback). */
enum class DuressAction { DURESS_SET, DURESS_REMOVE, DURESS_INFO, CHANGE_PIN, METHOD, WIPE_AFTER }
