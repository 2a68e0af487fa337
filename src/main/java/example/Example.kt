/*
 * Fills a WorldMap with width × height levels from two optional integer arguments, defaulting to 2
 * × 2, and prints each level's exits, rooms and segment grid.
 */
package example

import model.LEVEL_HEIGHT
import model.LEVEL_WIDTH
import model.WorldMap

fun main(args: Array<String>) {
    val width = args.getOrNull(0)?.toInt() ?: 2
    val height = args.getOrNull(1)?.toInt() ?: 2
    val world = WorldMap()
    for (y in 0 until height) {
        for (x in 0 until width) {
            world.addLevel(x, y)
        }
    }
    println("world ${world.getWidth()} x ${world.getHeight()}")
    for ((position, level) in world.levels) {
        println("level ${position.first}, ${position.second}")
        println("exits ${level.exits}")
        println("rooms ${level.rooms}")
        val cells = level.segments.associate { Pair(it.x, it.y) to it.value }
        for (y in LEVEL_HEIGHT - 1 downTo 0) {
            // Rows print from the highest y down, so y grows upward; cells with no segment show as
            // a dot.
            println((0 until LEVEL_WIDTH).joinToString("") { x -> cells[Pair(x, y)]?.toString() ?: "." })
        }
    }
}
