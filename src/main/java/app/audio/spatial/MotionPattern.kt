package app.audio.spatial

/** How a spatial layer moves around the listener. */
enum class MotionPattern {
    STATIC,
    CIRCULAR_ORBIT,
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    BACK_TO_FRONT,
    FIGURE_EIGHT,
    PENDULUM,
    SPIRALING,
    HOVERING,
    TOWARD_CENTER,
    FROM_CENTER,
    RODIN_VORTEX
}
