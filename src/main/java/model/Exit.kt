/*
 * Exit position on a level, with a mutable opened flag.
 */
package model

data class Exit(
    val x: Int,
    val y: Int,
    var opened: Boolean = false
)
