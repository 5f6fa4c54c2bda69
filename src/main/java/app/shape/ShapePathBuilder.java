package app.shape;

import bundle.MultiTypeAdapter;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/** Builds the outline path of a {@link ShapeAppearanceModel} within given bounds. */
public final class ShapePathBuilder {

  /**
   * Subtracted from each edge length so an edge stops just short of the next corner's start; the
   * result is clamped at 0.
   */
  private static final float EPSILON_FOR_INTERSECTION = 0.001f;

  /**
   * Scratch state reused by every buildPath call. Slot i holds corner i in the order top right,
   * bottom right, bottom left, top left.
   */
  public final BonusSubject[] cornerPaths = new BonusSubject[4];
  public final Matrix[] cornerTransforms = new Matrix[4];
  public final Matrix[] edgeTransforms = new Matrix[4];
  public final PointF tempPoint = new PointF();
  public final Path edgePath = new Path();
  public final Path rectPath = new Path();
  public final BonusSubject edge = new BonusSubject();

  public final float[] tempPoints = new float[2];
  public final float[] tempPoints2 = new float[2];
  public final Path cornerPath = new Path();
  public final Path boundsPath = new Path();
  public final boolean shouldClipOverlap = true;

  public ShapePathBuilder() {
    for (int i = 0; i < 4; ++i) {
      cornerPaths[i] = new BonusSubject();
      cornerTransforms[i] = new Matrix();
      edgeTransforms[i] = new Matrix();
    }
  }

  /**
   * Append the path from shape to {@code path} without transformations. If a
   * {@link MultiTypeAdapter} is not null, it will record corner and edge transformation
   * operations applied.
   */
  public final void buildPath(
      ShapeAppearanceModel shapeAppearance,
      float interpolation,
      RectF bounds,
      MultiTypeAdapter shapePathOperationAdder,
      Path path) {

    // The output path is rewound, so earlier contents are discarded. All four corner transforms
    // are set before any appending because edge i ends at corner (i + 1) % 4, and edge 3 needs
    // corner 0.
    path.rewind();
    edgePath.rewind();
    rectPath.rewind();
    rectPath.addRect(bounds, Path.Direction.CW);
    for (int i = 0; i < 4; i++) {
      setCornerPathAndTransform(shapeAppearance, bounds, interpolation, i);
    }
    for (int i = 0; i < 4; i++) {
      appendCornerPath(i, path, shapePathOperationAdder);
      appendEdgePathForCorner(i, bounds, path, shapePathOperationAdder);
    }
    path.close();
    edgePath.close();
    // Edges that overlapped a corner were collected separately and are merged into the outline
    // here.
    if (!edgePath.isEmpty()) {
      path.op(edgePath, Path.Op.UNION);
    }
  }

  /**
   * Index 0 is top right, 1 bottom right, 2 bottom left and 3 top left; any other index falls back
   * to top right.
   */
  AppHelpers getCornerTreatmentForIndex(
      ShapeAppearanceModel shapeAppearance, int index) {
    switch (index) {
      case 1:
        return shapeAppearance.bottomRightCorner;
      case 2:
        return shapeAppearance.bottomLeftCorner;
      case 3:
        return shapeAppearance.topLeftCorner;
      default:
        return shapeAppearance.topRightCorner;
    }
  }

  CornerSize getCornerSizeForIndex(
      ShapeAppearanceModel shapeAppearance, int index) {
    switch (index) {
      case 1:
        return shapeAppearance.bottomRightCornerSize;
      case 2:
        return shapeAppearance.bottomLeftCornerSize;
      case 3:
        return shapeAppearance.topLeftCornerSize;
      default:
        return shapeAppearance.topRightCornerSize;
    }
  }

  @SuppressWarnings("UnnecessaryLocalVariable")
  private float angleOfEdge(int edgeIndex) {
    // Corners are ordered top right, bottom right, bottom left, top left; each is rotated a
    // further quarter turn.
    int index = edgeIndex;
    // For example, edge 0 gives 90, edge 1 gives 180, edge 2 gives 270 and edge 3 gives 0.
    index++;
    return (float) (90 * (index % 4));
  }

  // Builds the corner path for cornerIndex and sets up the corner transform (placed at the corner
  // of the bounds) and the edge transform (placed at the end of the corner path).
  private void setCornerPathAndTransform(
      ShapeAppearanceModel shapeAppearance,
      RectF bounds,
      float interpolation,
      int cornerIndex) {
    getCornerTreatmentForIndex(shapeAppearance, cornerIndex)
        .applyPivotOffset(
            cornerPaths[cornerIndex],
            interpolation,
            getCornerSizeForIndex(shapeAppearance, cornerIndex)
                .getCornerSize(bounds));

    // The corner transform translates to the bounds corner and rotates in local space, because
    // preRotate applies before the translation.
    float edgeAngle = angleOfEdge(cornerIndex);
    cornerTransforms[cornerIndex].reset();
    getCoordinatesOfCorner(cornerIndex, bounds, tempPoint);
    cornerTransforms[cornerIndex].setTranslate(tempPoint.x, tempPoint.y);
    cornerTransforms[cornerIndex].preRotate(edgeAngle);
    // Reads the corner transform set above, so the edge transform starts where the transformed
    // corner path ends.
    getTransformedCornerEnd(cornerIndex, tempPoints);
    edgeTransforms[cornerIndex].reset();
    edgeTransforms[cornerIndex].setTranslate(tempPoints[0], tempPoints[1]);
    edgeTransforms[cornerIndex].preRotate(edgeAngle);
  }

  private void getCoordinatesOfCorner(int cornerIndex, RectF bounds, PointF point) {
    switch (cornerIndex) {
      case 1:
        point.set(bounds.right, bounds.bottom);
        break;
      case 2:
        point.set(bounds.left, bounds.bottom);
        break;
      case 3:
        point.set(bounds.left, bounds.top);
        break;
      default:
        point.set(bounds.right, bounds.top);
        break;
    }
  }

  // Appends corner path of cornerIndex corner and also adds an operation to the shape path adder if
  // it's not null.
  private void appendCornerPath(
      int cornerIndex,
      Path pathToAppendCornerPathTo,
      MultiTypeAdapter multiTypeAdapter) {
    getTransformedBonusSubject(cornerIndex, tempPoints);
    // Corner 0 starts the contour; each later corner joins from the end of the previous edge.
    if (cornerIndex == 0) {
      pathToAppendCornerPathTo.moveTo(tempPoints[0], tempPoints[1]);
    } else {
      pathToAppendCornerPathTo.lineTo(tempPoints[0], tempPoints[1]);
    }
    BonusSubject side = cornerPaths[cornerIndex];
    side.applyToPath(cornerTransforms[cornerIndex], pathToAppendCornerPathTo);
    // If there is a multiTypeAdapter that listens to and records all the operations then
    // apply a set of operations to the input multiTypeAdapter.
    if (multiTypeAdapter != null) {
      BonusSubject copiedBonusSubject = cornerPaths[cornerIndex];
      Matrix transformation = cornerTransforms[cornerIndex];
      UserRepository shapePathOperationAdder = (UserRepository) multiTypeAdapter.owner;
      // Corners use pathBits 0 to 3; edges use 4 to 7.
      shapePathOperationAdder.pathBits.set(cornerIndex, false);
      copiedBonusSubject.setOperations(copiedBonusSubject.operations);
      // The matrix and the curve list are copied so that reuse of the scratch objects on the next
      // build does not alter recorded data. The list copy is shallow.
      Matrix copiedMatrix = new Matrix(transformation);
      ArrayList operations = new ArrayList<>(copiedBonusSubject.curves);
      BackupRestoreContent op = new BackupRestoreContent(operations, copiedMatrix);
      shapePathOperationAdder.cornerPathData[cornerIndex] = op;
    }
  }

  // Appends edge path of edgeIndex edge and also adds an operation to the shape path adder if
  // it's not null.
  private void appendEdgePathForCorner(
      int edgeIndex,
      RectF bounds,
      Path pathToAppendEdgePathTo,
      MultiTypeAdapter shapePathOperationAdder) {
    // Wraps so edge 3 runs from top left to top right.
    int nextIndex = (edgeIndex + 1) % 4;
    getTransformedCornerEnd(edgeIndex, tempPoints);
    getTransformedBonusSubject(nextIndex, tempPoints2);

    // Edge length from this corner's end to the next corner's start, reduced by a small epsilon.
    float curveDistance =
        Math.max(
            (float)
                Math.hypot(
                    tempPoints[0] - tempPoints2[0],
                    tempPoints[1] - tempPoints2[1]) -
                EPSILON_FOR_INTERSECTION, 0.0F);

    getTransformedCornerEnd(edgeIndex, tempPoints);

    // Distance from this corner's end to the center of the bounds; not used further.
    float distanceToCenter =
        edgeIndex == 1 || edgeIndex == 3
            ? Math.abs(bounds.centerX() - tempPoints[0])
            : Math.abs(bounds.centerY() - tempPoints[1]);

    // The edge is a straight line along local x; the edge transform places and rotates it.
    edge.setAngles(0.0f, 270f, 0.0f);
    edge.lineTo(curveDistance, 0.0f);

    cornerPath.reset();
    edge.applyToPath(edgeTransforms[edgeIndex], cornerPath);

    // clipEdgePath replaces cornerPath with its intersection, and the check against nextIndex runs
    // only when the first check returns false. Overlapping edges go to edgePath; the others go
    // straight into the outline.
    if (shouldClipOverlap
        && (clipEdgePath(cornerPath, edgeIndex)
        || clipEdgePath(cornerPath, nextIndex))) {
      cornerPath.op(cornerPath, rectPath, Path.Op.DIFFERENCE);
      tempPoints[0] = 0;
      tempPoints[1] = edge.length;
      edgeTransforms[edgeIndex].mapPoints(tempPoints);
      Path path = edgePath;
      path.moveTo(tempPoints[0], tempPoints[1]);
      edge.applyToPath(edgeTransforms[edgeIndex], path);
    } else {
      edge.applyToPath(edgeTransforms[edgeIndex], pathToAppendEdgePathTo);
    }

    // If there is a callback that listens to and records all the operations then apply that set of
    // operations to the callback.
    if (shapePathOperationAdder != null) {
      Matrix transform = edgeTransforms[edgeIndex];
      UserRepository callback =
          (UserRepository) shapePathOperationAdder.owner;
      // Edge slots follow the four corner slots.
      callback.pathBits.set(edgeIndex + 4, false);
      edge.setOperations(edge.operations);
      Matrix transformation = new Matrix(transform);
      ArrayList result = new ArrayList<>(edge.curves);
      BackupRestoreContent pathCurve = new BackupRestoreContent(result, transformation);
      callback.edgePathData[edgeIndex] = pathCurve;
    }
  }

  /**
   * Replaces edgePath with its intersection with the corner path. Returns true when that
   * intersection has positive width and height.
   */
  public final boolean clipEdgePath(Path edgePath, int cornerIndex) {
    boundsPath.reset();
    cornerPaths[cornerIndex].applyToPath(cornerTransforms[cornerIndex], boundsPath);
    RectF bounds = new RectF();
    edgePath.computeBounds(bounds, true);

    boundsPath.computeBounds(bounds, true);
    edgePath.op(boundsPath, Path.Op.INTERSECT);
    edgePath.computeBounds(bounds, true);

    return !bounds.isEmpty() || bounds.width() > 1.0f && bounds.height() > 1.0f;
  }

  // Start point of the corner path, mapped by the corner transform.
  private void getTransformedBonusSubject(int index, float[] points) {
    BonusSubject corner = cornerPaths[index];
    points[0] = 0;
    points[1] = corner.length;
    cornerTransforms[index].mapPoints(points);
  }

  // End point of the corner path, mapped by the corner transform.
  private void getTransformedCornerEnd(int index, float[] points) {
    BonusSubject corner = cornerPaths[index];
    points[0] = corner.endX;
    points[1] = corner.endY;
    cornerTransforms[index].mapPoints(points);
  }
}
