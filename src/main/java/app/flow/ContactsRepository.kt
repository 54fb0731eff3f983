package app.flow

/** The device contacts service under the name the contacts view model gives it. */
typealias ContactsRepository = ContactLookup
