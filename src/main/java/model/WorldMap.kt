/*
 * Grid of levels keyed by (x, y), where y grows toward TOP. Each level is generated on insertion
 * from the levels already present.
 */
package model

class WorldMap {
    val levels = mutableMapOf<Pair<Int, Int>, LevelMap>()

    /**
     * Returns the replaced level or null. Generation runs before insertion, so neighbours must be
     * added first.
     */
    fun addLevel(x: Int, y: Int): LevelMap? = levels.put(Pair(x, y), generateLevel(x, y, this))

    fun getWidth() = (levels.keys.map { it.first }.maxOrNull() ?: 0) + 1

    fun getHeight() = (levels.keys.map { it.second }.maxOrNull() ?: 0) + 1

    fun getNeighbour(x: Int, y: Int, side: Side): LevelMap? {
        return when (side) {
            Side.LEFT -> levels[Pair(x - 1, y)]
            Side.TOP -> levels[Pair(x, y + 1)]
            Side.RIGHT -> levels[Pair(x + 1, y)]
            Side.BOTTOM -> levels[Pair(x, y - 1)]
        }
    }
}
