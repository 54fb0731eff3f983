package app.shared

/** The text-field setter of the card sign screen (kinds 24, 25 store the typed text). */
typealias StateSetter = app.batchsave.ValueSetter
