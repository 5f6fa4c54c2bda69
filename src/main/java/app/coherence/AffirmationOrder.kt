/*
 * Reorders affirmations so that each one fits the one before it, using a fixed table that gives
 * every subject, and optionally each named group, a stance level and a set of flags.
 * orderAffirmations maps each affirmation to a SpeechPlacement through the current journey and
 * passes the list to sortByPlacement. sortByPlacement builds the result one item at a time by
 * asking pickNextIndex for the best successor of the last placed item. pickNextIndex narrows the
 * candidates with subject-specific preferences, then falls back to canFollow and conflicts, both
 * of which look up profiles through findState and compare stances with stancesAgree. All lookup
 * tables are read-only values built when the object initializes, so calls share no mutable state.
 */
package app.coherence

import app.journey3.Affirmation
import app.runtime.RuntimeJourney

object AffirmationOrder {
    /**
     * Returns the input list itself when no journey is loaded or there are fewer than two items.
     * Otherwise favourites are ordered apart from the rest, so the chaining never links an item
     * across the two blocks. Each block starts from input order because filter and filterNot
     * preserve it.
     */
    fun orderAffirmations(affirmations: List<Affirmation>, favoriteAffirmationIds: Set<String>): List<Affirmation> {
        // The journey is read once into a local so the null check below smart-casts it inside the
        // lambdas.
        val journey = RuntimeJourney.journey
        return if (journey == null || affirmations.size < 2) {
            affirmations
        } else if (favoriteAffirmationIds.isEmpty()) {
            // Without favourites the whole list is one chain, and its first item is the first
            // affirmation.
            sortByPlacement(affirmations) { journey.placementOf(it) }
        } else {
            // Each affirmation lands in exactly one of the two lists; an ID in
            // favoriteAffirmationIds that matches no affirmation has no effect.
            val favorites = affirmations.filter { it.id in favoriteAffirmationIds }
            val nonFavorites = affirmations.filterNot { it.id in favoriteAffirmationIds }
            // Non-favourites are ordered first, favourites follow as their own block.
            sortByPlacement(nonFavorites) { journey.placementOf(it) } + sortByPlacement(favorites) { journey.placementOf(it) }
        }
    }

    /**
     * Decides whether right may come directly after left. Missing placements, and placements whose
     * subject has no profile, give true. Identical or conflicting ones give false. Otherwise the
     * first matching branch below, chosen by left's placement or profile, sets the rule for right,
     * and a left that matches no branch allows anything.
     */
    fun shouldPrecede(left: SpeechPlacement?, right: SpeechPlacement?): Boolean {
        if (left == null || right == null) return true
        if (left == right || conflicts(left, right)) return false
        // A subject absent from the table yields no profile, so such a pair is allowed in either
        // order.
        val leftProfile = findState(left) ?: return true
        val rightProfile = findState(right) ?: return true
        // leftSingle holds when every flag of left's profile is FRAME, as for the identity groups
        // such as "open".
        val leftSingle = leftProfile.isOnlyFrame()
        val rightLevel = rightProfile.stance
        val rightLinks = rightProfile.links
        return when {
            // Right must not be HELD, must carry neither DECREE nor DELETE_AND_INSTALL, and must
            // be a neutral ATTENTION or neutral frame-only profile. Example: ("identity","open")
            // followed by ("time-priorities", null), which is NEUTRAL with ATTENTION, shares no
            // flag and so does not conflict, and this branch gives true.
            leftSingle ->
                rightLevel != Level.HELD &&
                    Flag.DECREE !in rightLinks &&
                    Flag.DELETE_AND_INSTALL !in rightLinks &&
                    (rightProfile.isOnlyFrame() && rightLevel == Level.NEUTRAL || Flag.ATTENTION in rightLinks && rightLevel == Level.NEUTRAL)
            // Right must be neither HELD nor WITNESS, may carry IMAGE only if it is also identity,
            // and needs DECREE or a neutral frame-only profile. Example: ("abundance", null),
            // NEUTRAL with DECREE, shares DECREE with a neutral side, so it does not conflict and
            // passes.
            left.subject == "identity" && left.group == "who I am" ->
                rightLevel != Level.HELD && rightLevel != Level.WITNESS &&
                    (Flag.IMAGE !in rightLinks || right.subject == left.subject) &&
                    (Flag.DECREE in rightLinks && rightLevel != Level.HELD && rightLevel != Level.WITNESS ||
                        rightProfile.isOnlyFrame() && rightLevel == Level.NEUTRAL)
            left.subject == "identity" && left.group == "the proof" ->
                (right.subject == left.subject || Flag.IMAGE !in rightLinks) &&
                    (Flag.DECREE in rightLinks && rightLevel != Level.HELD || rightProfile.isOnlyFrame() && rightLevel == Level.NEUTRAL)
            // Right must not be HELD and must not carry IMAGE. It then needs either CUE without
            // SELF_AUTHORITY, or DECREE at NEUTRAL.
            left.subject == "identity" && left.group == "the anchor" ->
                rightLevel != Level.HELD && Flag.IMAGE !in rightLinks &&
                    (Flag.CUE in rightLinks && rightLevel != Level.SELF_AUTHORITY || Flag.DECREE in rightLinks && rightLevel == Level.NEUTRAL)
            // Right must carry no IMAGE and must not be SELF_AUTHORITY; it then needs
            // DELETE_AND_INSTALL or a neutral frame-only profile.
            left.subject == "identity" && left.group == "the old name" ->
                Flag.IMAGE !in rightLinks && rightLevel != Level.SELF_AUTHORITY &&
                    (Flag.DELETE_AND_INSTALL in rightLinks || rightProfile.isOnlyFrame() && rightLevel == Level.NEUTRAL)
            // Only another identity placement whose profile passes isImageNeutral may follow "the
            // house".
            left.subject == "identity" && left.group == "the house" ->
                rightProfile.isImageNeutral() && right.subject == "identity"
            // Covers every inner-places group, including ones without their own override, and
            // keeps the successor inside inner-places.
            left.subject == "inner-places" ->
                rightProfile.isImageNeutral() && right.subject == "inner-places"
            // These two groups accept an image-neutral successor from any subject.
            left.subject == "mindset-shifts" && left.group in setOf("the picture", "the voice") ->
                rightProfile.isImageNeutral()
            // Checked before the CUE branch. Right must not be SELF_AUTHORITY and must carry no
            // IMAGE. It then needs DELETE_AND_INSTALL, or CUE at WITNESS.
            left.isMindsetWatch() ->
                rightLevel != Level.SELF_AUTHORITY && Flag.IMAGE !in rightLinks &&
                    (Flag.DELETE_AND_INSTALL in rightLinks || Flag.CUE in rightLinks && rightLevel == Level.WITNESS)
            // Reached by mindset-shifts groups whose profile has CUE, such as "the trigger" and
            // "the watcher".
            left.subject == "mindset-shifts" && Flag.CUE in leftProfile.links ->
                rightLevel != Level.SELF_AUTHORITY && (Flag.CUE in rightLinks || Flag.ATTENTION in rightLinks)
            // "other people" has ATTENTION rather than CUE, so it reaches this branch rather than
            // the one above; the rule for right is the same.
            left.subject == "mindset-shifts" && left.group in setOf("the hour", "other people") ->
                rightLevel != Level.SELF_AUTHORITY && (Flag.ATTENTION in rightLinks || Flag.CUE in rightLinks)
            // Example: ("discipline", null) may precede ("math", null), which is a NEUTRAL DECREE,
            // but not ("music","identity"), because its ATTENTION flag is excluded.
            Flag.DECREE in leftProfile.links && leftProfile.stance == Level.SELF_AUTHORITY ->
                Flag.DECREE in rightLinks && rightLevel != Level.HELD && rightLevel != Level.WITNESS &&
                    Flag.IMAGE !in rightLinks && Flag.ATTENTION !in rightLinks &&
                    Flag.RECALL !in rightLinks && Flag.RECLAIM !in rightLinks
            // A neutral decree on the left only requires right to carry DECREE; other stances
            // reach the else branch.
            Flag.DECREE in leftProfile.links && leftProfile.stance == Level.NEUTRAL -> Flag.DECREE in rightLinks
            else -> true
        }
    }

    /**
     * Reports whether two placements clash. The tests run in order: listed pairs, two frame-only
     * profiles, a SELF_AUTHORITY and HELD stance pair, the watcher beside a self-authority decree,
     * and finally shared flags with disagreeing stances. Every test is symmetric, so swapping the
     * arguments never changes the result. Placements without a profile clash only through the pair
     * list.
     */
    fun conflicts(left: SpeechPlacement, right: SpeechPlacement): Boolean {
        // Pairs are unordered two-element sets, so argument order does not matter. The left !=
        // right guard keeps a one-element set from being looked up.
        if (left != right && setOf(left, right) in conflictPairs) return true
        val leftProfile = findState(left) ?: return false
        val rightProfile = findState(right) ?: return false
        // This test runs even when left equals right, so a frame-only placement such as
        // ("identity","open") conflicts with itself.
        if (leftProfile.isOnlyFrame() && rightProfile.isOnlyFrame()) return true
        val leftLevel = leftProfile.stance
        val rightLevel = rightProfile.stance
        // Example: ("discipline", null), which is SELF_AUTHORITY, and ("ego","trust"), which is
        // HELD, clash here even though both carry DECREE.
        if (left != right &&
            setOf(leftLevel, rightLevel) ==
            setOf(Level.SELF_AUTHORITY, Level.HELD)
        ) return true
        // Skipped when both sides are the watcher. Example: ("discipline","the will") shares no
        // flag with the watcher's CUE profile, so only this test makes them clash.
        if (left != right &&
            (left == SpeechPlacement("mindset-shifts", "the watcher") ||
                right == SpeechPlacement("mindset-shifts", "the watcher"))
        ) {
            // The watcher clashes with a self-authority decree on the other side.
            val decree = if (left == SpeechPlacement("mindset-shifts", "the watcher")) rightProfile else leftProfile
            if (Flag.DECREE in decree.links && decree.stance == Level.SELF_AUTHORITY) return true
        }
        // Copies left's flags and keeps only those also in right's, leaving both profiles
        // untouched. Apart from the frame-only case above, a placement never conflicts with
        // itself, because equal placements stop here.
        if (left == right || LinkedHashSet(leftProfile.links).apply { retainAll(rightProfile.links) }.isEmpty()) return false
        // Once a flag is shared, the only stance pair among this table's levels that stancesAgree
        // rejects here is SELF_AUTHORITY against WITNESS, since SELF_AUTHORITY against HELD was
        // caught above. Example: ("energy","boundaries") and ("mindset-shifts","the trigger")
        // share CUE with those two stances, so they conflict.
        return !stancesAgree(leftLevel, rightLevel)
    }

    /**
     * Greedy ordering: each step appends the remaining item that best fits the last one placed, so
     * the result is a permutation of the input. The first input item always stays first, because
     * with nothing placed yet pickNextIndex returns 0. Each pass removes exactly one item, so the loop
     * runs items.size times, and each pass re-maps every remaining item through placementFor.
     */
    fun <T> sortByPlacement(items: List<T>, placementFor: (T) -> SpeechPlacement?): List<T> {
        // Lists of zero or one item come back as the same instance, not a copy.
        if (items.size < 2) return items
        // Works on a copy, so the caller's list is not modified. The candidates list is rebuilt
        // from remaining on each pass, so the two share indices, and that keeps the returned index
        // valid for removeAt.
        val remaining = items.toMutableList()
        val ordered = ArrayList<T>(items.size)
        while (remaining.isNotEmpty()) {
            // When the last placed item maps to null, previous is null and pickNextIndex returns
            // 0, so the next item is simply the head of remaining.
            val previous = ordered.lastOrNull()?.let(placementFor)
            // The second-to-last placement is passed as pickNextIndex's third parameter. The last
            // placed one becomes its current.
            val priorPrevious = if (ordered.size >= 2) placementFor(ordered[ordered.size - 2]) else null
            val candidates = remaining.map(placementFor)
            // pickNextIndex gives -1 only for empty candidates, which cannot happen inside the loop.
            // Falling back to 0 keeps input order.
            val nextIndex = pickNextIndex(previous, candidates, priorPrevious).takeIf { it >= 0 } ?: 0
            // removeAt shifts the later items down, and candidates are rebuilt on the next pass,
            // so an index from an earlier pass is never reused.
            ordered += remaining.removeAt(nextIndex)
        }
        return ordered
    }

    /**
     * Returns an index into candidates for the item to place after current; previous is the
     * placement that came before current. Each narrowing step below replaces pool only when its
     * result is non-empty, so pool never becomes empty. Steps that reorder pool change which index
     * the final firstOrNull searches find.
     */
    fun pickNextIndex(current: SpeechPlacement?, candidates: List<SpeechPlacement?>, previous: SpeechPlacement?): Int {
        if (candidates.isEmpty()) return -1
        // With nothing to chain from, the first candidate wins, which keeps a chain's opening item
        // in input order.
        if (current == null) return 0
        // pool holds indices rather than placements, so whatever is returned is a position in the
        // caller's list.
        var pool = candidates.indices.toList()
        if (current.subject == "identity") {
            // A null candidate counts as non-identity here and stays in the pool.
            val nonDup = pool.filterNot { candidates[it]?.subject == "identity" }
            if (nonDup.isNotEmpty()) {
                pool = nonDup
            } else if (current.group in listenWords || findState(current).isOnlyFrame()) {
                val nonListen = pool.filterNot { candidates[it]?.group in listenWords }
                if (nonListen.isNotEmpty()) {
                    val keys = if (current.group == "the old name") identityKeysAlt else identityKeys
                    pool = nonListen.sortedWith(compareBy {
                        val i = keys.indexOf(candidates[it]?.group ?: "")
                        if (i >= 0) i else keys.size
                    })
                }
            }
        }
        if (findState(current).isOnlyFrame()) {
            // Null candidates and candidates without a profile count as eligible, because
            // isOnlyFrame is false for null.
            val multi = pool.filterNot { candidates[it]?.let { next -> findState(next) }.isOnlyFrame() }
            if (multi.isNotEmpty()) pool = multi
        }
        if (current.subject == "inner-places" && current.group in innerPlaceNames) {
            val same = pool.filter { candidates[it] == current }
            // An identical placement is returned at once, skipping the linked-chain, canFollow and
            // conflict checks below, so repeats of these places stay together.
            if (same.isNotEmpty()) return same.first()
            // Otherwise the next item prefers to leave the inner-places subject.
            val cross = pool.filterNot { candidates[it]?.subject == "inner-places" }
            if (cross.isNotEmpty()) pool = cross
        }
        if (current.isMindsetWatch()) {
            // Only when no candidate from another subject is left, avoid another watch placement.
            if (!pool.any { candidates[it]?.subject != null && candidates[it]?.subject != "mindset-shifts" }) {
                val other = pool.filterNot { candidates[it]?.isMindsetWatch() == true }
                if (other.isNotEmpty()) pool = other
            }
        }
        // A two-step chain. After ("energy","boundaries") or ("energy","inorganic"),
        // prioritization is chosen, but only if a cue-set candidate also remains to follow it. On
        // the next pass, with the linked placement now previous, the first cue-set candidate is
        // chosen. Example: boundaries, which is SELF_AUTHORITY with CUE, and prioritization, which
        // is NEUTRAL with CUE, share CUE with a neutral side, so they do not conflict and the
        // choice stands.
        val idx = if (current in linkedPlacements) {
            val hasPreferred = pool.any { candidates[it] == preferredPlacement }
            val hasCue = pool.any { candidates[it] in cueSet }
            if (hasPreferred && hasCue) pool.first { candidates[it] == preferredPlacement } else null
        } else if (current == preferredPlacement && previous in linkedPlacements) {
            pool.firstOrNull { candidates[it] in cueSet }
        } else {
            null
        }
        val nextCandidate = idx?.let { candidates[it] }
        // A chain choice that conflicts with current is dropped, and selection falls through to
        // the general rules.
        if (idx != null && nextCandidate != null && !conflicts(current, nextCandidate)) return idx
        // The general rule takes, in pool order, the first candidate that canFollow current.
        val follow = pool.firstOrNull { candidates[it]?.let { next -> canFollow(current, next) } == true }
        if (follow != null) return follow
        // Failing that, it takes the first non-conflicting candidate, where a null candidate
        // counts as non-conflicting. As a last resort it takes the head of pool, even though that
        // candidate conflicts.
        return pool.firstOrNull { candidates[it]?.let { next -> !conflicts(current, next) } ?: true }
            ?: pool.first()
    }

    fun canFollow(left: SpeechPlacement, right: SpeechPlacement): Boolean {
        if (left == right || conflicts(left, right)) return false
        val leftProfile = findState(left) ?: return false
        val rightProfile = findState(right) ?: return false
        // conflicts compares stances only when flags overlap; here stances must agree for any
        // pair.
        if (!stancesAgree(leftProfile.stance, rightProfile.stance)) return false
        val skip = setOf(Flag.FRAME)
        // Comparing the intersection with an empty set tests whether it is empty.
        return leftProfile.links.filterNot { it in skip } intersect rightProfile.links.filterNot { it in skip } != emptySet<Flag>()
    }

    /**
     * Unknown subject gives null. A null group gives the subject's profile, and a group without
     * its own override falls back to that profile too. Example: ("identity","the attic") resolves
     * to identity's SELF_AUTHORITY profile with FRAME and DECREE.
     */
    fun findState(placement: SpeechPlacement): SpeechProfile? {
        val group = groups[placement.subject] ?: return null
        val name = placement.group ?: return group.profile
        return group.groups[name] ?: group.profile
    }

    /**
     * Duplicate flags collapse into the set. The stance comes first here, while the SpeechProfile
     * constructor takes the links first.
     */
    private fun profile(stance: Level, vararg links: Flag) = SpeechProfile(links.toSet(), stance)

    // Equal stances agree; differing ones only if one is neutral or they are witness and held.
    private fun stancesAgree(left: Level, right: Level): Boolean {
        if (left == right) return true
        if (left != Level.NEUTRAL && right != Level.NEUTRAL) {
            return setOf(left, right) == setOf(Level.WITNESS, Level.HELD)
        }
        return true
    }

    /**
     * Null and flag-less profiles are never frame-only, so placements without a profile never
     * trigger the frame rules.
     */
    private fun SpeechProfile?.isOnlyFrame() = this != null && links.isNotEmpty() && links.all { it == Flag.FRAME }

    /**
     * Requires IMAGE at NEUTRAL while still allowing ATTENTION or RECALL. For instance
     * ("inner-places","the way back") qualifies, but ("growth","creativity") does not, because it
     * carries DECREE.
     */
    private fun SpeechProfile.isImageNeutral() =
        Flag.IMAGE in links && stance == Level.NEUTRAL && Flag.DECREE !in links &&
            Flag.DELETE_AND_INSTALL !in links && Flag.CUE !in links && Flag.FRAME !in links

    /**
     * Matches the five mindset-shifts groups whose profiles are WITNESS with DELETE_AND_INSTALL,
     * not CUE groups such as "the watcher".
     */
    private fun SpeechPlacement.isMindsetWatch() =
        subject == "mindset-shifts" && group in mindsetWatchNames

    /**
     * Identity groups whose profiles hold only FRAME; pickNextIndex steers away from them when
     * every candidate is identity.
     */
    private val listenWords = setOf("open", "my voice", "the next line", "every listen")
    /**
     * Priority order for identity successors in pickNextIndex; a group not listed ranks after all
     * of these.
     */
    private val identityKeys = listOf("who I am", "the proof", "the anchor", "the old name", "the house")
    /**
     * None of these four has an override in the inner-places table, so findState gives them the
     * subject's NEUTRAL IMAGE profile.
     */
    private val innerPlaceNames = setOf("the shore", "the library", "the garden", "the oasis")
    /**
     * Kept apart from the profile table, so a name added here changes pickNextIndex and
     * shouldPrecede even if its profile stays unchanged.
     */
    private val mindsetWatchNames = setOf("what is mine", "the obstacle", "the impression", "praise and blame", "the name")
    /**
     * Unordered pairs that conflict whatever their profiles say, because conflicts checks this set
     * first. Matching is by equality, so ("transurfing", null) covers only the group-less
     * placement, and each transurfing group is listed on its own. Example: ("communication","the
     * rank") and ("astral","fighting") share DECREE and have agreeing stances, so only their entry
     * here makes them clash.
     */
    private val conflictPairs = setOf(
        setOf(SpeechPlacement("energy", "sovereignty"), SpeechPlacement("addiction", "surrender")),
        setOf(SpeechPlacement("astral", "fighting"), SpeechPlacement("transurfing", null)),
        setOf(SpeechPlacement("astral", "fighting"), SpeechPlacement("transurfing", "the coordinator")),
        setOf(SpeechPlacement("astral", "guardians"), SpeechPlacement("transurfing", null)),
        setOf(SpeechPlacement("astral", "guardians"), SpeechPlacement("transurfing", "the coordinator")),
        setOf(SpeechPlacement("astral", "guardians"), SpeechPlacement("transurfing", "the heart")),
        setOf(SpeechPlacement("astral", "guardians"), SpeechPlacement("transurfing", "the world")),
        setOf(SpeechPlacement("astral", "guardians"), SpeechPlacement("transurfing", "the choice")),
        setOf(SpeechPlacement("energy", "sovereignty"), SpeechPlacement("mindset-shifts", "the watcher")),
        setOf(SpeechPlacement("identity", "my voice"), SpeechPlacement("mindset-shifts", "the watcher")),
        setOf(SpeechPlacement("identity", "the next line"), SpeechPlacement("mindset-shifts", "the watcher")),
        setOf(SpeechPlacement("identity", "the old name"), SpeechPlacement("mindset-shifts", "the part")),
        setOf(SpeechPlacement("identity", "my voice"), SpeechPlacement("inner-places", "the way back")),
        setOf(SpeechPlacement("intuition", "intuition"), SpeechPlacement("addiction", "urges")),
        setOf(SpeechPlacement("intuition", "intuition"), SpeechPlacement("addiction", "cues")),
        setOf(SpeechPlacement("intuition", "intuition"), SpeechPlacement("mindset-shifts", "the trigger")),
        setOf(SpeechPlacement("intuition", "intuition"), SpeechPlacement("mindset-shifts", "the watcher")),
        setOf(SpeechPlacement("ego", "the true self"), SpeechPlacement("mindset-shifts", "the watcher")),
        setOf(SpeechPlacement("ego", "trust"), SpeechPlacement("mindset-shifts", "the watcher")),
        setOf(SpeechPlacement("ego", "trust"), SpeechPlacement("mindset-shifts", "the trigger")),
        setOf(SpeechPlacement("ego", "trust"), SpeechPlacement("mindset-shifts", "what is mine")),
        setOf(SpeechPlacement("ego", "compassion"), SpeechPlacement("mindset-shifts", "other people")),
        setOf(SpeechPlacement("ego", "others"), SpeechPlacement("mindset-shifts", "other people")),
        setOf(SpeechPlacement("intuition", "guides"), SpeechPlacement("addiction", "urges")),
        setOf(SpeechPlacement("intuition", "guides"), SpeechPlacement("addiction", "surrender")),
        setOf(SpeechPlacement("growth", "creativity"), SpeechPlacement("creativity", "resistance")),
        setOf(SpeechPlacement("positive-future", "Soil and the Working Year"), SpeechPlacement("inner-places", "the garden")),
        setOf(SpeechPlacement("astral", "guardians"), SpeechPlacement("astral", "fighting")),
        setOf(SpeechPlacement("inner-places", "the guard"), SpeechPlacement("astral", "guardians")),
        setOf(SpeechPlacement("inner-places", "the watch"), SpeechPlacement("astral", "fighting")),
        setOf(SpeechPlacement("inner-places", "timelines"), SpeechPlacement("astral", "projection")),
        setOf(SpeechPlacement("inner-places", "the cipher"), SpeechPlacement("creativity", "the territory")),
        setOf(SpeechPlacement("inner-places", "the cipher"), SpeechPlacement("creativity", "the work")),
        setOf(SpeechPlacement("inner-places", "the box"), SpeechPlacement("creativity", "the work")),
        setOf(SpeechPlacement("inner-places", "the oasis"), SpeechPlacement("creativity", "the territory")),
        setOf(SpeechPlacement("inner-places", "the watch"), SpeechPlacement("inner-places", "the garden")),
        setOf(SpeechPlacement("inner-places", "the watch"), SpeechPlacement("inner-places", "the oasis")),
        setOf(SpeechPlacement("inner-places", "the watch"), SpeechPlacement("inner-places", "the walls")),
        setOf(SpeechPlacement("inner-places", "the guard"), SpeechPlacement("inner-places", "the library")),
        setOf(SpeechPlacement("inner-places", "the guard"), SpeechPlacement("inner-places", "the librarian")),
        setOf(SpeechPlacement("lucid-dreaming", "the morning"), SpeechPlacement("memory-advanced", "the shelf")),
        setOf(SpeechPlacement("lucid-dreaming", "the morning"), SpeechPlacement("astral", "projection")),
        setOf(SpeechPlacement("lucid-dreaming", "the morning"), SpeechPlacement("inner-places", "the library")),
        setOf(SpeechPlacement("lucid-dreaming", "the dream"), SpeechPlacement("inner-places", "the library")),
        setOf(SpeechPlacement("lucid-dreaming", "the dream"), SpeechPlacement("creativity", "the territory")),
        setOf(SpeechPlacement("lucid-dreaming", "the ease"), SpeechPlacement("astral", "fighting")),
        setOf(SpeechPlacement("lucid-dreaming", "the ease"), SpeechPlacement("confidence", null)),
        setOf(SpeechPlacement("communication", "the rank"), SpeechPlacement("astral", "fighting")),
        setOf(SpeechPlacement("communication", "the rank"), SpeechPlacement("lucid-dreaming", "the ease"))
    )
    /**
     * The middle link of the chain that pickNextIndex builds after a linked placement.
     */
    private val preferredPlacement = SpeechPlacement("time-priorities", "prioritization")
    /**
     * After either of these, pickNextIndex tries to place preferredPlacement next.
     */
    private val linkedPlacements = setOf(SpeechPlacement("energy", "boundaries"), SpeechPlacement("energy", "inorganic"))
    /**
     * Successors allowed after preferredPlacement in that chain. Each entry resolves through
     * findState to a profile carrying CUE, several of them through the subject fallback.
     */
    private val cueSet = setOf(
        SpeechPlacement("addiction", "urges"),
        SpeechPlacement("addiction", "cues"),
        SpeechPlacement("addiction", "cravings"),
        SpeechPlacement("addiction", "the trance"),
        SpeechPlacement("addiction", "feeling"),
        SpeechPlacement("mindset-shifts", "the trigger"),
        SpeechPlacement("mindset-shifts", "the install"),
        SpeechPlacement("mindset-shifts", "the part"),
        SpeechPlacement("mindset-shifts", "the watcher"),
        SpeechPlacement("peace", "presence"),
        SpeechPlacement("creativity", "the critics")
    )
    private val identityKeysAlt = listOf("who I am", "the house", "the proof", "the anchor")

    // Profile of each subject, with overrides for its named groups.
    private val groups: Map<String, SpeechGroup> = mapOf(
        "mindset-shifts" to SpeechGroup(
            profile(Level.WITNESS, Flag.DELETE_AND_INSTALL, Flag.IMAGE),
            mapOf(
                "what is mine" to profile(Level.WITNESS, Flag.DELETE_AND_INSTALL),
                "the obstacle" to profile(Level.WITNESS, Flag.DELETE_AND_INSTALL),
                "the impression" to profile(Level.WITNESS, Flag.DELETE_AND_INSTALL),
                "praise and blame" to profile(Level.WITNESS, Flag.DELETE_AND_INSTALL),
                "the name" to profile(Level.WITNESS, Flag.DELETE_AND_INSTALL),
                "the hour" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "other people" to profile(Level.WITNESS, Flag.ATTENTION),
                "the picture" to profile(Level.NEUTRAL, Flag.IMAGE),
                "the voice" to profile(Level.NEUTRAL, Flag.IMAGE),
                "the trigger" to profile(Level.WITNESS, Flag.CUE),
                "the install" to profile(Level.WITNESS, Flag.CUE),
                "the part" to profile(Level.WITNESS, Flag.CUE),
                "the watcher" to profile(Level.WITNESS, Flag.CUE)
            )
        ),
        "addiction" to SpeechGroup(
            profile(Level.WITNESS, Flag.CUE),
            mapOf(
                "surrender" to profile(Level.HELD, Flag.CUE),
                "freedom" to profile(Level.NEUTRAL, Flag.DECREE),
                "urges" to profile(Level.WITNESS, Flag.CUE),
                "cues" to profile(Level.WITNESS, Flag.CUE),
                "return" to profile(Level.NEUTRAL, Flag.RECLAIM),
                "the charge" to profile(Level.NEUTRAL, Flag.RECLAIM, Flag.ATTENTION),
                "attention" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "the part" to profile(Level.WITNESS, Flag.CUE),
                "the trap" to profile(Level.WITNESS, Flag.DELETE_AND_INSTALL),
                "no sacrifice" to profile(Level.WITNESS, Flag.DELETE_AND_INSTALL),
                "illusions" to profile(Level.WITNESS, Flag.DELETE_AND_INSTALL),
                "identity" to profile(Level.NEUTRAL, Flag.DECREE),
                "compassion" to profile(Level.NEUTRAL, Flag.DECREE),
                "body" to profile(Level.NEUTRAL, Flag.RECLAIM),
                "daily progress" to profile(Level.NEUTRAL, Flag.ATTENTION)
            )
        ),
        "energy" to SpeechGroup(
            profile(Level.SELF_AUTHORITY, Flag.DECREE),
            mapOf(
                "reclamation" to profile(Level.NEUTRAL, Flag.RECLAIM),
                "restoration" to profile(Level.NEUTRAL, Flag.RECLAIM),
                "clearing" to profile(Level.NEUTRAL, Flag.RECLAIM),
                "subconscious" to profile(Level.NEUTRAL, Flag.IMAGE, Flag.DELETE_AND_INSTALL),
                "revocation" to profile(Level.NEUTRAL, Flag.DELETE_AND_INSTALL, Flag.DECREE),
                "boundaries" to profile(Level.SELF_AUTHORITY, Flag.CUE),
                "inorganic" to profile(Level.SELF_AUTHORITY, Flag.CUE),
                "cords" to profile(Level.NEUTRAL, Flag.RECLAIM),
                "ancestors" to profile(Level.HELD, Flag.RECLAIM)
            )
        ),
        "identity" to SpeechGroup(
            profile(Level.SELF_AUTHORITY, Flag.FRAME, Flag.DECREE),
            mapOf(
                "the old name" to profile(Level.NEUTRAL, Flag.DELETE_AND_INSTALL),
                "the house" to profile(Level.NEUTRAL, Flag.IMAGE),
                "open" to profile(Level.NEUTRAL, Flag.FRAME),
                "my voice" to profile(Level.NEUTRAL, Flag.FRAME),
                "the next line" to profile(Level.NEUTRAL, Flag.FRAME),
                "every listen" to profile(Level.NEUTRAL, Flag.FRAME),
                "who I am" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "the proof" to profile(Level.NEUTRAL, Flag.DECREE),
                "the anchor" to profile(Level.NEUTRAL, Flag.CUE, Flag.DECREE)
            )
        ),
        "astral" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.IMAGE),
            mapOf(
                "fighting" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "guardians" to profile(Level.NEUTRAL, Flag.DECREE),
                "stealth" to profile(Level.NEUTRAL, Flag.DECREE),
                "mind" to profile(Level.NEUTRAL, Flag.DECREE),
                "projection" to profile(Level.NEUTRAL, Flag.CUE, Flag.RECALL)
            )
        ),
        "advanced-clearing" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.DELETE_AND_INSTALL),
            mapOf("protocol" to profile(Level.NEUTRAL, Flag.DELETE_AND_INSTALL))
        ),
        "transurfing" to SpeechGroup(
            profile(Level.WITNESS, Flag.IMAGE),
            mapOf(
                "the coordinator" to profile(Level.WITNESS, Flag.DECREE),
                "the withdrawal" to profile(Level.WITNESS, Flag.RECLAIM),
                "the heart" to profile(Level.WITNESS, Flag.DECREE),
                "the mirror" to profile(Level.WITNESS, Flag.CUE),
                "the present" to profile(Level.WITNESS, Flag.ATTENTION),
                "the world" to profile(Level.WITNESS, Flag.DECREE),
                "the load" to profile(Level.WITNESS, Flag.DELETE_AND_INSTALL),
                "the turn" to profile(Level.WITNESS, Flag.DELETE_AND_INSTALL),
                "the choice" to profile(Level.WITNESS, Flag.DECREE),
                "importance" to profile(Level.WITNESS, Flag.DELETE_AND_INSTALL)
            )
        ),
        "time-priorities" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.ATTENTION),
            mapOf(
                "prioritization" to profile(Level.NEUTRAL, Flag.CUE),
                "enough time" to profile(Level.NEUTRAL, Flag.DECREE)
            )
        ),
        "intuition" to SpeechGroup(
            profile(Level.WITNESS, Flag.CUE, Flag.IMAGE),
            mapOf(
                "intuition" to profile(Level.WITNESS, Flag.CUE),
                "guides" to profile(Level.WITNESS, Flag.CUE)
            )
        ),
        "abundance" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.DECREE),
            mapOf(
                "wealth identity" to profile(Level.NEUTRAL, Flag.DECREE),
                "receiving" to profile(Level.NEUTRAL, Flag.DECREE)
            )
        ),
        "manifestation" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.DECREE),
            mapOf("command" to profile(Level.NEUTRAL, Flag.DECREE))
        ),
        "math" to SpeechGroup(profile(Level.NEUTRAL, Flag.DECREE)),
        "confidence" to SpeechGroup(profile(Level.NEUTRAL, Flag.DECREE)),
        "self-worth" to SpeechGroup(profile(Level.NEUTRAL, Flag.DECREE)),
        "sovereignty" to SpeechGroup(profile(Level.SELF_AUTHORITY, Flag.DECREE)),
        "growth" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.DECREE),
            mapOf("creativity" to profile(Level.NEUTRAL, Flag.DECREE, Flag.IMAGE))
        ),
        "creativity" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.IMAGE),
            mapOf(
                "resistance" to profile(Level.WITNESS, Flag.CUE, Flag.ATTENTION),
                "the pro" to profile(Level.NEUTRAL, Flag.DECREE, Flag.ATTENTION),
                "the work" to profile(Level.NEUTRAL, Flag.ATTENTION, Flag.IMAGE),
                "the territory" to profile(Level.NEUTRAL, Flag.IMAGE, Flag.ATTENTION),
                "the critics" to profile(Level.WITNESS, Flag.CUE, Flag.ATTENTION)
            )
        ),
        "music" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.IMAGE),
            mapOf(
                "identity" to profile(Level.NEUTRAL, Flag.DECREE, Flag.ATTENTION),
                "craft" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "practice" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "industry" to profile(Level.NEUTRAL, Flag.DECREE),
                "reach" to profile(Level.NEUTRAL, Flag.DECREE),
                "income" to profile(Level.NEUTRAL, Flag.DECREE),
                "producer" to profile(Level.NEUTRAL, Flag.DECREE),
                "playing" to profile(Level.NEUTRAL, Flag.DECREE),
                "studio" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "keyboard" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "guitar" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "progress" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "flow" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "dj" to profile(Level.NEUTRAL, Flag.ATTENTION, Flag.DECREE)
            )
        ),
        "future-self" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.IMAGE),
            mapOf(
                "version" to profile(Level.NEUTRAL, Flag.DECREE, Flag.IMAGE),
                "embodiment" to profile(Level.SELF_AUTHORITY, Flag.IMAGE)
            )
        ),
        "inner-places" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.IMAGE),
            mapOf(
                "the key" to profile(Level.NEUTRAL, Flag.DECREE),
                "the guard" to profile(Level.NEUTRAL, Flag.DECREE),
                "timelines" to profile(Level.NEUTRAL, Flag.DECREE),
                "the watch" to profile(Level.NEUTRAL, Flag.DECREE),
                "the cipher" to profile(Level.NEUTRAL, Flag.DECREE),
                "the way back" to profile(Level.NEUTRAL, Flag.IMAGE, Flag.ATTENTION)
            )
        ),
        "memory" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.RECALL, Flag.IMAGE),
            mapOf(
                "recall" to profile(Level.NEUTRAL, Flag.RECALL, Flag.ATTENTION),
                "people" to profile(Level.NEUTRAL, Flag.RECALL),
                "words" to profile(Level.NEUTRAL, Flag.RECALL),
                "trust" to profile(Level.NEUTRAL, Flag.RECALL),
                "the day" to profile(Level.NEUTRAL, Flag.RECALL, Flag.ATTENTION),
                "arrival" to profile(Level.NEUTRAL, Flag.RECALL, Flag.ATTENTION),
                "rest" to profile(Level.NEUTRAL, Flag.ATTENTION)
            )
        ),
        "memory-advanced" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.RECALL),
            mapOf(
                "the first pass" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "the return" to profile(Level.NEUTRAL, Flag.RECALL, Flag.ATTENTION),
                "the memory I have" to profile(Level.NEUTRAL, Flag.DECREE),
                "stronger every day" to profile(Level.NEUTRAL, Flag.DECREE),
                "a clear mind" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "focus" to profile(Level.NEUTRAL, Flag.ATTENTION),
                "in order" to profile(Level.NEUTRAL, Flag.DECREE),
                "noticing" to profile(Level.NEUTRAL, Flag.ATTENTION)
            )
        ),
        "smart" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.ATTENTION),
            mapOf("memory" to profile(Level.NEUTRAL, Flag.RECALL))
        ),
        "lucid-dreaming" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.CUE, Flag.IMAGE),
            mapOf(
                "reality checks" to profile(Level.WITNESS, Flag.CUE),
                "the morning" to profile(Level.NEUTRAL, Flag.RECALL),
                "the ease" to profile(Level.NEUTRAL, Flag.DECREE),
                "the dream" to profile(Level.NEUTRAL, Flag.IMAGE)
            )
        ),
        "positive-future" to SpeechGroup(profile(Level.NEUTRAL, Flag.IMAGE)),
        "land-defence" to SpeechGroup(
            profile(Level.SELF_AUTHORITY, Flag.DECREE),
            mapOf(
                "Halting & Stopping Mechanisms" to profile(Level.NEUTRAL, Flag.DECREE),
                "held ground" to profile(Level.NEUTRAL, Flag.DECREE),
                "solar-free land" to profile(Level.NEUTRAL, Flag.DECREE),
                "What Does Not Get Built" to profile(Level.NEUTRAL, Flag.DECREE)
            )
        ),
        "cold-and-fasting" to SpeechGroup(
            profile(Level.SELF_AUTHORITY, Flag.CUE, Flag.DECREE),
            mapOf("fasting" to profile(Level.SELF_AUTHORITY, Flag.DECREE))
        ),
        "health" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.RECLAIM),
            mapOf("meals and water" to profile(Level.NEUTRAL, Flag.CUE))
        ),
        "peace" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.ATTENTION),
            mapOf(
                "presence" to profile(Level.WITNESS, Flag.CUE),
                "gratitude" to profile(Level.NEUTRAL, Flag.DECREE),
                "joy" to profile(Level.NEUTRAL, Flag.DECREE),
                "calm" to profile(Level.NEUTRAL, Flag.DECREE),
                "the state" to profile(Level.NEUTRAL, Flag.DECREE)
            )
        ),
        "relationships" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.DECREE),
            mapOf(
                "belonging" to profile(Level.NEUTRAL, Flag.DECREE, Flag.IMAGE),
                "boundaries" to profile(Level.NEUTRAL, Flag.DECREE)
            )
        ),
        "home" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.IMAGE),
            mapOf(
                "the place" to profile(Level.NEUTRAL, Flag.IMAGE),
                "luxury" to profile(Level.NEUTRAL, Flag.DECREE),
                "gratitude" to profile(Level.NEUTRAL, Flag.DECREE),
                "already mine" to profile(Level.NEUTRAL, Flag.DECREE),
                "every room" to profile(Level.NEUTRAL, Flag.DECREE),
                "the rooms" to profile(Level.NEUTRAL, Flag.DECREE),
                "sanctuary" to profile(Level.NEUTRAL, Flag.DECREE),
                "the details" to profile(Level.NEUTRAL, Flag.DECREE),
                "living here" to profile(Level.NEUTRAL, Flag.DECREE)
            )
        ),
        "alpha-affirmations" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.DECREE),
            mapOf(
                "the champion" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "greatness" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "energy" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "godhood" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "divine favor" to profile(Level.HELD, Flag.DECREE),
                "conduct" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "character" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "victory" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "reality" to profile(Level.SELF_AUTHORITY, Flag.DECREE)
            )
        ),
        "discipline" to SpeechGroup(
            profile(Level.SELF_AUTHORITY, Flag.DECREE),
            mapOf(
                "the charge" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "discipline" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "the field" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "self-command" to profile(Level.SELF_AUTHORITY, Flag.DECREE),
                "the will" to profile(Level.SELF_AUTHORITY, Flag.DECREE)
            )
        ),
        "luck-favour" to SpeechGroup(profile(Level.NEUTRAL, Flag.DECREE)),
        "ego" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.DECREE),
            mapOf(
                "ego dissolvement" to profile(Level.NEUTRAL, Flag.DECREE),
                "the true self" to profile(Level.NEUTRAL, Flag.DECREE),
                "trust" to profile(Level.HELD, Flag.DECREE),
                "unity" to profile(Level.NEUTRAL, Flag.DECREE),
                "compassion" to profile(Level.NEUTRAL, Flag.DECREE),
                "others" to profile(Level.NEUTRAL, Flag.DECREE)
            )
        ),
        "communication" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.CUE),
            mapOf("the rank" to profile(Level.NEUTRAL, Flag.DECREE))
        ),
        "funny" to SpeechGroup(
            profile(Level.NEUTRAL, Flag.IMAGE),
            mapOf(
                "the wit" to profile(Level.NEUTRAL, Flag.DECREE),
                "the laugh" to profile(Level.NEUTRAL, Flag.CUE, Flag.DECREE),
                "with people" to profile(Level.NEUTRAL, Flag.CUE, Flag.DECREE),
                "ease" to profile(Level.NEUTRAL, Flag.CUE, Flag.DECREE)
            )
        )
    )
}
