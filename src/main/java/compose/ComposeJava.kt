/*
 * Bridges Java UI code to Compose. Each method turns the primitive values Java passes back into
 * Compose types through the private converters at the end (color, textUnit, textOverflow) or an
 * inline when, then calls the library or app function. The getters hand Java packed values to pass
 * back in. Colors travel as the raw bits of Color.value, so a Long taken from getPrimary_0d7_KjU
 * works unchanged as any tint or color argument. No state is held.
 */
package compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.LocalBrandPalette
import app.ui.branding.AnimationMode
import app.ui.branding.DalsatroLogo
import app.ui.branding.DalsatroWordmark
import app.ui.branding.LogoAnimatable

/**
 * Java-callable forms of the Compose functions whose JVM names Kotlin mangles because a value class
 * (Dp, Color, TextUnit, TextOverflow, StrokeCap) is among their parameters. The Java callers name each by its
 * mangled name, '-' written '_', and pass a Dp as its float, a Color or TextUnit as its packed long
 * and a TextOverflow or StrokeCap as its int; each form hands them to the real function. The composable forms keep
 * the parameter order of the real ones, so the callers' $changed and $default bits mean the same.
 */
object ComposeJava {
    /**
     * Takes the tint as a packed Long. Its default reads LocalContentColor during composition, so
     * leaving it out tints the icon as the library's own Icon does.
     */
    @JvmStatic
    @Composable
    fun Icon_ww6aTOc(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Long = LocalContentColor.current.packed()
    ) {
        Icon(imageVector, contentDescription, modifier, color(tint))
    }

    /**
     * Same as the ImageVector form but for a Painter; the first parameter's type picks between the
     * two, from Java too, since both share one JVM name.
     */
    @JvmStatic
    @Composable
    fun Icon_ww6aTOc(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Long = LocalContentColor.current.packed()
    ) {
        Icon(painter, contentDescription, modifier, color(tint))
    }

    @JvmStatic
    @JvmName("Text__4IGK_g")
    @Composable
    fun Text__4IGK_g(
        text: String,
        modifier: Modifier = Modifier,
        color: Long = Color.Unspecified.packed(),
        fontSize: Long = UNSPECIFIED_TEXT_UNIT,
        fontStyle: FontStyle? = null,
        fontWeight: FontWeight? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: Long = UNSPECIFIED_TEXT_UNIT,
        textDecoration: TextDecoration? = null,
        textAlign: TextAlign? = null,
        lineHeight: Long = UNSPECIFIED_TEXT_UNIT,
        overflow: Int = 1,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        onTextLayout: ((TextLayoutResult) -> Unit)? = null,
        style: TextStyle = LocalTextStyle.current
    ) {
        // Arguments reach Text by position in its parameter order, so reordering them would
        // silently swap same-typed ones such as fontSize, letterSpacing and lineHeight. The
        // default 0L for each unit becomes TextUnit.Unspecified, which leaves the style's value in
        // force.
        Text(
            text, modifier, color(color), textUnit(fontSize), fontStyle, fontWeight, fontFamily,
            textUnit(letterSpacing), textDecoration, textAlign, textUnit(lineHeight), textOverflow(overflow),
            softWrap, maxLines, minLines, onTextLayout, style
        )
    }

    @JvmStatic
    @Composable
    fun CircularProgressIndicator_LxG7B9w(
        modifier: Modifier = Modifier,
        color: Long = ProgressIndicatorDefaults.circularColor.packed(),
        strokeWidth: Float = ProgressIndicatorDefaults.CircularStrokeWidth.value,
        trackColor: Long = ProgressIndicatorDefaults.circularIndeterminateTrackColor.packed(),
        strokeCap: Int = 2
    ) {
        // Maps the Int back by hand: 0 gives Butt, 1 gives Round, and anything else gives Square,
        // so the default 2 and any unknown value draw square ends.
        val cap = when (strokeCap) {
            0 -> StrokeCap.Butt
            1 -> StrokeCap.Round
            else -> StrokeCap.Square
        }
        // strokeWidth is the Dp's float, so 4f becomes 4.dp; its default is read from
        // CircularStrokeWidth.value and therefore matches the library's.
        CircularProgressIndicator(modifier, color(color), strokeWidth.dp, color(trackColor), cap)
    }

    /**
     * These modifier helpers take a Dp as a bare float and return the chained Modifier, so Java
     * can keep chaining: size_3ABfNKs(m, 24f) is m.size(24.dp).
     */
    @JvmStatic
    fun size_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /**
     * Width first, then height.
     */
    @JvmStatic
    fun size_VpY3zN4(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

    @JvmStatic
    fun height_3ABfNKs(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic
    fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /**
     * Horizontal first, then vertical, as padding(horizontal, vertical) expects.
     */
    @JvmStatic
    fun padding_VpY3zN4(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)

    /**
     * One radius applies to all four corners.
     */
    @JvmStatic
    fun RoundedCornerShape_0680j_4(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)

    /**
     * Unpacks the Long and converts it to an ARGB Int, for APIs that take an Int colour.
     */
    @JvmStatic
    fun toArgb_8_81llA(color: Long): Int = color(color).toArgb()

    /**
     * These getters hand Java packed Longs to pass straight back into the tint and color
     * parameters above.
     */
    @JvmStatic
    fun getBlack_0d7_KjU(): Long = Color.Black.packed()

    @JvmStatic
    fun getWhite_0d7_KjU(): Long = Color.White.packed()

    /**
     * Reads from the scheme given, so the result follows whatever ColorScheme the caller passes,
     * such as MaterialTheme.colorScheme.
     */
    @JvmStatic
    fun getOnErrorContainer_0d7_KjU(scheme: ColorScheme): Long = scheme.onErrorContainer.packed()

    @JvmStatic
    fun getOnSecondaryContainer_0d7_KjU(scheme: ColorScheme): Long = scheme.onSecondaryContainer.packed()

    @JvmStatic
    fun getPrimary_0d7_KjU(scheme: ColorScheme): Long = scheme.primary.packed()

    @JvmStatic
    fun getOnSurfaceVariant_0d7_KjU(scheme: ColorScheme): Long = scheme.onSurfaceVariant.packed()

    /** HapticFeedbackType is an Int value class: Java passes the Int that these return back in. */
    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun getLongPress_5zf0vsI(): Int = HapticFeedbackType.LongPress.value

    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun getTextHandleMove_5zf0vsI(): Int = HapticFeedbackType.TextHandleMove.value

    /**
     * Rebuilds the value class from the Int that getLongPress_5zf0vsI or getTextHandleMove_5zf0vsI
     * returned.
     */
    @JvmStatic
    fun performHapticFeedback_CdsT49E(haptics: HapticFeedback, type: Int) = haptics.performHapticFeedback(HapticFeedbackType(type))

    /**
     * Its unit-type bits are 0, so textUnit maps it to TextUnit.Unspecified.
     */
    private const val UNSPECIFIED_TEXT_UNIT = 0L

    @JvmStatic
    @Composable
    fun DalsatroLogo_vlEVYhg(
        modifier: Modifier = Modifier,
        size: Float,
        animated: Boolean = false,
        tint: Long = LocalBrandPalette.current.primary
    ) {
        // size has no default and comes after modifier, so Java passes both. tint's default is the
        // palette's primary used as a Long as it stands, with no packed() call.
        DalsatroLogo(modifier, size.dp, animated, color(tint))
    }

    @JvmStatic
    @Composable
    fun DalsatroWordmark_9IZ8Weo(modifier: Modifier, width: Float, tint: Long) {
        // No parameter has a default, so every argument is required.
        DalsatroWordmark(modifier, width.dp, color(tint))
    }

    @JvmStatic
    @Composable
    fun LogoAnimatable_V_9fs2A(
        mode: AnimationMode,
        modifier: Modifier,
        amplitude: Float = 0f,
        progress: Float? = null,
        staticMode: Boolean = false,
        tint: Long = AppColors.logoTint.packed()
    ) {
        // Only the tint is converted; amplitude, progress and staticMode pass through unchanged,
        // and a null progress stays null.
        LogoAnimatable(mode, modifier, amplitude, progress, staticMode, color(tint))
    }

    /** Its receiver takes a second $changed word: Java callers pass 0, 0 there (nothing known unchanged). */
    @JvmStatic
    @Composable
    fun Scaffold_TvnljyQ(
        modifier: Modifier = Modifier,
        topBar: @Composable () -> Unit = {},
        bottomBar: @Composable () -> Unit = {},
        snackbarHost: @Composable () -> Unit = {},
        floatingActionButton: @Composable () -> Unit = {},
        floatingActionButtonPosition: Int = 2,
        containerColor: Long = MaterialTheme.colorScheme.background.packed(),
        contentColor: Long = contentColorFor(color(containerColor)).packed(),
        contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
        content: @Composable (PaddingValues) -> Unit
    ) {
        // 0 gives Start, 1 Center and 3 EndOverlay; 2, the default, and any other value give End.
        val fabPosition = when (floatingActionButtonPosition) {
            0 -> FabPosition.Start
            1 -> FabPosition.Center
            3 -> FabPosition.EndOverlay
            else -> FabPosition.End
        }
        // contentColor's default is computed from containerColor's unpacked value, so passing only
        // a container colour still yields a matching content colour.
        Scaffold(
            modifier, topBar, bottomBar, snackbarHost, floatingActionButton, fabPosition, color(containerColor),
            color(contentColor), contentWindowInsets, content
        )
    }

    /** TopAppBar at the default expanded height: the form without it is hidden from Java, the one with it (a Dp) mangled. */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun TopAppBar(
        title: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        navigationIcon: @Composable () -> Unit = {},
        actions: @Composable RowScope.() -> Unit = {},
        windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
        colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
        scrollBehavior: TopAppBarScrollBehavior? = null
    ) {
        // TopAppBarExpandedHeight goes into the height slot by position, between actions and
        // windowInsets.
        androidx.compose.material3.TopAppBar(title, modifier, navigationIcon, actions, TopAppBarDefaults.TopAppBarExpandedHeight, windowInsets, colors, scrollBehavior)
    }

    /**
     * The form with fixed window insets that Java callers name (Kotlin sees only the one taking them from a composable).
     * With its receiver it takes two $changed words, as the real one does: Java callers pass theirs unchanged.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun ModalBottomSheet_dYc4hso(
        onDismissRequest: () -> Unit,
        modifier: Modifier = Modifier,
        sheetState: SheetState = rememberModalBottomSheetState(),
        sheetMaxWidth: Float = BottomSheetDefaults.SheetMaxWidth.value,
        shape: Shape = BottomSheetDefaults.ExpandedShape,
        containerColor: Long = BottomSheetDefaults.ContainerColor.packed(),
        contentColor: Long = contentColorFor(color(containerColor)).packed(),
        tonalElevation: Float = 0f,
        scrimColor: Long = BottomSheetDefaults.ScrimColor.packed(),
        dragHandle: (@Composable () -> Unit)? = { BottomSheetDefaults.DragHandle() },
        windowInsets: WindowInsets = BottomSheetDefaults.windowInsets,
        properties: ModalBottomSheetProperties = ModalBottomSheetDefaults.properties,
        content: @Composable ColumnScope.() -> Unit
    ) {
        // Both Floats become Dp here, so tonalElevation's default 0f is 0.dp. The insets lambda
        // returns the fixed value captured from windowInsets on every call.
        ModalBottomSheet(
            onDismissRequest, modifier, sheetState, sheetMaxWidth.dp, shape, color(containerColor), color(contentColor),
            tonalElevation.dp, color(scrimColor), dragHandle, { windowInsets }, properties, content
        )
    }

    /** TopAppBarDefaults.topAppBarColors; a colour left out takes the theme's. */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun topAppBarColors_zjMxDiM(
        containerColor: Long = Color.Unspecified.packed(),
        scrolledContainerColor: Long = Color.Unspecified.packed(),
        navigationIconContentColor: Long = Color.Unspecified.packed(),
        titleContentColor: Long = Color.Unspecified.packed(),
        actionIconContentColor: Long = Color.Unspecified.packed()
    ): TopAppBarColors = TopAppBarDefaults.topAppBarColors().copy(
        color(containerColor), color(scrolledContainerColor), color(navigationIconContentColor),
        color(titleContentColor), color(actionIconContentColor)
    )

    /**
     * Color.value is a ULong and toLong keeps the same 64 bits, so packed() and color() are exact
     * inverses and even Color.Unspecified survives the round trip.
     */
    private fun Color.packed(): Long = value.toLong()

    private fun color(packed: Long): Color = Color(packed.toULong())

    /** A TextUnit from its packed form: the unit type in bits 32 to 39 (0 unspecified, 1 sp, 2 em), the value's float bits below. */
    private fun textUnit(packed: Long): TextUnit = when (packed and 0xFF_0000_0000L) {
        // For 16.sp the packed value is 0x1_4180_0000. The mask leaves 0x1_0000_0000, so the unit
        // is Sp, and toInt keeps 0x41800000, the bits of 16f.
        0x1_0000_0000L -> TextUnit(Float.fromBits(packed.toInt()), TextUnitType.Sp)
        // Same as Sp but with type 2. Any other type bits, including 0, fall to Unspecified and
        // ignore the value bits.
        0x2_0000_0000L -> TextUnit(Float.fromBits(packed.toInt()), TextUnitType.Em)
        else -> TextUnit.Unspecified
    }

    /**
     * 1, the default, 0 and any other value give Clip.
     */
    private fun textOverflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }
}
