package app.exchange

/** The Exchange tab's view model under the name the navigation graph and some lambdas give it. */
typealias DecryptScreenState = ExchangeViewModel
