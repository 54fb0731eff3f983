package functional

/** A source of one value, called without arguments (a clock, for example). */
interface Callback {
    operator fun invoke(): Any
}
