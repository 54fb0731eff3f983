package app.contacts

/** The device contacts service under the name the view model factory gives it. */
typealias ContactSource = app.flow.ContactLookup
