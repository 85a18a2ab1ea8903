/*
 * Converts an Int code to a Char after a range check, and a Char back to its code.
 */
@file:JvmName("d_2")

package d

import kotlin.SinceKotlin

@SinceKotlin("1.4")
public inline fun a(code: Int): Char {
    // Range is 0..65535 via b; for example, -1 throws IllegalArgumentException.
    require(code >= b(Char.MIN_VALUE) && code <= b(Char.MAX_VALUE)) { "Invalid Char code: $code" }
    return code.toChar()
}

@SinceKotlin("1.4")
public fun b(c: Char): Int = c.code
