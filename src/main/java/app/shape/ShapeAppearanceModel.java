/*
 * Holds a shape's four corner treatments, four corner sizes and four edge treatments, and turns
 * theme attributes into a ShapeAppearanceBuilder. builder reads the shape appearance and overlay
 * style ids from a view's attributes and passes them to createFromResources. That method resolves
 * each corner's family and size, falling back from the per-corner value to the overall value and
 * then to the caller's default. isRoundRect checks a model against concrete bounds, and toBuilder
 * gives the model's own objects to a new builder.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import app.core.AppHelpers;
import app.core.AppUtils;
import com.google.android.material.R;

/**
 * Defines geometric shape for corners and edges of a view.
 *
 * <p>A shape is defined by four corners and edges between them. Each corner has a treatment and
 * a size, each edge has a treatment.
 *
 * <p>Note that this class defines only the shape properties without a rectangle bounds for this
 * shape.
 */
public final class ShapeAppearanceModel {

  /**
   * Relative corner size of 0.5. Inside createFromResources the parameter also named
   * defaultCornerSize hides this field, so that method uses the caller's value.
   */
  public static final RelativeCornerSize defaultCornerSize = new RelativeCornerSize(0.5f);

  /**
   * createFromResources picks these from an integer corner family, and isRoundRect accepts only
   * RoundedCornerTreatment instances here.
   */
  public AppHelpers topLeftCorner;

  public AppHelpers topRightCorner;

  public AppHelpers bottomRightCorner;

  public AppHelpers bottomLeftCorner;

  /**
   * Each size is measured through getCornerSize(bounds), so one model can give different sizes for
   * different bounds.
   */
  public CornerSize topLeftCornerSize;

  public CornerSize topRightCornerSize;

  public CornerSize bottomRightCornerSize;

  public CornerSize bottomLeftCornerSize;

  /** Treatment for the top edge. */
  public SharedHelpers topLeftEdge;

  /** Treatment for the right edge. */
  public SharedHelpers topRightEdge;

  /** Treatment for the bottom edge. */
  public SharedHelpers bottomRightEdge;

  /** Treatment for the left edge. */
  public SharedHelpers bottomLeftEdge;

  /**
   * Edges are built as exact SharedHelpers instances, which isRoundRect requires.
   */
  public ShapeAppearanceModel() {
    topLeftCorner = new RoundedCornerTreatment();
    topRightCorner = new RoundedCornerTreatment();
    bottomRightCorner = new RoundedCornerTreatment();
    bottomLeftCorner = new RoundedCornerTreatment();
    topLeftCornerSize = new AbsoluteCornerSize(0.0f);
    topRightCornerSize = new AbsoluteCornerSize(0.0f);
    bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
    bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
    topLeftEdge = new SharedHelpers(0);
    topRightEdge = new SharedHelpers(0);
    bottomRightEdge = new SharedHelpers(0);
    bottomLeftEdge = new SharedHelpers(0);
  }

  /** Creates a model whose fields are left unset. */
  public ShapeAppearanceModel(int unused) {}

  /**
   * Builds from a shape appearance style plus an optional overlay style, where an overlay id of 0
   * means none. The TypedArray is recycled in the finally block even if a read throws.
   */
  public static ShapeAppearanceBuilder createFromResources(
      Context context, int shapeAppearanceResourceId, int shapeAppearanceOverlayResourceId,
      CornerSize defaultCornerSize) {
    Context appearanceContext = new ContextThemeWrapper(context, shapeAppearanceResourceId);
    if (shapeAppearanceOverlayResourceId != 0) {
      // The overlay wraps the base wrapper, so its values win over the base style's values for the
      // same attribute.
      appearanceContext =
          new ContextThemeWrapper(appearanceContext, shapeAppearanceOverlayResourceId);
    }
    TypedArray attributes =
        appearanceContext.obtainStyledAttributes(
            R.styleable.ShapeAppearance);
    try {
      // An unset overall family reads as 0. Each per-corner family falls back to it, so setting
      // only the overall value gives all four corners the same family.
      int cornerFamily = attributes.getInt(0, 0);
      int cornerFamilyTopLeft = attributes.getInt(3, cornerFamily);
      int cornerFamilyTopRight = attributes.getInt(4, cornerFamily);
      int cornerFamilyBottomRight = attributes.getInt(2, cornerFamily);
      int cornerFamilyBottomLeft = attributes.getInt(1, cornerFamily);
      // Sizes follow the same chain: per-corner value, then the overall size at index 5, then the
      // caller's default. With only index 5 set to 8dp, all four corners get that pixel size.
      CornerSize cornerSize = readCornerSize(attributes, 5, defaultCornerSize);
      CornerSize cornerSizeTopLeft = readCornerSize(attributes, 8, cornerSize);
      CornerSize cornerSizeTopRight = readCornerSize(attributes, 9, cornerSize);
      CornerSize cornerSizeBottomRight = readCornerSize(attributes, 7, cornerSize);
      CornerSize cornerSizeBottomLeft = readCornerSize(attributes, 6, cornerSize);

      ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder();
      builder.topLeftCorner = AppUtils.createStrategy(cornerFamilyTopLeft);
      // Each corner gets a new treatment built from its family, which is then passed to
      // convertToElevation. Edges are not assigned here.
      ShapeAppearanceBuilder.convertToElevation(builder.topLeftCorner);
      builder.topLeftCornerSize = cornerSizeTopLeft;
      builder.topRightCorner = AppUtils.createStrategy(cornerFamilyTopRight);
      ShapeAppearanceBuilder.convertToElevation(builder.topRightCorner);
      builder.topRightCornerSize = cornerSizeTopRight;
      builder.bottomRightCorner = AppUtils.createStrategy(cornerFamilyBottomRight);
      ShapeAppearanceBuilder.convertToElevation(builder.bottomRightCorner);
      builder.bottomRightCornerSize = cornerSizeBottomRight;
      builder.bottomLeftCorner = AppUtils.createStrategy(cornerFamilyBottomLeft);
      ShapeAppearanceBuilder.convertToElevation(builder.bottomLeftCorner);
      builder.bottomLeftCornerSize = cornerSizeBottomLeft;
      return builder;
    } finally {
      attributes.recycle();
    }
  }

  /**
   * Creates a {@link ShapeAppearanceBuilder} from the shape appearance and overlay resources
   * referenced by {@code attrs}, with an absolute zero default corner size.
   */
  public static ShapeAppearanceBuilder builder(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Zero absolute size is the last fallback when neither style gives a corner size.
    AbsoluteCornerSize cornerSize = new AbsoluteCornerSize(0);
    TypedArray attributes =
        context.obtainStyledAttributes(
            attrs, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
    int shapeAppearanceResourceId = attributes.getResourceId(0, 0);
    int shapeAppearanceOverlayResId = attributes.getResourceId(1, 0);
    // The array is recycled before delegating because only the two ids are needed. A missing
    // overlay id reads as 0 and is skipped later.
    attributes.recycle();
    return createFromResources(
        context, shapeAppearanceResourceId, shapeAppearanceOverlayResId, cornerSize);
  }

  public final boolean isRoundRect(RectF bounds) {
    // getClass().equals requires the exact SharedHelpers class, so an edge of any subclass makes
    // the result false.
    boolean isRound =
        bottomLeftEdge.getClass().equals(SharedHelpers.class)
            && topRightEdge.getClass().equals(SharedHelpers.class)
            && topLeftEdge.getClass().equals(SharedHelpers.class)
            && bottomRightEdge.getClass().equals(SharedHelpers.class);

    // The sizes are resolved against the bounds and compared with exact float equality, so 8.0 and
    // 8.0001 count as different.
    float leftTopCorner = topLeftCornerSize.getCornerSize(bounds);
    boolean cornerSizesAreEqual =
        topRightCornerSize.getCornerSize(bounds) == leftTopCorner
            && bottomLeftCornerSize.getCornerSize(bounds) == leftTopCorner
            && bottomRightCornerSize.getCornerSize(bounds) == leftTopCorner;

    boolean isSupportedCornerFamily =
        topRightCorner instanceof RoundedCornerTreatment
            && topLeftCorner instanceof RoundedCornerTreatment
            && bottomRightCorner instanceof RoundedCornerTreatment
            && bottomLeftCorner instanceof RoundedCornerTreatment;

    return isRound && cornerSizesAreEqual && isSupportedCornerFamily;
  }

  /**
   * The builder receives the same treatment and size objects, not copies. Edges map top-left to
   * top, top-right to right, bottom-right to bottom and bottom-left to left.
   */
  public final ShapeAppearanceBuilder toBuilder() {
    ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(0);
    builder.topLeftCorner = topLeftCorner;
    builder.topRightCorner = topRightCorner;
    builder.bottomRightCorner = bottomRightCorner;
    builder.bottomLeftCorner = bottomLeftCorner;
    builder.topLeftCornerSize = topLeftCornerSize;
    builder.topRightCornerSize = topRightCornerSize;
    builder.bottomRightCornerSize = bottomRightCornerSize;
    builder.bottomLeftCornerSize = bottomLeftCornerSize;
    builder.topEdge = topLeftEdge;
    builder.rightEdge = topRightEdge;
    builder.bottomEdge = bottomRightEdge;
    builder.leftEdge = bottomLeftEdge;
    return builder;
  }

  public static CornerSize readCornerSize(
      TypedArray attributes, int index, CornerSize defaultValue) {
    TypedValue value = attributes.peekValue(index);
    if (value == null) {
      return defaultValue;
    }
    if (value.type == TypedValue.TYPE_DIMENSION) {
      // A dimension such as 8dp becomes an absolute size in whole pixels for the current display
      // metrics.
      return new AbsoluteCornerSize(
          TypedValue.complexToDimensionPixelSize(
              value.data, attributes.getResources().getDisplayMetrics()));
    }
    if (value.type == TypedValue.TYPE_FRACTION) {
      // A fraction becomes a relative size; with both bases at 1.0, 50% becomes 0.5.
      return new RelativeCornerSize(value.getFraction(1.0f, 1.0f));
    }
    // Any other value type, such as a plain integer, falls back to the default.
    return defaultValue;
  }
}
