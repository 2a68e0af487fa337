/*
 * Produces the tree and stone tiles along one edge of a level as Segment lists. When a
 * neighbouring LevelMap exists, its shared side is mirrored, with each tree corner tile swapped
 * for its opposite-facing partner. Otherwise a fresh edge is generated from the level's grid
 * position and its exits, using runs of alternating open and close tree tiles. The cells at exits
 * are left out between those runs.
 */
package builders

import kotlin.random.Random
import model.Exit
import model.LevelMap
import model.STONE
import model.Segment
import model.Side
import model.TREE_BOTTOM_LEFT
import model.TREE_BOTTOM_RIGHT
import model.TREE_TOP_LEFT
import model.TREE_TOP_RIGHT

fun buildBorder(
    x: Int,
    y: Int,
    side: Side,
    exits: List<Exit>,
    neighbour: LevelMap?
): List<Segment> {
    // A neighbour takes priority, so when one is present the exits list is never read.
    return if (neighbour != null) {
        mapSideBySide(neighbour.getNeighborSide(side), side)
    } else {
        generateSide(x, y, exits, side)
    }
}

/**
 * Each case turns a tile of the neighbour's side into its mirror; for LEFT, TREE_TOP_LEFT becomes
 * TREE_TOP_RIGHT, TREE_BOTTOM_LEFT becomes TREE_BOTTOM_RIGHT, and any other value becomes STONE.
 */
private fun mapSideBySide(neighborSide: List<Segment>, side: Side): List<Segment> {
    return when (side) {
        Side.LEFT -> neighborSide.map {
            it.convertRightToLeft(TREE_TOP_LEFT, TREE_TOP_RIGHT, TREE_BOTTOM_LEFT, TREE_BOTTOM_RIGHT)
        }.filterNotNull().toList()

        Side.RIGHT -> neighborSide.map {
            it.convertRightToLeft(TREE_TOP_RIGHT, TREE_TOP_LEFT, TREE_BOTTOM_RIGHT, TREE_BOTTOM_LEFT)
        }.filterNotNull().toList()

        Side.TOP -> neighborSide.map {
            it.convertRightToLeft(TREE_TOP_LEFT, TREE_BOTTOM_LEFT, TREE_TOP_RIGHT, TREE_BOTTOM_RIGHT)
        }.filterNotNull().toList()

        Side.BOTTOM -> neighborSide.map {
            it.convertTopToBottomSegments(TREE_BOTTOM_LEFT, TREE_TOP_LEFT, TREE_BOTTOM_RIGHT, TREE_TOP_RIGHT)
        }.filterNotNull().toList()
    }
}

/**
 * Keeps row y but pins the column to 0: value a maps to b, c maps to d, and anything else maps to
 * STONE, so the output has one tile per input tile.
 */
private fun Segment.convertRightToLeft(a: Int, b: Int, c: Int, d: Int): Segment {
    return when (this.value) {
        a -> Segment(0, y, b)
        c -> Segment(0, y, d)
        else -> Segment(0, y, STONE)
    }
}

private fun Segment.convertTopToBottomSegments(a: Int, b: Int, c: Int, d: Int): Segment {
    return when (this.value) {
        a -> Segment(x, 0, b)
        c -> Segment(x, 0, d)
        else -> Segment(x, 0, STONE)
    }
}

private fun generateSide(
    x: Int,
    y: Int,
    exits: List<Exit>,
    side: Side
): List<Segment> {
    val result: ArrayList<Segment> = ArrayList()
    when (side) {
        Side.LEFT -> {
            // Level (0,0) leaves rows 1 and 2 empty on its left edge, which matches the single
            // Exit(0, 1) that getExits returns for that level.
            if (x == 0 && y == 0) {
                result.add(Segment(0, 0, TREE_TOP_RIGHT))
                for (i in 3 until 29) {
                    if (i % 2 == 0) {
                        result.add(Segment(0, i, TREE_TOP_RIGHT))
                    } else {
                        result.add(Segment(0, i, TREE_BOTTOM_RIGHT))
                    }
                }
            } else {
                for (i in 0 until 29) {
                    if (i % 2 == 0) {
                        result.add(Segment(0, i, TREE_TOP_RIGHT))
                    } else {
                        result.add(Segment(0, i, TREE_BOTTOM_RIGHT))
                    }
                }
            }
        }
        // Needs two exits with exits[0].y below exits[1].y; the three runs at column 6 skip both
        // exit rows and start at row 1.
        Side.RIGHT -> {
            result.addAll(
                buildVerticalBorderSegment(
                    1,
                    exits[0].y,
                    TREE_BOTTOM_LEFT,
                    TREE_TOP_LEFT
                )
            )
            result.addAll(
                buildVerticalBorderSegment(
                    exits[0].y + 1,
                    exits[1].y,
                    TREE_BOTTOM_LEFT,
                    TREE_TOP_LEFT
                )
            )
            result.addAll(
                buildVerticalBorderSegment(
                    exits[1].y + 1,
                    29,
                    TREE_BOTTOM_LEFT,
                    TREE_TOP_LEFT
                )
            )
        }
        Side.BOTTOM -> {
            // Only levels in the bottom row get a bottom edge, made of seven tiles at row 0 whose
            // alternation starts differently when x is 0; other levels return an empty list.
            if (y == 0) {
                if (x == 0) {
                    for (w in 0 until 7) {
                        if (w % 2 == 0) {
                            result.add(Segment(w, 0, TREE_TOP_RIGHT))
                        } else {
                            result.add(Segment(w, 0, TREE_TOP_LEFT))
                        }
                    }
                } else {
                    for (w in 0 until 7) {
                        if (w % 2 == 0) {
                            result.add(Segment(w, 0, TREE_TOP_LEFT))
                        } else {
                            result.add(Segment(w, 0, TREE_TOP_RIGHT))
                        }
                    }
                }
            }
        }
        Side.TOP -> {
            // The exit column is forced to be odd, so exits[0].x 2 becomes 3; the two runs at row
            // 29 leave that column open.
            val exit = if (exits[0].x % 2 == 0) exits[0].x + 1 else exits[0].x
            result.addAll(
                buildHorizontalBorderSegment(
                    0,
                    exit,
                    TREE_BOTTOM_LEFT,
                    TREE_BOTTOM_RIGHT
                )
            )
            result.addAll(
                buildHorizontalBorderSegment(
                    exit + 1,
                    7,
                    TREE_BOTTOM_LEFT,
                    TREE_BOTTOM_RIGHT
                )
            )
        }
    }
    return result
}

/**
 * Fills column 6 from row from to row to - 1 with alternating tiles, and an odd-length run gets
 * one STONE at crossBorderStartY. Trace with from 1, to 4 and crossBorderStartY 2: row 1 is open;
 * at row 2 the next tile would be close, so close is added and the marker moves to 3; at row 3 the
 * next tile would be open, so STONE is added, giving open, close, STONE.
 */
private fun buildVerticalBorderSegment(from: Int, to: Int, openSegment: Int, closeSegment: Int): List<Segment> {
    val getSegmentValue: (List<Segment>, Int, Int) -> Int = { list, open, close ->
        if (list.isEmpty()) {
            open
        } else {
            if (list.last().value == close || list.last().value == STONE) open else close
        }
    }
    val borderHeight = to - from
    val result = mutableListOf<Segment>()
    var crossBorderStartY = when {
        borderHeight == from -> from
        borderHeight % 2 == 0 -> -1
        else -> if (from == from + borderHeight - 1) from else Random.nextInt(from, from + borderHeight - 1)
    }
    for (y in from until to) {
        if (y == crossBorderStartY) {
            if (getSegmentValue(result, openSegment, closeSegment) == closeSegment) {
                result.add(Segment(6, y, closeSegment))
               crossBorderStartY++
            } else {
                result.add(Segment(6, y, STONE))
            }
        } else {
            result.add(Segment(6, y, getSegmentValue(result, openSegment, closeSegment)))
        }
    }
    return result
}

/**
 * Fills row 29 across columns from to to - 1; a run starting at column 0 begins with close, so 0
 * until 3 gives close, open, close.
 */
private fun buildHorizontalBorderSegment(from: Int, to: Int, openSegment: Int, closeSegment: Int): List<Segment> {
    val getSegmentValue: (List<Segment>, Int, Int) -> Int = { list, open, close ->
        if (list.isEmpty()) {
            if (from == 0) close else open
        } else {
            if (list.last().value == close) open else close
        }
    }
    val result = mutableListOf<Segment>()
    for (x in from until to) {
        result.add(Segment(x, 29, getSegmentValue(result, openSegment, closeSegment)))
    }
    return result
}
