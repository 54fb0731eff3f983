/*
 * Holds an optional error code and a required message as a CacheKey subtype.
 */
package app.obleza

class ErrorResult(val errorCode: String?, val message: String) : CacheKey()
