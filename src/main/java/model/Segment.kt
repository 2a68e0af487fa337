/*
 * Single cell of a level: grid coordinates plus an integer value.
 */
package model

data class Segment(
    val x: Int,
    val y: Int,
    val value: Int
)
