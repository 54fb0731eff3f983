package app.publish

/** State of publishing a key to the keyservers, such as [Done]. */
abstract class PublishState
