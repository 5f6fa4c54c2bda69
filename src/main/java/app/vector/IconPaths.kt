/*
 * Extends Compose's PathBuilder with fixed runs of straight-line commands for building icon
 * outlines. The start functions create a new builder, place the pen with moveTo, draw the first
 * segments and return the builder, so the extension helpers can carry on the same path. Each
 * helper appends its commands in order from wherever the pen is: relative arguments are offsets
 * from that point, and absolute ones fix one coordinate. Helpers that return a node list all call
 * close() first. replaceRegex is a standalone string utility that is not tied to the path code.
 */
package app.vector

import androidx.compose.ui.graphics.vector.PathBuilder
import java.util.regex.Pattern

object IconPaths {
    /**
     * From (2,2) with dx1=3, dy1=4, x=10 and dy2=1, the pen visits (5,2), (5,6) and (10,6), and
     * ends at (10,7).
     */
    fun PathBuilder.traceStepRight(
        dx1: Float,
        dy1: Float,
        x: Float,
        dy2: Float,
    ) {
        horizontalLineToRelative(dx1)
        verticalLineToRelative(dy1)
        horizontalLineTo(x)
        verticalLineToRelative(dy2)
    }

    /**
     * Ends the current subpath, then starts a new one at (x1,y1) with no connecting line; the new
     * subpath is left open for later calls.
     */
    fun PathBuilder.closeThenStep(
        x1: Float,
        y1: Float,
        dy: Float,
        x2: Float,
    ) {
        close()
        moveTo(x1, y1)
        verticalLineToRelative(dy)
        horizontalLineTo(x2)
    }

    /**
     * From (0,0) with dy1=2, x=5, dy2=3 and dx=-1, the pen visits (0,2), (5,2) and (5,5), and ends
     * at (4,5).
     */
    fun PathBuilder.traceStepDown(
        dy1: Float,
        x: Float,
        dy2: Float,
        dx: Float,
    ) {
        verticalLineToRelative(dy1)
        horizontalLineTo(x)
        verticalLineToRelative(dy2)
        horizontalLineToRelative(dx)
    }

    /**
     * All four moves are relative, so the shape slides with the current point; close() then draws
     * a straight edge back to where the subpath began.
     */
    fun PathBuilder.traceStepDownClose(
        dy1: Float,
        dx1: Float,
        dy2: Float,
        dx2: Float,
    ) {
        verticalLineToRelative(dy1)
        horizontalLineToRelative(dx1)
        verticalLineToRelative(dy2)
        horizontalLineToRelative(dx2)
        close()
    }

    /**
     * The horizontal move keeps y1, so the pen ends at (x2,y2) with the subpath still open.
     */
    fun startStepPath(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
    ): PathBuilder {
        val builder = PathBuilder()
        builder.moveTo(x1, y1)
        builder.horizontalLineTo(x2)
        builder.verticalLineTo(y2)
        return builder
    }

    /**
     * The pen ends at (x+dx, y+dy1+dy2), for example (3,7) from x=1, y=2, dy1=1, dx=2 and dy2=4.
     */
    fun startRelativeStepPath(
        x: Float,
        y: Float,
        dy1: Float,
        dx: Float,
        dy2: Float,
    ): PathBuilder {
        val builder = PathBuilder()
        builder.moveTo(x, y)
        builder.verticalLineToRelative(dy1)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineToRelative(dy2)
        return builder
    }

    /**
     * The pattern is compiled again on every call, and an invalid one throws
     * PatternSyntaxException; in the replacement, $n refers to a group, so "a(\\d)" on "a1b" with
     * "$1" gives "1b".
     */
    fun replaceRegex(
        pattern: String,
        input: String,
        replacement: String,
    ): String {
        val compiled = Pattern.compile(pattern)
        val matcher = compiled.matcher(input)
        return matcher.replaceAll(replacement)
    }

    /**
     * The moves are right by dx1, then diagonally by (dx2,dy), then close; the returned list holds
     * every node added to this builder so far, not only these.
     */
    fun PathBuilder.traceTriangleNodes(
        dx1: Float,
        dx2: Float,
        dy: Float,
    ): List<androidx.compose.ui.graphics.vector.PathNode> {
        horizontalLineToRelative(dx1)
        lineToRelative(dx2, dy)
        close()
        return nodes
    }

    /**
     * After the vertical and horizontal offsets, the line goes to the absolute point (x,y), which
     * does not depend on where the pen started.
     */
    fun PathBuilder.traceBlockNodes(
        dy: Float,
        dx: Float,
        x: Float,
        y: Float,
    ): List<androidx.compose.ui.graphics.vector.PathNode> {
        verticalLineToRelative(dy)
        horizontalLineToRelative(dx)
        lineTo(x, y)
        close()
        return nodes
    }

    /**
     * Same as traceBlockNodes without the horizontal move and without returning nodes.
     */
    fun PathBuilder.traceTriangleClose(
        dy: Float,
        x: Float,
        y: Float,
    ) {
        verticalLineToRelative(dy)
        lineTo(x, y)
        close()
    }

    /**
     * With dx2=-dx1 and dy2=-dy1, for example 4,3,-4,-3, the pen returns to its start, tracing a 4
     * by 3 rectangle.
     */
    fun PathBuilder.traceRectClose(
        dx1: Float,
        dy1: Float,
        dx2: Float,
        dy2: Float,
    ) {
        horizontalLineToRelative(dx1)
        verticalLineToRelative(dy1)
        horizontalLineToRelative(dx2)
        verticalLineToRelative(dy2)
        close()
    }

    /**
     * The pen ends at (x+dx, y2+dy).
     */
    fun startNarrowPath(
        x: Float,
        y1: Float,
        y2: Float,
        dx: Float,
        dy: Float,
    ): PathBuilder {
        val builder = PathBuilder()
        builder.moveTo(x, y1)
        builder.verticalLineTo(y2)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineToRelative(dy)
        return builder
    }

    /**
     * The horizontal move keeps the y reached by the diagonal, then close() joins back to the
     * subpath start.
     */
    fun PathBuilder.traceTriangleLine(
        dx: Float,
        dy: Float,
        x: Float,
    ): List<androidx.compose.ui.graphics.vector.PathNode> {
        lineToRelative(dx, dy)
        horizontalLineTo(x)
        close()
        return nodes
    }

    /**
     * Same moves as traceRectClose, and it also returns the builder's full node list.
     */
    fun PathBuilder.traceRectNodes(
        dx1: Float,
        dy1: Float,
        dx2: Float,
        dy2: Float,
    ): List<androidx.compose.ui.graphics.vector.PathNode> {
        horizontalLineToRelative(dx1)
        verticalLineToRelative(dy1)
        horizontalLineToRelative(dx2)
        verticalLineToRelative(dy2)
        close()
        return nodes
    }

    /**
     * Every move before close() is horizontal or vertical.
     */
    fun PathBuilder.traceSlantClose(
        dx: Float,
        dy: Float,
        x: Float,
    ) {
        horizontalLineToRelative(dx)
        verticalLineToRelative(dy)
        horizontalLineTo(x)
        close()
    }

    /**
     * The first two moves fix absolute coordinates and the last two are offsets from (x,y), so the
     * pen ends at (x+dx, y+dy).
     */
    fun PathBuilder.traceSquareAbs(
        x: Float,
        y: Float,
        dx: Float,
        dy: Float,
    ) {
        horizontalLineTo(x)
        verticalLineTo(y)
        horizontalLineToRelative(dx)
        verticalLineToRelative(dy)
    }

    fun PathBuilder.traceSquareMixed(
        dx1: Float,
        y1: Float,
        dx2: Float,
        y2: Float,
    ) {
        horizontalLineToRelative(dx1)
        verticalLineTo(y1)
        horizontalLineToRelative(dx2)
        verticalLineTo(y2)
    }

    /**
     * Every segment is a straight line; the pen ends at (x+dx, y0+dy1+dy2), where y0 is the
     * starting y.
     */
    fun PathBuilder.traceHookCurve(
        x: Float,
        dy1: Float,
        dx: Float,
        dy2: Float,
    ) {
        horizontalLineTo(x)
        verticalLineToRelative(dy1)
        lineToRelative(dx, dy2)
    }

    /**
     * The pen goes to absolute y, then diagonally by (dx,dy1), then vertically by dy2.
     */
    fun PathBuilder.traceNotchCurve(
        y: Float,
        dx: Float,
        dy1: Float,
        dy2: Float,
    ) {
        verticalLineTo(y)
        lineToRelative(dx, dy1)
        verticalLineToRelative(dy2)
    }

    /**
     * The final y is absolute, so the dy1 and dy2 offsets affect only the path taken, not where it
     * ends.
     */
    fun PathBuilder.traceNotchAlt(
        dy1: Float,
        dx: Float,
        dy2: Float,
        y: Float,
    ) {
        verticalLineToRelative(dy1)
        lineToRelative(dx, dy2)
        verticalLineTo(y)
    }

    fun PathBuilder.traceDiagonalStep(
        dx1: Float,
        dy1: Float,
        dx2: Float,
        dy2: Float,
    ) {
        lineToRelative(dx1, dy1)
        horizontalLineToRelative(dx2)
        verticalLineToRelative(dy2)
    }

    /**
     * Same moves as traceSlantNodes, but with no close() and no node list returned.
     */
    fun PathBuilder.traceSlantStep(
        dx1: Float,
        dx2: Float,
        dy: Float,
        x: Float,
    ) {
        horizontalLineToRelative(dx1)
        lineToRelative(dx2, dy)
        horizontalLineTo(x)
    }

    /**
     * The last segment is a diagonal from (x1,y2) to (x2,y3).
     */
    fun startCornerPath(
        x1: Float,
        y1: Float,
        y2: Float,
        x2: Float,
        y3: Float,
    ): PathBuilder {
        val builder = PathBuilder()
        builder.moveTo(x1, y1)
        builder.verticalLineTo(y2)
        builder.lineTo(x2, y3)
        return builder
    }

    fun PathBuilder.traceSlantNodes(
        dx1: Float,
        dx2: Float,
        dy: Float,
        x: Float,
    ): List<androidx.compose.ui.graphics.vector.PathNode> {
        horizontalLineToRelative(dx1)
        lineToRelative(dx2, dy)
        horizontalLineTo(x)
        close()
        return nodes
    }

    fun PathBuilder.traceStepTail(
        dx1: Float,
        y: Float,
        dx2: Float,
    ) {
        horizontalLineToRelative(dx1)
        verticalLineTo(y)
        horizontalLineToRelative(dx2)
    }

    fun PathBuilder.traceStepMirror(
        x: Float,
        dy: Float,
        dx: Float,
        y: Float,
    ) {
        horizontalLineTo(x)
        verticalLineToRelative(dy)
        horizontalLineToRelative(dx)
        verticalLineTo(y)
    }

    fun PathBuilder.traceStepCap(
        dx: Float,
        dy: Float,
        x: Float,
    ) {
        horizontalLineToRelative(dx)
        verticalLineToRelative(dy)
        horizontalLineTo(x)
    }

    fun PathBuilder.traceStepSteps(
        dx1: Float,
        dy: Float,
        dx2: Float,
        y: Float,
    ) {
        horizontalLineToRelative(dx1)
        verticalLineToRelative(dy)
        horizontalLineToRelative(dx2)
        verticalLineTo(y)
    }

    /**
     * Closes the current subpath after reaching x1, then opens a new one at (x2,y1) that is left
     * open.
     */
    fun PathBuilder.traceCloseGap(
        x1: Float,
        x2: Float,
        y1: Float,
        y2: Float,
    ) {
        horizontalLineTo(x1)
        close()
        moveTo(x2, y1)
        verticalLineTo(y2)
    }

    /**
     * All four moves are absolute, so only the first segment depends on the current point; the pen
     * always ends at (x2,y2).
     */
    fun PathBuilder.traceStairs(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
    ) {
        horizontalLineTo(x1)
        verticalLineTo(y1)
        horizontalLineTo(x2)
        verticalLineTo(y2)
    }
}
