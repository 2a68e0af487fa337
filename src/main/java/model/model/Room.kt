/*
 * Vertical band of a level starting at y and spanning height rows.
 */
package model.model

data class Room(
    var y: Int,
    var height: Int
) {
    lateinit var treesPositions: List<Int>

    fun borderY() = y + height
}
