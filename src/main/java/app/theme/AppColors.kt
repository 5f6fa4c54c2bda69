/*
 * Holds a small set of base colours, each a literal, and a long list of role names, most of which
 * copy one of those bases, so recolouring a role means editing its base. The object runs its
 * initialisers top to bottom once, so every role name must stay below the base it reads. A
 * getPalette JvmName sits on each capitalised name whose plain getter would share its JVM name
 * with a lower-case one. JvmStatic marks the names Java calls directly on AppColors; the others
 * reach Java through AppColors.INSTANCE.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's fixed colours, read by screens across the app under the names they use. The Night and Day
 * colours build the Material schemes in DalsatroTheme; every other name is one of the night colours
 * (the app draws on dark backgrounds), grouped below by role. Java reads a colour through its static
 * getter (AppColors.getTextPrimary()), as a packed Color long.
 */
object AppColors {
    /**
     * NightPalette in BrandPalettes passes it as its surface, and background, C4 and getBackground
     * all return it.
     */
    val NightBackground = Color(0xFF0B1020)
    /**
     * No name in this object reads it; NightPalette passes it as surfaceVariant, while the
     * raised-surface group here reads NightSurfaceVariant.
     */
    val NightSecondaryBackground = Color(0xFF151C30)
    /**
     * Base of the surface group; DefaultMySurface in Color.kt reads it as well.
     */
    val NightSurface = Color(0xFF131A2C)
    /**
     * Base of the raised-surface group; the top-level CardSurface in Color.kt reads this, whereas
     * AppColors.CardSurface reads NightSurface, so the two CardSurface names hold different
     * colours.
     */
    val NightSurfaceVariant = Color(0xFF1E2740)
    /**
     * Base of the brand and filled-button group and NightPalette's accent; primarySoft follows it,
     * but primaryDark and primaryLight are their own literals and stay put when it changes.
     */
    val NightPrimary = Color(0xFF8FA8FF)
    /**
     * Same value as NightBackground yet a separate constant, so the group for content on fills
     * follows this one and not the screen background.
     */
    val NightOnPrimary = Color(0xFF0B1020)
    /**
     * Base of the main-text group, the largest here, and passed twice into NightPalette, as both
     * its primary and its onSurface.
     */
    val NightText = Color(0xFFF1F3FA)
    /**
     * Base of the secondary-text group and NightPalette's onSurfaceMedium; getUnselectedTint
     * returns it by way of unselectedTint.
     */
    val NightTextSecondary = Color(0xFFB3BACD)
    /**
     * Base of the muted group and NightPalette's onSurfaceDim; the top-level MutedText in Color.kt
     * reads it too.
     */
    val NightTextTertiary = Color(0xFF7D869C)
    /**
     * No name in this object reads it: onSurface and onSurfaceColor below read NightText, and
     * DefaultMyOnSurface in Color.kt reads this.
     */
    val NightOnSurface = Color(0xFFE6E9F2)
    /**
     * Base of the outline group; FreeBorderLight in Color.kt reads it too.
     */
    val NightOutline = Color(0xFF3A4562)
    /**
     * outlineVariant is the one name in this object that reads it.
     */
    val NightOutlineVariant = Color(0xFF27304A)
    /**
     * No role name reads a Day colour, so every alias below keeps its night value whichever scheme
     * the theme builds.
     */
    val DayBackground = Color(0xFFF7F5F0)
    val DaySecondaryBackground = Color(0xFFEDE9E1)
    val DayPrimary = Color(0xFF3D56C4)
    val DayOnPrimary = Color(0xFFFFFFFF)
    val DayText = Color(0xFF1B1F2A)
    /**
     * Renamed to getPaletteAccent because accent further down would otherwise get the same JVM
     * getter, getAccent, and the two would clash; each getPalette name in this object pairs with a
     * lower-case name in the same way. Giving a JvmName also gives Java a plain name, since Kotlin
     * otherwise mangles accessors that return a value class such as Color.
     */
    @get:JvmName("getPaletteAccent") val Accent = Color(0xFF9D8CFF)
    @get:JvmName("getPaletteAccentContainer") val AccentContainer = Color(0xFF2E2A5C)
    /**
     * Base of the gold group near the end, tierPremium included; PaidTier holds the same value but
     * does not follow changes here.
     */
    @get:JvmName("getPaletteSecondary") val Secondary = Color(0xFFE0B36A)
    @get:JvmName("getPaletteTertiary") val Tertiary = Color(0xFF6FD3C1)
    /**
     * Base of the error group, which the alias Error heads; ExplicitBadgeColor in Color.kt reads
     * it too.
     */
    val ErrorColor = Color(0xFFE5534B)
    @get:JvmName("getPaletteWarning") val Warning = Color(0xFFF2A93B)
    @get:JvmName("getPaletteSuccess") val Success = Color(0xFF4CC38A)
    /**
     * White at alpha 0xCC, which is 204 of 255, about 80 % opaque.
     */
    val FrostedWhite = Color(0xCCFFFFFF)
    val absoluteBlack = Color(0xFF000000)
    /**
     * PremiumBorder in Color.kt reads this, while tierPremium reads Secondary, so editing one gold
     * leaves the other unchanged.
     */
    val PaidTier = Color(0xFFE0B36A)
    /**
     * tierFree near the end copies it.
     */
    val FreeTier = Color(0xFF8C94A8)

    // Main text and content on surfaces
    val BannerText = NightText
    @get:JvmName("getPaletteBodyText") val BodyText = NightText
    @get:JvmName("getPaletteButtonText") val ButtonText = NightText
    @get:JvmName("getPaletteLogoTint") val LogoTint = NightText
    @get:JvmName("getPaletteTextColor") val TextColor = NightText
    @get:JvmName("getPaletteTextPrimary") val TextPrimary = NightText
    /**
     * accentText reads NightText, not Accent; each name here takes its value from the group's base
     * whatever the name suggests.
     */
    val accentText = NightText
    val achievementText = NightText
    val actionText = NightText
    val activeText = NightText
    val affirmationText = NightText
    /**
     * JvmStatic makes this getter static on AppColors, so Java writes AppColors.getBackIconTint();
     * plain vals such as accentText are reached from Java only through AppColors.INSTANCE.
     */
    @JvmStatic @get:JvmName("getBackIconTint") val backIconTint = NightText
    @JvmStatic @get:JvmName("getBadgeText") val badgeText = NightText
    val bodyColor = NightText
    @JvmStatic @get:JvmName("getBodyText") val bodyText = NightText
    val buttonContent = NightText
    val buttonContentColor = NightText
    val buttonText = NightText
    val chipContent = NightText
    val chipSelectedLabel = NightText
    @JvmStatic @get:JvmName("getCloseIcon") val closeIcon = NightText
    @JvmStatic @get:JvmName("getCloseTint") val closeTint = NightText
    val dialogContent = NightText
    @JvmStatic @get:JvmName("getForeground") val foreground = NightText
    val headerText = NightText
    val heading = NightText
    val headingText = NightText
    @JvmStatic @get:JvmName("getIconTint") val iconTint = NightText
    val j = NightText
    val logoTint = NightText
    val message = NightText
    @JvmStatic @get:JvmName("getNavigationIconTint") val navigationIconTint = NightText
    val onBackground = NightText
    val onButtonSurface = NightText
    val onDestructive = NightText
    val onError = NightText
    @JvmStatic @get:JvmName("getOnSurface") val onSurface = NightText
    @JvmStatic @get:JvmName("getOnSurfaceColor") val onSurfaceColor = NightText
    val outlinedButtonContent = NightText
    val outlinedButtonLabel = NightText
    @JvmStatic @get:JvmName("getSettingsIconTint") val settingsIconTint = NightText
    val outlinedButtonText = NightText
    @JvmStatic @get:JvmName("getPrimaryText") val primaryText = NightText
    @JvmStatic @get:JvmName("getSelectedChipText") val selectedChipText = NightText
    val snackbarContent = NightText
    val statusText = NightText
    val text = NightText
    val textButtonLabel = NightText
    @JvmStatic @get:JvmName("getTextColor") val textColor = NightText
    @JvmStatic @get:JvmName("getTextPrimary") val textPrimary = NightText
    val titleColor = NightText
    val titleText = NightText
    val valueText = NightText

    // Secondary text, labels and quiet icons
    val ChipText = NightTextSecondary
    @get:JvmName("getPaletteTextSecondary") val TextSecondary = NightTextSecondary
    @JvmStatic @get:JvmName("getActionTint") val actionTint = NightTextSecondary
    val arrowColor = NightTextSecondary
    val arrowText = NightTextSecondary
    val captionColor = NightTextSecondary
    val captionText = NightTextSecondary
    val categoryLabel = NightTextSecondary
    val chipLabel = NightTextSecondary
    @JvmStatic @get:JvmName("getCloseTrimIconColor") val closeTrimIconColor = NightTextSecondary
    @JvmStatic @get:JvmName("getColor") val color = NightTextSecondary
    val countLabel = NightTextSecondary
    val debugText = NightTextSecondary
    @JvmStatic @get:JvmName("getDefaultColor") val defaultColor = NightTextSecondary
    val descriptionColor = NightTextSecondary
    val detailColor = NightTextSecondary
    @JvmStatic @get:JvmName("getDismissColor") val dismissColor = NightTextSecondary
    @JvmStatic @get:JvmName("getDismissIconColor") val dismissIconColor = NightTextSecondary
    val footerColor = NightTextSecondary
    @JvmStatic @get:JvmName("getFrameWall") val frameWall = NightTextSecondary
    @JvmStatic @get:JvmName("getIconColor") val iconColor = NightTextSecondary
    @JvmStatic @get:JvmName("getIconColorSecondary") val iconColorSecondary = NightTextSecondary
    @JvmStatic @get:JvmName("getIconSecondary") val iconSecondary = NightTextSecondary
    val inactiveText = NightTextSecondary
    val indexColor = NightTextSecondary
    val k = NightTextSecondary
    val labelColor = NightTextSecondary
    val labelText = NightTextSecondary
    val missingLabel = NightTextSecondary
    val neutral = NightTextSecondary
    val neutralText = NightTextSecondary
    val onSurfaceVariant = NightTextSecondary
    @JvmStatic @get:JvmName("getPlayPreviewIconColor") val playPreviewIconColor = NightTextSecondary
    @JvmStatic @get:JvmName("getPreviewTint") val previewTint = NightTextSecondary
    val quoteColor = NightTextSecondary
    @JvmStatic @get:JvmName("getRecordingTipsColor") val recordingTipsColor = NightTextSecondary
    @JvmStatic @get:JvmName("getRerecordTint") val rerecordTint = NightTextSecondary
    @JvmStatic @get:JvmName("getSaveTint") val saveTint = NightTextSecondary
    @JvmStatic @get:JvmName("getSearchIconTint") val searchIconTint = NightTextSecondary
    @JvmStatic @get:JvmName("getSecondaryText") val secondaryText = NightTextSecondary
    val secondaryTextColor = NightTextSecondary
    @JvmStatic @get:JvmName("getSecondaryTint") val secondaryTint = NightTextSecondary
    val subtitleColor = NightTextSecondary
    @JvmStatic @get:JvmName("getTextSecondary") val textSecondary = NightTextSecondary
    @JvmStatic @get:JvmName("getUnselectedChipText") val unselectedChipText = NightTextSecondary
    @JvmStatic @get:JvmName("getUnselectedColor") val unselectedColor = NightTextSecondary
    /**
     * getUnselectedTint at the end returns this value, so changing it changes that function's
     * result too.
     */
    val unselectedTint = NightTextSecondary

    // Muted, hint and disabled content
    val Inactive = NightTextTertiary
    @get:JvmName("getPaletteMutedText") val MutedText = NightTextTertiary
    @get:JvmName("getPaletteTextMuted") val TextMuted = NightTextTertiary
    val dimColor = NightTextTertiary
    val disableText = NightTextTertiary
    val disabled = NightTextTertiary
    val hint = NightTextTertiary
    @JvmStatic @get:JvmName("getHintColor") val hintColor = NightTextTertiary
    val i = NightTextTertiary
    val idleWaveform = NightTextTertiary
    val inactiveTrack = NightTextTertiary
    val mediumColor = NightTextTertiary
    @JvmStatic @get:JvmName("getMuted") val muted = NightTextTertiary
    @JvmStatic @get:JvmName("getMutedColor") val mutedColor = NightTextTertiary
    val mutedText = NightTextTertiary
    val mutedTextColor = NightTextTertiary
    val onSurfaceMuted = NightTextTertiary
    val statusIdle = NightTextTertiary
    val textDisabled = NightTextTertiary
    val textMuted = NightTextTertiary
    val textTertiary = NightTextTertiary
    val trackInactive = NightTextTertiary
    val waveformInactive = NightTextTertiary

    // Primary brand colour and filled buttons
    @get:JvmName("getPaletteBrand") val Brand = NightPrimary
    @get:JvmName("getPalettePrimary") val Primary = NightPrimary
    val accentPrimary = NightPrimary
    val brand = NightPrimary
    val buttonBackground = NightPrimary
    val buttonColor = NightPrimary
    val buttonContainer = NightPrimary
    val buttonProgressIndicator = NightPrimary
    /**
     * Java's static AppColors.getPrimary() returns this; the capitalised Primary above holds the
     * same colour under getPalettePrimary.
     */
    @JvmStatic @get:JvmName("getPrimary") val primary = NightPrimary
    val primaryAccent = NightPrimary
    val primaryButton = NightPrimary
    @JvmStatic @get:JvmName("getPrimaryButtonColor") val primaryButtonColor = NightPrimary
    val primaryColor = NightPrimary
    val progressIndicator = NightPrimary

    // Accent: selection, progress and highlights
    @get:JvmName("getPaletteHighlight") val Highlight = Accent
    @JvmStatic @get:JvmName("getAccent") val accent = Accent
    @JvmStatic @get:JvmName("getAccentColor") val accentColor = Accent
    val accentSecondary = Accent
    @JvmStatic @get:JvmName("getActiveIconTint") val activeIconTint = Accent
    val assemblingAccent = Accent
    val chipSelectedBorder = Accent
    val claimColor = Accent
    val highlight = Accent
    val highlightColor = Accent
    val linkColor = Accent
    val m = Accent
    val priceColor = Accent
    @JvmStatic @get:JvmName("getProgress") val progress = Accent
    val progressColor = Accent
    val progressFill = Accent
    val selectedBorder = Accent
    /**
     * getSelectedTint at the end returns Accent directly, so it equals this value but does not go
     * through it.
     */
    @JvmStatic @get:JvmName("getSelectedColor") val selectedColor = Accent
    val statusActive = Accent
    /**
     * A checked switch draws its thumb from Accent and its track from AccentContainer; unchecked
     * it uses switchUncheckedThumb (NightOutline) and switchTrackUnchecked (NightSurfaceVariant).
     * Both word orders of the checked names exist and hold equal values.
     */
    val switchCheckedThumb = Accent
    val switchThumbChecked = Accent
    val trialAccent = Accent
    val waveformActive = Accent
    val waveformTick = Accent

    // Containers of selected items
    val accentContainer = AccentContainer
    val bgSelected = AccentContainer
    val chipSelectedContainer = AccentContainer
    val selectedContainer = AccentContainer
    val selectedSurface = AccentContainer
    val switchCheckedTrack = AccentContainer
    val switchTrackChecked = AccentContainer

    // Content on primary, accent and success fills
    @get:JvmName("getPaletteOnAccent") val OnAccent = NightOnPrimary
    @get:JvmName("getPaletteOnPrimary") val OnPrimary = NightOnPrimary
    val OnSecondary = NightOnPrimary
    val b = NightOnPrimary
    val onAccent = NightOnPrimary
    val onPrimary = NightOnPrimary
    val onSuccess = NightOnPrimary

    // Surfaces: cards, sheets, bars and chips
    val Card = NightSurface
    @get:JvmName("getPaletteCardBackground") val CardBackground = NightSurface
    @get:JvmName("getPaletteCardSurface") val CardSurface = NightSurface
    val ChipBackground = NightSurface
    val DialogBackground = NightSurface
    @get:JvmName("getPaletteSheetBackground") val SheetBackground = NightSurface
    @get:JvmName("getPaletteSurface") val Surface = NightSurface
    val appBarContainer = NightSurface
    val bgUnselected = NightSurface
    val buttonSurface = NightSurface
    val cardBackground = NightSurface
    val cardColor = NightSurface
    val cardContainer = NightSurface
    val cardSurface = NightSurface
    val chipContainer = NightSurface
    val chipSurface = NightSurface
    @JvmStatic @get:JvmName("getChipUnselected") val chipUnselected = NightSurface
    val dialogContainer = NightSurface
    val infoSurface = NightSurface
    val neutralBackground = NightSurface
    val panelBackground = NightSurface
    @JvmStatic @get:JvmName("getSheetBackground") val sheetBackground = NightSurface
    val sheetContainer = NightSurface
    val shellContainer = NightSurface
    val snackbarContainer = NightSurface
    /**
     * CollectionThumbnail fills the card behind its icon with this colour.
     */
    @JvmStatic @get:JvmName("getSurface") val surface = NightSurface
    val surfaceCard = NightSurface
    @JvmStatic @get:JvmName("getTopBarColor") val topBarColor = NightSurface
    @JvmStatic @get:JvmName("getTopBarContainerColor") val topBarContainerColor = NightSurface

    // Raised surfaces and tracks
    @get:JvmName("getPaletteBadgeBackground") val BadgeBackground = NightSurfaceVariant
    val CardHighlight = NightSurfaceVariant
    val HighlightMid = NightSurfaceVariant
    @get:JvmName("getPaletteSurfaceVariant") val SurfaceVariant = NightSurfaceVariant
    val accentTrack = NightSurfaceVariant
    val badgeBackground = NightSurfaceVariant
    val chipSurfaceMuted = NightSurfaceVariant
    val hintBackground = NightSurfaceVariant
    val progressTrack = NightSurfaceVariant
    val s = NightSurfaceVariant
    val segmentTrack = NightSurfaceVariant
    val surfaceElevated = NightSurfaceVariant
    val surfaceHighlight = NightSurfaceVariant
    val surfaceMuted = NightSurfaceVariant
    val surfaceVariant = NightSurfaceVariant
    val switchTrackUnchecked = NightSurfaceVariant
    val track = NightSurfaceVariant
    val trackColor = NightSurfaceVariant

    // Screen background
    @get:JvmName("getPaletteBackground") val Background = NightBackground
    val background = NightBackground
    val backgroundColor = NightBackground
    val sessionBackground = NightBackground

    // Outlines and dividers
    @get:JvmName("getPaletteBorder") val Border = NightOutline
    @get:JvmName("getPaletteDivider") val Divider = NightOutline
    @get:JvmName("getPaletteOutline") val Outline = NightOutline
    val border = NightOutline
    val chipBorder = NightOutline
    val disabledOutline = NightOutline
    val divider = NightOutline
    val dividerColor = NightOutline
    val outline = NightOutline
    val sheetHandle = NightOutline
    val switchUncheckedThumb = NightOutline
    val unselectedBorder = NightOutline

    // Faint outlines
    val outlineVariant = NightOutlineVariant

    // Errors and destructive actions
    @get:JvmName("getPaletteError") val Error = ErrorColor
    val alert = ErrorColor
    val danger = ErrorColor
    @JvmStatic @get:JvmName("getDangerButtonColor") val dangerButtonColor = ErrorColor
    @JvmStatic @get:JvmName("getDeleteIconColor") val deleteIconColor = ErrorColor
    @JvmStatic @get:JvmName("getDeleteSelectedTint") val deleteSelectedTint = ErrorColor
    @JvmStatic @get:JvmName("getDeleteTint") val deleteTint = ErrorColor
    val destructive = ErrorColor
    val error = ErrorColor
    val high = ErrorColor
    val minuteRed = ErrorColor
    val statusError = ErrorColor
    @JvmStatic @get:JvmName("getStopIcon") val stopIcon = ErrorColor

    // Warnings, trials and busy states
    val amber = Warning
    @JvmStatic @get:JvmName("getBusyColor") val busyColor = Warning
    @JvmStatic @get:JvmName("getRetryIcon") val retryIcon = Warning
    val statusBusy = Warning
    /**
     * trialBanner and trialColor read Warning, while trialAccent above reads Accent.
     */
    val trialBanner = Warning
    val trialColor = Warning
    val warning = Warning
    @JvmStatic @get:JvmName("getWarningColor") val warningColor = Warning
    val warningDark = Warning

    // Success and recorded states
    val low = Success
    val lowColor = Success
    /**
     * paidBanner reads Success, while paidAccent in the gold group reads Secondary.
     */
    val paidBanner = Success
    val recordedText = Success
    @JvmStatic @get:JvmName("getSuccess") val success = Success

    // Tertiary accents
    val TertiaryContainer = Tertiary
    val accentTertiary = Tertiary
    val consciousAccent = Tertiary
    val easeTint = Tertiary
    val mid = Tertiary
    val penCyan = Tertiary
    val tertiary = Tertiary

    // Secondary (gold) accents and premium
    val badgeColor = Secondary
    val dualAccent = Secondary
    val lifetimeColor = Secondary
    val paidAccent = Secondary
    val secondary = Secondary
    @JvmStatic @get:JvmName("getSecondaryColor") val secondaryColor = Secondary
    val tierPremium = Secondary

    // Tints and fills derived from the palette
    val accentMuted = Accent.copy(alpha = 0.6f)
    /**
     * Black at alpha 0x99, which is 153 of 255, 60 % opaque.
     */
    val dimOverlay = Color(0x99000000)
    val errorContainer = Color(0xFF4A1E22)
    /**
     * A literal, not derived from NightPrimary; DefaultMyPrimaryVariant in Color.kt repeats the
     * same hex on its own, so editing one leaves the other unchanged.
     */
    val primaryDark = Color(0xFF5C74D6)
    val primaryLight = Color(0xFFB9C8FF)
    /**
     * NightPrimary at 20 % alpha, following any change to it.
     */
    val primarySoft = NightPrimary.copy(alpha = 0.2f)
    val tierFree = FreeTier

    // Read as functions by their callers
    fun C4(): Color = background
    /**
     * Gives Java a static AppColors.getBackground() with the same value as background and C4.
     */
    @JvmStatic @JvmName("getBackground") fun getBackground(): Color = background
    /**
     * Java calls this as getSelectedTintColor() on AppColors.INSTANCE; it returns Accent itself,
     * equal to selectedColor.
     */
    @JvmName("getSelectedTintColor") fun getSelectedTint(): Color = Accent
    /**
     * Returns unselectedTint, that is NightTextSecondary; Java calls getUnselectedTintColor() on
     * AppColors.INSTANCE.
     */
    @JvmName("getUnselectedTintColor") fun getUnselectedTint(): Color = unselectedTint
}
