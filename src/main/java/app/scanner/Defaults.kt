package app.scanner

/** The scanner's shared settings object (DefaultsHolder.defaults); it carries no values of its own. */
class Defaults
