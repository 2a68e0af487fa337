/*
 * Checks world generation: the first level's entrance, exits, border and rooms; that adjoining
 * levels carry exits and border segments across shared edges; the reported world size; room
 * placement around side exits; and empty results at world edges.
 */
package model

import builders.buildRooms
import builders.getExits
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WorldMapTest {
    @Test
    fun firstLevelHasEntranceExitsBorderAndRooms() {
        val world = WorldMap()
        world.addLevel(0, 0)
        val level = world.levels.getValue(0 to 0)
        val right = level.exits.filter { it.x == LEVEL_WIDTH - 1 }.map { it.y }
        assertTrue(Exit(0, 1) in level.exits)
        // Exactly two exits lie on the right column, the first in rows 1–14 and the second in rows
        // 15–28.
        assertTrue(right.size == 2 && right[0] in 1..14 && right[1] in 15..28)
        assertEquals(1, level.exits.count { it.y == LEVEL_HEIGHT - 1 })
        for (x in listOf(0, LEVEL_WIDTH - 1)) assertTrue(level.segments.count { it.x == x } > LEVEL_HEIGHT / 2)
        assertEquals(LEVEL_WIDTH, level.segments.filter { it.y == 0 }.map { it.x }.toSet().size)
        // The top row covers every column but one.
        assertEquals(LEVEL_WIDTH - 1, level.segments.filter { it.y == LEVEL_HEIGHT - 1 }.map { it.x }.toSet().size)
        assertTrue(right.all { y -> level.segments.none { it.x == LEVEL_WIDTH - 1 && it.y == y } })
        assertEquals(4, level.rooms.size)
        assertEquals(1, level.rooms[0].y)
        assertTrue(level.rooms.dropLast(1).all { it.treesPositions.size == 2 } && level.rooms.last().treesPositions.isEmpty())
    }

    @Test
    fun neighbouringLevelsContinueExitsAndBorderTrees() {
        val world = WorldMap()
        for ((x, y) in listOf(0 to 0, 1 to 0, 0 to 1, 1 to 1)) world.addLevel(x, y)
        for ((x, y) in listOf(1 to 0, 0 to 1, 1 to 1)) {
            val level = world.levels.getValue(x to y)
            // A level must repeat its left neighbour's right-column exits at x = 1 and that
            // column's segments at x = 0, with value 0 becoming 1, 2 becoming 3 and any other
            // value becoming STONE.
            world.levels[x - 1 to y]?.let { left ->
                assertTrue(level.exits.containsAll(left.exits.filter { it.x == LEVEL_WIDTH - 1 }.map { Exit(1, it.y) }))
                for (s in left.segments.filter { it.x == LEVEL_WIDTH - 1 }) {
                    assertTrue(Segment(0, s.y, mapOf(0 to 1, 2 to 3)[s.value] ?: STONE) in level.segments)
                }
            }
            // From the level below, top-row exits reappear at y = 1 and top-row segments at y = 0,
            // with 2 becoming 0, 3 becoming 1 and anything else STONE.
            world.levels[x to y - 1]?.let { below ->
                assertTrue(level.exits.containsAll(below.exits.filter { it.y == LEVEL_HEIGHT - 1 }.map { Exit(it.x, 1) }))
                for (s in below.segments.filter { it.y == LEVEL_HEIGHT - 1 }) {
                    assertTrue(Segment(s.x, 0, mapOf(2 to 0, 3 to 1)[s.value] ?: STONE) in level.segments)
                }
            }
        }
    }

    @Test
    fun worldSizeCountsLevelsAndEmptyWorldIsOneByOne() {
        val world = WorldMap()
        // An empty world still reports a size of 1 by 1.
        assertEquals(1 to 1, world.getWidth() to world.getHeight())
        for (y in 0 until 2) for (x in 0 until 3) world.addLevel(x, y)
        assertEquals(3 to 2, world.getWidth() to world.getHeight())
    }

    @Test
    fun roomsAreStretchedSoNoSideExitLiesOnTheirBorder() {
        val outs = intArrayOf(5, 6, 7, 12, 13, 20)
        repeat(50) {
            // Each of the 50 runs gets its own copy of the six exit rows, and no room's borderY
            // may equal any of them.
            assertTrue(buildRooms(20, 4, outs.copyOf()).none { it.borderY() in outs })
        }
    }

    @Test
    fun worldEdgesHaveNoSideExitsAndNoWorldGivesAnEmptyLevel() {
        // With an empty WorldMap, LEFT exits at x = 0 and BOTTOM exits at y = 0 must both be
        // empty.
        assertTrue(getExits(0, 1, Side.LEFT, WorldMap()).isEmpty())
        assertTrue(getExits(1, 0, Side.BOTTOM, WorldMap()).isEmpty())
        val level = generateLevel(0, 0, null)
        assertTrue(level.segments.isEmpty() && level.exits.isEmpty() && level.rooms.isEmpty())
    }
}
