package com.torvatec.chargenow.extension

/**
 * Returns the same reference unchanged, null included. No copy is made.
 */
fun <T> T.passThrough(): T = this

/**
 * Makes a `when` used as a statement an expression, so the compiler checks that it covers every
 * case.
 */
val <T> T.exhaustive: T
    get() = this
