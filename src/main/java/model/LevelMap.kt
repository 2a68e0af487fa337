/*
 * Holds a level's segments, exits and rooms, and can pick out the segments or exits that lie on
 * one chosen edge.
 */
package model

import model.model.Room

class LevelMap(
    val segments: MutableSet<Segment>,
    val exits: MutableList<Exit>
) {
    var rooms: List<Room> = emptyList()

    fun addExits(exits: List<Exit>) {
        this.exits.addAll(exits)
    }

    fun addSegments(segments: List<Segment>) {
        this.segments.addAll(segments)
    }

    fun getNeighborSide(side: Side): List<Segment> = segments.filter { isOnEdgeFacing(it.x, it.y, side) }

    fun getNeighborExits(side: Side): List<Exit> = exits.filter { isOnEdgeFacing(it.x, it.y, side) }
}

/**
 * LEFT selects the last column, RIGHT column 0, TOP row 0 and BOTTOM the last row.
 */
private fun isOnEdgeFacing(x: Int, y: Int, side: Side): Boolean {
    return when (side) {
        Side.LEFT -> x == LEVEL_WIDTH - 1
        Side.RIGHT -> x == 0
        Side.TOP -> y == 0
        Side.BOTTOM -> y == LEVEL_HEIGHT - 1
    }
}
