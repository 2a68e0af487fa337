/*
 * Builds one level's map from its position in the world. It collects the exits on all four sides
 * and adds border segments for each side, using the neighbour on that side. It then lays out rooms
 * in the vertical space left over. A null world yields an empty map.
 */
package model

import builders.buildBorder
import builders.buildRooms
import builders.getExits

fun generateLevel(x: Int, y: Int, worldMap: WorldMap?): LevelMap {
    val map = LevelMap(mutableSetOf(), mutableListOf())

    if (worldMap == null) {
        return map
    }

    val l = getExits(x, y, Side.LEFT, worldMap)
    val r = getExits(x, y, Side.RIGHT, worldMap)
    val t = getExits(x, y, Side.TOP, worldMap)
    val b = getExits(x, y, Side.BOTTOM, worldMap)

    map.addExits(l + r + t + b)

    map.addSegments(buildBorder(x, y, Side.BOTTOM, b, worldMap.getNeighbour(x, y, Side.BOTTOM)))
    map.addSegments(buildBorder(x, y, Side.TOP, t, worldMap.getNeighbour(x, y, Side.TOP)))
    map.addSegments(buildBorder(x, y, Side.LEFT, l, worldMap.getNeighbour(x, y, Side.LEFT)))
    map.addSegments(buildBorder(x, y, Side.RIGHT, r, worldMap.getNeighbour(x, y, Side.RIGHT)))

    val roomsCount = 4

    val outerBordersHeight = 2
    val innerBordersHeight = roomsCount * 2
    // With 4 rooms, 30 - 2 - 8 = 20 rows remain for rooms.
    val roomsSpace = LEVEL_HEIGHT - outerBordersHeight - innerBordersHeight

    // Rooms are laid out around the vertical positions of the side exits
    val exitsPositions = (l + r).map { it.y }.toIntArray()

    map.rooms = buildRooms(roomsSpace, roomsCount, exitsPositions)

    return map
}
