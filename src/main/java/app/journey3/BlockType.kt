package app.journey3

/** Whether a block is built in or comes from outside. */
enum class BlockType {
    INTERNAL, EXTERNAL;
}
