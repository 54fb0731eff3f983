package app.settings

/** What a card-PIN settings menu item asks for (ConstantDispatchAction hands these to its callback). */
enum class DuressAction { DURESS_SET, DURESS_REMOVE, DURESS_INFO, CHANGE_PIN, METHOD, WIPE_AFTER }
