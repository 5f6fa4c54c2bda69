/*
 * Coroutine state for a suspended journey save. It keeps the repository, the journey, the file and
 * the resume value, and on resume it re-enters the repository's save with this object.
 */
package app.quickplay;

import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity;

import app.coroutines.ContextualContinuation;

import java.io.File;

public final class SaveJourneyContinuation extends ContextualContinuation {
    public FavoriteJourneyEntity journey;
    public final JourneyRepository repository;
    public File file;
    public Object result;
    public int label;

    public SaveJourneyContinuation(JourneyRepository journeyRepository, ContextualContinuation continuation) {
        super(continuation);
        this.repository = journeyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume; the lower bits keep where the save suspended.
        this.label |= Integer.MIN_VALUE;
        // The first argument is always 0L when re-entered from here.
        return this.repository.saveJourney(0L, this);
    }
}
