/*
 * Coroutine state for a suspended favorite-journey load. It keeps the repository, the journey and
 * the resume value, and on resume it re-enters the repository's load with this object.
 */
package app.quickplay;

import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity;

import app.coroutines.ContextualContinuation;

public final class FavoriteJourneyContinuation extends ContextualContinuation {
    public FavoriteJourneyEntity journey;
    public final JourneyRepository repository;
    public Object result;
    public int label;

    public FavoriteJourneyContinuation(JourneyRepository repository, ContextualContinuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume, while the lower bits keep the suspension point.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadFavoriteJourney(this);
    }
}
