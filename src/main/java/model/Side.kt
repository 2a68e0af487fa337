/*
 * The four edges of a level; WorldMap maps each one to neighbouring coordinates.
 */
package model

enum class Side {
    LEFT, TOP, RIGHT, BOTTOM
}
