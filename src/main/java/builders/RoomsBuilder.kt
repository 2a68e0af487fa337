/*
 * Splits a level's height among stacked rooms with randomised heights. It then places each room's
 * top row and grows each height so that no out falls on the room's last row or the row just below
 * it. Tree positions are given to every room but the last.
 */
package builders

import kotlin.random.Random
import model.model.Room

private const val LOOP_STEP = 2

fun buildRooms(levelHeight: Int, roomsCount: Int, outs: IntArray): List<Room> {
    // Sorts the caller's array in place.
    outs.sort()
    val rooms = (0 until roomsCount).map { Room(0, 0) }
    val heights = (0 until roomsCount).map { 0 }.toIntArray()
    var stop = 0

    for (x in 0 until roomsCount) heights[x] = heights[x] + levelHeight / roomsCount

    // Hands out the remainder one row at a time, starting at index 0, stepping by two and wrapping
    // back to 1; 20 rows over 3 rooms goes from 6,6,6 to 7,7,6.
    while (heights.sum() != levelHeight) {
        heights[stop]++
        stop += LOOP_STEP
        if (stop >= rooms.size - 1) {
            stop = 1
        }
    }
    val randomDiff = heights.min() - 3
    // Each adjacent pair trades a random amount below min - 3, so the pair's total stays the same.
    for (x in heights.indices step 2) {
        val tmp = Random.nextInt(randomDiff)
        if (Random.nextBoolean()) {
            heights[x] += tmp
            heights[x + 1] -= tmp
        } else {
            heights[x] -= tmp
            heights[x + 1] += tmp
        }
    }
    for (i in rooms.indices) {
        if (i == 0) {
            rooms[i].y = 1
        } else {
            // Spacing uses the height before it is grown, plus a gap of two rows.
            rooms[i].y = rooms[i - 1].y + heights[i - 1] + 2
        }
        rooms[i].height = generateNonBlockBorder(rooms[i].y, heights[i], outs)
        if (i != rooms.size - 1) {
            rooms[i].treesPositions = getBorder(5)
        } else {
            rooms[i].treesPositions = emptyList()
        }
        if (rooms[i].y == -1) {
            rooms[i].height = 0
        }
    }
    return rooms
}

/**
 * Returns every tree slot for the width except one random gap; width 5 with pass 1 gives [1, 4].
 */
private fun getBorder(width: Int): List<Int> {
    val trees = if (width % 2 == 0) width / 2 else (width + 1) / 2
    val pass = Random.nextInt(trees)
    return (0 until trees).mapNotNull {
        if (it < pass) it * 2 + 1 else if (it > pass) it * 2 else null
    }.toList()
}

private fun generateNonBlockBorder(y: Int, height: Int, outs: IntArray): Int {
    var heightRes = height
    for (out in outs) {
        // With y 1 and height 5, an out at 6 grows the height to 6, and an out at 5 grows it to 7.
        if (out == y + heightRes) {
            heightRes++
        } else if (out == y + heightRes - 1) {
            heightRes += 2
        }
    }
    return heightRes
}
