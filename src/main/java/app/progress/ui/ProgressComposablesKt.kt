/*
 * Draws the progress screen with Jetpack Compose. ProgressScreen reads one ProgressUiState and
 * shows a loading spinner, an empty state, or a scrolling column of sections, handing each section
 * its part of the state and its callbacks. The calendar and weekly sections share HistoryChevron
 * for older and newer paging. None of these composables hold paging state, so which page is shown
 * and whether a chevron is enabled come only from the booleans and callbacks the caller passes in.
 * Most sections wrap their body in a rounded Surface and call a helper for the inner layout. An
 * error snackbar can be drawn over whichever branch is active.
 */
@file:JvmName("ProgressComposablesKt")

package app.progress.ui

import app.i18n.CatalogLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.core.AppHelpers
import app.progress.ProgressAchievement
import app.progress.ProgressUiState
import app.progress.CompactStatKind
import app.progress.StatCard
import app.progress.ActivityItem
import app.progress.DayListeningData
import app.progress.JourneyHistoryItem
import app.progress.TopAffirmationItem
import app.progress.sync.WeekDay
import app.challenge.ChallengeDayCell
import app.challenge.DayStatus
import app.challenge.ChallengeStatus
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Always draws the header, then two optional blocks: wrapped chips for earned achievements and a
 * card for the featured one. With an empty list and a null featured item only the header appears,
 * which is why ProgressScreen calls this only when at least one block has content.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
public fun AchievementsSection(
  earned: List<ProgressAchievement>,
  featured: ProgressAchievement?,
) {
  Column(modifier = Modifier.fillMaxWidth()) {
    Text(
      text = stringResource(R.string.progress_achievements_header),
      color = AppColors.textPrimary,
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.typography.titleMedium,
    )

    Spacer(modifier = Modifier.height(12.dp))

    // FlowRow moves chips onto a new line when the width runs out. Skipping it for an empty list
    // keeps an empty row from taking vertical space before the featured card.
    if (earned.isNotEmpty()) {
      FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        for (achievement in earned) {
          // Earned chips use a 0.6 alpha highlight, stronger than the 0.3 used for the featured
          // card below, so the two kinds look different.
          Surface(
            shape = AppShapes.large,
            color = AppColors.highlight.copy(alpha = 0.6f),
            content = {
              AchievementItemContent(achievement)()
            }
          )
        }
      }
    }

    // The spacer is inside the null check, so no gap is left under the chips when there is no
    // featured achievement.
    if (featured != null) {
      Spacer(modifier = Modifier.height(12.dp))
      Surface(
        shape = AppShapes.large,
        color = AppColors.highlight.copy(alpha = 0.3f),
        content = {
          AchievementProgressContent(featured)()
        }
      )
    }
  }
}

/**
 * Lays out one activity as a fixed-width icon column followed by a description and timestamp
 * stacked in the remaining width.
 */
@Composable
public fun ActivityItemRow(activity: ActivityItem, modifier: Modifier = Modifier) {
  Row(
    modifier = modifier.fillMaxWidth().padding(
      horizontal = AppDimens.paddingMedium,
      vertical = AppDimens.spacingM
    ),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The icon text is held to a 32dp column, one line with ellipsis, so a wide icon string cannot
    // push the description sideways.
    Text(
      text = activity.icon,
      modifier = Modifier.width(32.dp),
      textAlign = TextAlign.Center,
      fontSize = 20.sp,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )

    Spacer(modifier = Modifier.width(AppDimens.paddingMedium))

    // weight(1f) gives this column whatever width is left after the icon and spacer, so long
    // descriptions wrap instead of overflowing the row.
    Column(modifier = Modifier.weight(1f)) {
      Text(
        text = activity.description,
        color = AppColors.textPrimary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
      )

      Spacer(modifier = Modifier.height(2.dp))

      Text(
        text = activity.timestamp,
        color = AppColors.textSecondary,
        fontSize = 12.sp
      )
    }
  }
}

/**
 * Draws a month-grid calendar of active days with older and newer paging. The early return is
 * required because first() and last() below throw NoSuchElementException on an empty list.
 */
@Composable
public fun ActivityScorecard(
  calendarDays: List<WeekDay>,
  canGoToOlder: Boolean,
  canGoToNewer: Boolean,
  onOlderCalendar: () -> Unit,
  onNewerCalendar: () -> Unit,
  modifier: Modifier = Modifier,
) {
  if (calendarDays.isEmpty()) return

  // The default locale is read on every composition. The formatters are remembered with the locale
  // as key, so they are rebuilt only when the locale changes.
  val locale = Locale.getDefault()
  val monthYearFormatter = remember(locale) { DateTimeFormatter.ofPattern("MMM yyyy", locale) }
  val monthFormatter = remember(locale) { DateTimeFormatter.ofPattern("MMM", locale) }

  // The first element is taken as the start and the last as the end, so the range label reads
  // correctly only when calendarDays is in ascending epoch-day order.
  val start = LocalDate.ofEpochDay(calendarDays.first().epochDay)
  val end = LocalDate.ofEpochDay(calendarDays.last().epochDay)
  // Picks the header label from the range. Within one month it shows a single month and year.
  // Across months of one year it shows the start month alone, a dash, then the end month with the
  // year, for example March to April giving "Mar – Apr" plus the year once. Across years both ends
  // carry their own year.
  val monthLabel =
    when {
      // A one-day range produces the same label as the same-month branch below.
      start == end -> start.format(monthYearFormatter)
      start.year == end.year && start.month == end.month -> start.format(monthYearFormatter)
      start.year == end.year ->
        "${start.format(monthFormatter)} – ${end.format(monthYearFormatter)}"
      else -> "${start.format(monthYearFormatter)} – ${end.format(monthYearFormatter)}"
    }

  Column(
    modifier = modifier.fillMaxWidth()
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The left chevron pages to older days. When canGoToOlder is false the IconButton is
      // disabled and does not invoke onOlderCalendar.
      HistoryChevron(
        pointsLeft = true,
        onClick = onOlderCalendar,
        contentDescription = stringResource(R.string.progress_calendar_older),
        enabled = canGoToOlder,
      )

      Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Text(
          text = CatalogLoader.localize("Activity"),
          color = AppColors.textPrimary,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.titleSmall,
        )

        Spacer(modifier = Modifier.height(2.dp))

        // The subtitle is built by replacing the {brand} placeholder with a fixed name, not by
        // looking the text up in a resource.
        Text(
          text = "Days you used {brand}".replace("{brand}", "Lumora"),
          color = AppColors.textSecondary,
          style = MaterialTheme.typography.bodySmall,
          textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(2.dp))

        Text(
          text = monthLabel,
          color = AppColors.textSecondary,
          fontWeight = FontWeight.Medium,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.bodySmall,
        )
      }

      HistoryChevron(
        pointsLeft = false,
        onClick = onNewerCalendar,
        contentDescription = stringResource(R.string.progress_calendar_newer),
        enabled = canGoToNewer,
      )
    }

    Spacer(modifier = Modifier.height(AppDimens.spacingM))

    // chunked(7) splits the days into rows of seven, and the last chunk can be shorter. For
    // example, 30 days give four rows of 7 and one row of 2.
    val weeks = calendarDays.chunked(7)
    for (week in weeks) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
      ) {
        for (day in week) {
          val date = LocalDate.ofEpochDay(day.epochDay)
          // Today is checked first, so a day that is both today and active gets the accent color,
          // not the active color.
          val bgColor =
            when {
              day.isToday -> AppColors.accent
              day.isActive -> AppColors.surface
              else -> AppColors.surfaceMuted
            }
          val textColor =
            when {
              day.isToday -> AppColors.onAccent
              day.isActive -> AppColors.textPrimary
              else -> AppColors.textSecondary
            }
          // True only on the first day of a month. isFirstMonth additionally requires month 1.
          val isFirstWeek = date.dayOfMonth == 1
          val isFirstMonth = isFirstWeek && date.monthValue == 1
          // weight(1f) together with aspectRatio(1f) makes each cell a square one seventh of the
          // row width, after spacing. clip comes before background so the fill follows the small
          // rounded shape.
          Box(
            modifier = Modifier.weight(1f).aspectRatio(1f).clip(AppShapes.small).background(bgColor),
            contentAlignment = Alignment.Center,
          ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
              if (isFirstWeek) {
                // Month label on the first day of a month; January also shows the year
                val label = if (isFirstMonth) date.format(monthYearFormatter) else date.format(monthFormatter)
                Text(
                  text = label,
                  color = textColor,
                  fontSize = 7.sp,
                  fontWeight = FontWeight.Medium,
                  textAlign = TextAlign.Center,
                  lineHeight = 8.sp,
                  maxLines = 1,
                  overflow = TextOverflow.Ellipsis
                )
              }
              Text(
                text = date.dayOfMonth.toString(),
                color = textColor,
                fontSize = 11.sp,
                fontWeight = if (day.isToday) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 12.sp,
              )
            }
          }
        }
        // Pads a short final row with weighted spacers so its cells keep the same width as cells
        // in full rows. A 2-day row gets 5 spacers.
        for (i in 0 until 7 - week.size) Spacer(modifier = Modifier.weight(1f))
      }

      // A gap is added after every row, including the last one.
      Spacer(modifier = Modifier.height(AppDimens.spacingS))
    }
  }
}

/**
 * 30-Day Recording Challenge scorecard: the 30 challenge days in rows of 7 under a status
 * line. Rendered only when a Challenge exists (scorecard is null otherwise).
 */
@Composable
public fun ChallengeScorecard(card: app.challenge.ChallengeScorecard, modifier: Modifier = Modifier) {
  // Nothing is drawn, not even the header, unless there are exactly 30 cells. Any other count
  // returns before composing anything.
  if (card.cells.size != 30) return

  Column(modifier = modifier.fillMaxWidth()) {
    Text(
      text = CatalogLoader.localize("30-Day Recording Challenge"),
      color = AppColors.textPrimary,
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.typography.titleSmall,
    )

    Spacer(modifier = Modifier.height(2.dp))

    Text(
      text = CatalogLoader.localize("One affirmation recording per day"),
      color = AppColors.textSecondary,
      style = MaterialTheme.typography.bodySmall,
    )

    Spacer(modifier = Modifier.height(2.dp))

    // Builds the one-line status from the challenge counters. Any status not listed falls to the
    // else branch and gives an empty string, so the Text below is still composed but shows no
    // text.
    val statusLabel = when (card.status) {
      ChallengeStatus.COMPLETED -> "Complete · ${card.completedDays} of 30 recorded"
      // Example: currentDay 12, completedDays 10, currentStreak 3 and missedDays 1 give "Day 12 of
      // 30 · 10 recorded · 3🔥 · 1 missed". A streak of 0 or no missed days leaves out that suffix.
      ChallengeStatus.ACTIVE -> buildString {
        append("Day ${card.currentDay} of 30 · ${card.completedDays} recorded")
        if (card.currentStreak > 0) append(" · ${card.currentStreak}🔥")
        if (card.missedDays > 0) append(" · ${card.missedDays} missed")
      }
      ChallengeStatus.PAUSED -> "Paused · Day ${card.currentDay} of 30 · ${card.completedDays} recorded"
      ChallengeStatus.ABANDONED -> "Ended · ${card.completedDays} of 30 recorded"
      else -> ""
    }
    Text(
      text = statusLabel,
      color = AppColors.textSecondary,
      fontWeight = FontWeight.Medium,
      style = MaterialTheme.typography.bodySmall,
    )

    Spacer(modifier = Modifier.height(AppDimens.spacingM))

    // With the required 30 cells, chunked(7) gives four full rows and a final row of 2. The loop
    // at the end of each row pads that last row with 5 weighted spacers so cells stay aligned.
    val weeks = card.cells.chunked(7)
    for (week in weeks) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
      ) {
        for (cell in week) {
          ChallengeScorecardCellItem(cell = cell, modifier = Modifier.weight(1f))
        }
        for (i in 0 until 7 - week.size) Spacer(modifier = Modifier.weight(1f))
      }

      Spacer(modifier = Modifier.height(AppDimens.spacingS))
    }
  }
}

/**
 * Colors one challenge day by status. Recorded days get a success fill, missed days a muted fill,
 * and any other status the plain surface. A 2dp accent ring marks today until it is recorded, and
 * missed days get a faint 1dp error ring. A recorded day, even today, has no ring.
 */
@Composable
public fun ChallengeScorecardCellItem(cell: ChallengeDayCell, modifier: Modifier = Modifier) {
  val recorded = cell.status == DayStatus.RECORDED
  val missed = cell.status == DayStatus.MISSED
  val bgColor =
    when {
      recorded -> AppColors.success
      missed -> AppColors.surfaceMuted
      else -> AppColors.surface
    }
  val textColor =
    when {
      recorded -> AppColors.onSuccess
      missed -> AppColors.textSecondary
      else -> AppColors.textPrimary
    }
  val borderColor =
    when {
      // Order matters here: a day that is both today and missed gets the accent ring, not the
      // error ring.
      cell.isToday && !recorded -> AppColors.accent
      missed -> AppColors.error.copy(alpha = 0.35f)
      else -> Color.Transparent
    }
  val borderWidth = if (cell.isToday && !recorded) 2.dp else 1.dp
  // clip comes before background so the fill takes the rounded shape. The border is added through
  // then() only when its color is not transparent, so cells without a ring get no border modifier.
  Box(
    modifier =
      modifier
        .aspectRatio(1f)
        .clip(AppShapes.small)
        .background(bgColor)
        .then(
          if (borderColor != Color.Transparent) {
            Modifier.border(borderWidth, borderColor, AppShapes.small)
          } else {
            Modifier
          },
        ),
    contentAlignment = Alignment.Center,
  ) {
    // The number is bold for recorded days and for today, whatever today's status is.
    Text(
      text = cell.dayNumber.toString(),
      color = textColor,
      fontSize = 11.sp,
      fontWeight = if (recorded || cell.isToday) FontWeight.Bold else FontWeight.Normal,
      textAlign = TextAlign.Center,
      lineHeight = 12.sp,
    )
  }
}

/**
 * Draws a thin vertical rule, 1dp wide and 32dp tall, in the divider color.
 */
@Composable
internal fun CompactStatDivider() {
  Box(
    modifier =
      Modifier
        .width(1.dp)
        .height(32.dp)
        .background(AppColors.divider),
  )
}

/**
 * Shows one stat as a bold value over a label, both centered.
 */
@Composable
internal fun CompactStatItem(
  stat: StatCard,
  modifier: Modifier = Modifier,
) {
  // This when is used as an expression with no else branch, so adding a CompactStatKind constant
  // will not compile until a color is mapped for it here.
  val valueColor =
    when (stat.color) {
      CompactStatKind.PRIMARY -> AppColors.primary
      CompactStatKind.SECONDARY -> AppColors.success
    }
  Column(
    modifier = modifier.padding(horizontal = 2.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      text = stat.value,
      color = valueColor,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      style = MaterialTheme.typography.titleSmall,
    )
    // The label may wrap to two lines before it is ellipsized. The value above is held to one
    // line.
    Text(
      text = stat.label,
      color = AppColors.textSecondary,
      lineHeight = 12.sp,
      textAlign = TextAlign.Center,
      maxLines = 2,
      overflow = TextOverflow.Ellipsis,
      style = MaterialTheme.typography.labelSmall,
    )
  }
}

/**
 * Returns without drawing anything for an empty list, so no blank rounded card appears.
 */
@Composable
public fun CompactStatsBar(cards: List<StatCard>, modifier: Modifier = Modifier) {
  if (cards.isEmpty()) return

  Surface(
    modifier = modifier.fillMaxWidth(),
    shape = AppShapes.large,
    color = AppColors.surface,
  ) {
      CompactStatsBarContent(cards)()
  }
}

/**
 * Centered placeholder with an emoji, a title, a subtitle and one accent button that calls
 * onRefresh. ProgressScreen passes its onEmptyStateAction here as that callback.
 */
@Composable
public fun EmptyState(onRefresh: () -> Unit, modifier: Modifier = Modifier) {
  Column(
    modifier = modifier.padding(AppDimens.spacingXl),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = "📊",
      fontSize = 64.sp,
    )

    Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

    Text(
      text = stringResource(R.string.progress_empty_title),
      color = AppColors.textPrimary,
      fontSize = 24.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center
    )

    Spacer(modifier = Modifier.height(AppDimens.spacingM))

    Text(
      text = stringResource(R.string.progress_empty_subtitle),
      color = AppColors.textSecondary,
      fontSize = 16.sp,
      textAlign = TextAlign.Center,
      lineHeight = 24.sp
    )

    Spacer(modifier = Modifier.height(AppDimens.spacingXl))

    Button(
      onClick = onRefresh,
      colors = ButtonDefaults.buttonColors(
        containerColor = AppColors.accent,
        contentColor = AppColors.onAccent
      ),
      shape = AppShapes.medium,
      content = {
        ProgressButtonLabel()
      }
    )

  }
}

/**
 * Icon button for week/calendar navigation. When [pointsLeft] is true the chevron points
 * left (go to older); otherwise it points right (go to newer). Disabled when [enabled] is
 * false.
 */
@Composable
public fun HistoryChevron(
  pointsLeft: Boolean,
  onClick: () -> Unit,
  contentDescription: String,
  enabled: Boolean,
) {
  // Holds the button at 36dp and forwards enabled, so a disabled chevron does not call onClick.
  IconButton(
    onClick = onClick,
    modifier = Modifier.size(36.dp),
    enabled = enabled,
    content = {
      HistoryChevronContent(pointsLeft, contentDescription, enabled)()
    }
  )
}

/**
 * The whole full-width Surface is clickable and calls onClick. The inner content gets only the
 * count.
 */
@Composable
public fun JourneyHistorySummaryLink(count: Int, onClick: () -> Unit) {
  Surface(
    modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
    shape = AppShapes.large,
    color = AppColors.highlight,
    content = {
      JourneyHistorySummaryLink(count).Content()
    }
  )
}

/**
 * label and detail may each be null. ProgressScreen shows this card when at least one of them is
 * non-null and passes listeningMilestoneProgress as distanceRatio.
 */
@Composable
public fun ListeningMilestoneCard(label: String?, detail: String?, distanceRatio: Float) {
  Surface(
    shape = AppShapes.large,
    color = AppColors.highlight.copy(alpha = 0.4f),
    content = {
      ListeningMilestoneCard(distanceRatio, label, detail).Content()
    }
  )
}

/**
 * Top-level screen. It picks one content branch from uiState and forwards each callback to the
 * section that uses it.
 */
@Composable
public fun ProgressScreen(
  uiState: ProgressUiState,
  onRefresh: () -> Unit,
  onDismissError: () -> Unit,
  events: (JourneyHistoryItem) -> Unit,
  onJourneyHistoryClick: () -> Unit,
  onEmptyStateAction: () -> Unit,
  onOlderWeek: () -> Unit,
  onNewerWeek: () -> Unit,
  onOlderCalendar: () -> Unit,
  onNewerCalendar: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Box(
    modifier = modifier
      .fillMaxSize()
      .background(AppColors.background),
    ) {
      // Branch order sets precedence: isLoading wins even when data exists, and the empty state
      // shows only when loading has finished and hasData is false.
      when {
        uiState.isLoading -> {
          CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = AppColors.primary
          )
        }

        // The empty state's button is wired to onEmptyStateAction.
        !uiState.hasData -> {
          EmptyState(onRefresh = onEmptyStateAction, modifier = Modifier.align(Alignment.Center))
        }

        else -> {
          // Modifier order matters here. statusBarsPadding comes before verticalScroll, so the
          // inset stays fixed outside the scrolling area. padding comes after it, so the padding
          // scrolls with the content.
          Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState())
              .padding(AppDimens.paddingLarge)
          ) {

            Text(
              text = AppHelpers.progressTitle,
              modifier = Modifier.fillMaxWidth(),
              color = AppColors.textPrimary,
              fontSize = 18.sp,
              fontWeight = FontWeight.ExtraBold,
              letterSpacing = (-0.3).sp,
              textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(AppDimens.paddingMedium))

            // Compact stats bar
            CompactStatsBar(uiState.statCards)

            // Settings line
            val settingsTitle = uiState.streakBreakdownLabel
            // The breakdown line and its spacer are added only when the label is non-null.
            if (settingsTitle != null) {
              Spacer(modifier = Modifier.height(4.dp))

              Text(
                text = settingsTitle,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
              )
            }

            // Activity scorecard (calendar grid)
            if (uiState.calendarDays.isNotEmpty()) {
              // ActivityScorecard also returns early for an empty list. Checking here as well
              // keeps the spacer from appearing with nothing under it.
              Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

              ActivityScorecard(
                calendarDays = uiState.calendarDays,
                canGoToOlder = uiState.canGoToOlderCalendar,
                canGoToNewer = uiState.canGoToNewerCalendar,
                onOlderCalendar = onOlderCalendar,
                onNewerCalendar = onNewerCalendar
              )
            }

            // 30-Day Recording Challenge scorecard
            uiState.challengeScorecard?.let { card ->
              Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

              ChallengeScorecard(card, Modifier)
            }

            // Listening milestone distance
            if (uiState.listeningMilestoneLabel != null || uiState.nextMilestoneLabel != null) {
              Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

              // The card is shown when either milestone label is present. The progress value is
              // passed through as distanceRatio without change.
              ListeningMilestoneCard(
                label = uiState.listeningMilestoneLabel,
                detail = uiState.nextMilestoneLabel,
                distanceRatio = uiState.listeningMilestoneProgress,
              )
            }

            // The section appears when there are earned achievements or a next achievement, which
            // matches the only cases where AchievementsSection draws more than its header.
            if (uiState.earnedAchievements.isNotEmpty() || uiState.nextAchievement != null) {
              Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))

              AchievementsSection(
                earned = uiState.earnedAchievements,
                featured = uiState.nextAchievement,
              )
            }

            // The weekly chart is always shown, with its paging chevrons, even when weeklyData is
            // empty.
            Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))

            // Weekly chart
            WeeklyChart(
              data = uiState.weeklyData,
              weekLabel = uiState.weeklyWeekLabel,
              canGoToOlder = uiState.canGoToOlderWeek,
              canGoToNewer = uiState.canGoToNewerWeek,
              onOlderWeek = onOlderWeek,
              onNewerWeek = onNewerWeek
            )

            // Top affirmations
            if (uiState.topAffirmations.isNotEmpty()) {
              Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))

              // TopAffirmationsSection does no empty check of its own, so the isNotEmpty check
              // above is what hides it.
              TopAffirmationsSection(uiState.topAffirmations)
            }

            // Recent activity is always shown. RecentActivityList handles an empty list itself
            // with a placeholder.
            Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))

            // Recent activity
            RecentActivityList(uiState.recentActivity)

            // Journey history link
            if (uiState.journeyHistory.isNotEmpty()) {
              Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))

              // Only the number of journey history items is shown. Tapping the link calls
              // onJourneyHistoryClick.
              JourneyHistorySummaryLink(
                count = uiState.journeyHistory.size,
                onClick = onJourneyHistoryClick,
              )
            }

            // Bottom spacing so the last section is not flush with the end of the scroll area.
            Spacer(modifier = Modifier.height(AppDimens.screenBottomSpacing))
          }
        }
      }

      // Error snackbar
      uiState.errorMessage?.let { error ->
        Snackbar(
          modifier = Modifier.align(Alignment.BottomCenter).padding(AppDimens.paddingMedium),
          action = {
            TextButton(onClick = onDismissError) { Text(stringResource(android.R.string.ok)) }
          },
          content = {
            Text(error)
          }
        )
      }

    }
}

/**
 * Draws a small header, then one rounded surface. The surface holds a centered placeholder when
 * the list is empty and the activity list otherwise.
 */
@Composable
public fun RecentActivityList(activities: List<ActivityItem>, modifier: Modifier = Modifier) {
  Column(
    modifier = modifier
  ) {
    Text(
      text = stringResource(R.string.progress_recent_activity),
      modifier = Modifier.padding(bottom = AppDimens.paddingMedium),
      color = AppColors.textSecondary,
      fontSize = 12.sp,
      fontWeight = FontWeight.Bold,
      letterSpacing = 1.sp
    )

    if (activities.isEmpty()) {
      // Empty branch: the surface shows only the centered text helper.
      Surface(
        shape = AppShapes.large,
        color = AppColors.surface,
        content = {
          ProgressCenteredText()
        }
      )
    } else {
      // Non-empty branch: the items are passed to a same-named callable with an items argument,
      // whose Content() draws the rows.
      Surface(
        shape = AppShapes.large,
        color = AppColors.surface,
        content = {
          RecentActivityList(items = activities).Content()
        }
      )
    }
  }
}

/**
 * Draws a header and one surface holding the affirmation list. Empty lists are not handled here.
 */
@Composable
public fun TopAffirmationsSection(
  items: List<TopAffirmationItem>,
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier,
  ) {
    Text(
      text = stringResource(R.string.progress_top_recordings),
      modifier = Modifier.padding(bottom = AppDimens.paddingMedium),
      color = AppColors.textSecondary,
      fontSize = 12.sp,
      fontWeight = FontWeight.Bold,
      letterSpacing = 1.sp
    )
    Surface(
      shape = AppShapes.large,
      color = AppColors.surface,
      content = {
        AffirmationsListContent(items)
      }
    )
  }
}

/**
 * Draws the weekly chart under a header row. The row places older and newer chevrons on either
 * side of the title and the optional week label.
 */
@Composable
public fun WeeklyChart(
  data: List<DayListeningData>,
  weekLabel: String,
  canGoToOlder: Boolean,
  canGoToNewer: Boolean,
  onOlderWeek: () -> Unit,
  onNewerWeek: () -> Unit,
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier
  ) {
    Row(
      modifier = Modifier.fillMaxWidth().padding(bottom = AppDimens.paddingMedium),
      verticalAlignment = Alignment.CenterVertically
    ) {
      HistoryChevron(
        pointsLeft = true,
        onClick = onOlderWeek,
        contentDescription = stringResource(R.string.progress_week_older),
        enabled = canGoToOlder,
      )

      Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Text(
          text = stringResource(R.string.progress_weekly_chart),
          color = AppColors.textSecondary,
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold,
          letterSpacing = 1.sp,
          textAlign = TextAlign.Center
        )

        // A blank label, whether empty or whitespace only, skips both the spacer and the text, so
        // the title sits alone between the chevrons.
        if (!weekLabel.isBlank()) {
          Spacer(modifier = Modifier.height(2.dp))

          Text(
            text = weekLabel,
            color = AppColors.textSecondary,
            fontSize = 11.sp,
            textAlign = TextAlign.Center
          )
        }
      }

      HistoryChevron(
        pointsLeft = false,
        onClick = onNewerWeek,
        contentDescription = stringResource(R.string.progress_week_newer),
        enabled = canGoToNewer,
      )
    }

    // The chart body is drawn by WeeklyChartContent from data. This function only supplies the
    // rounded surface around it.
    Surface(
      shape = AppShapes.large,
      color = AppColors.surface,
      content = {
        WeeklyChartContent(data)
      }
    )
  }
}
