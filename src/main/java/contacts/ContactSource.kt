package contacts

/** The device-contacts service ZaldaViaApp opens at start-up. */
typealias ContactSource = app.flow.ContactLookup
