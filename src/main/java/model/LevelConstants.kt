/*
 * Level grid size in cells, plus integer codes for tree quarters and stone.
 */
package model

const val LEVEL_WIDTH = 7
const val LEVEL_HEIGHT = 30

const val TREE_SIZE = 2

const val TREE_TOP_LEFT = 0
const val TREE_TOP_RIGHT = 1
const val TREE_BOTTOM_LEFT = 2
const val TREE_BOTTOM_RIGHT = 3

const val STONE = 4
