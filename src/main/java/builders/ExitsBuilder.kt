/*
 * Works out where a level's exits lie on one side. World edges get no exits, except Exit(0, 1) on
 * the left side of level (0,0). A side shared with an existing neighbour mirrors that neighbour's
 * exits, and any other side gets random positions.
 */
package builders

import kotlin.random.Random
import model.Exit
import model.LEVEL_HEIGHT
import model.LEVEL_WIDTH
import model.LevelMap
import model.Side
import model.WorldMap

fun getExits(
    x: Int,
    y: Int,
    side: Side,
    worldMap: WorldMap
): List<Exit> {
    if (x == 0 && side == Side.LEFT) {
        return if (y == 0) listOf(Exit(0, 1)) else emptyList()
    }
    if (y == 0 && side == Side.BOTTOM) {
        return emptyList()
    }
    val neighbour: LevelMap? = worldMap.getNeighbour(x, y, side)
    neighbour?.getNeighborExits(side)?.let {
        return mapExitsToEnters(it, side)
    }
    return createExitsFromLine(
        side,
        getSideOpening(
            getSideSize(side),
            getExitsCount(side)
        )
    )
}

private fun getSideOpening(sideSize: Int, exitsCount: Int): List<Int> {
    return if (exitsCount == 1) {
        listOf(Random.nextInt(1, sideSize - 1))
    } else {
        getTwoExits()
    }
}

private fun getSideSize(side: Side): Int {
    return when (side) {
        Side.LEFT, Side.RIGHT -> LEVEL_HEIGHT
        Side.TOP, Side.BOTTOM -> LEVEL_WIDTH
    }
}

private fun getExitsCount(side: Side): Int {
    return when (side) {
        Side.LEFT, Side.RIGHT -> 2
        Side.TOP, Side.BOTTOM -> 1
    }
}

private fun mapExitsToEnters(
    line: List<Exit>,
    side: Side
): List<Exit> {
    // TOP and BOTTOM exits keep x and flip y to LEVEL_HEIGHT - y; LEFT and RIGHT exits keep y and
    // flip x to LEVEL_WIDTH - x.
    return when (side) {
        Side.TOP, Side.BOTTOM -> line.map { Exit(it.x, LEVEL_HEIGHT - it.y) }
        Side.LEFT, Side.RIGHT -> line.map { Exit(LEVEL_WIDTH - it.x, it.y) }
    }
}

private fun createExitsFromLine(side: Side, line: List<Int>): List<Exit> {
    return when (side) {
        Side.TOP -> line.map { Exit(it, 29) }
        Side.BOTTOM -> line.map { Exit(it, 0) }
        Side.LEFT -> line.map { Exit(0, it) }
        Side.RIGHT -> line.map { Exit(6, it) }
    }
}

/**
 * The ranges 1 to 14 and 15 to 28 never overlap, so the first exit always has the smaller row,
 * which the RIGHT border in generateSide relies on.
 */
private fun getTwoExits(): List<Int> {
    val exit1 = Random.nextInt(1, 15)
    val exit2 = Random.nextInt(15, 29)
    return listOf(exit1, exit2).sorted()
}
