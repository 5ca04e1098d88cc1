/*
 * Prints 1, 13, 5, 3 from a vararg call, 4 from a summing lambda, then a template string before
 * and after edits.
 */
package com.test

import java.io.IOException

object TestMethod {
    @JvmStatic
    @Throws(IOException::class)
    fun main(args: Array<String>) {
        vars(1, 13, 5, 3)
        e()
        var s = "a is ${1}"
        println(s)
        // Gives "a was 1", to which the next line appends text.
        s = s.replace("is", "was")
        s += ", but now is 2"
        println(s)
    }

    fun e() {
        val sum: (Int, Int) -> Int = { x, y -> x + y }
        println(sum(1, 3))
    }

    //不定长
    private fun vars(vararg values: Int) {
        values.forEach { println(it) }
    }
}
