/*
 * Coroutine state for a suspended journey export. It keeps the repository, the journey and file
 * being worked on, and the resume value, and on resume it re-enters the repository's export with
 * this object.
 */
package app.quickplay;

import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity;

import app.coroutines.ContextualContinuation;

import java.io.File;

public final class ExportJourneyContinuation extends ContextualContinuation {
    public FavoriteJourneyEntity journey;
    public final JourneyRepository repository;
    public File file;
    public Object result;
    public int label;

    public ExportJourneyContinuation(JourneyRepository journeyRepository, ContextualContinuation continuation) {
        super(continuation);
        this.repository = journeyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume; the lower bits keep where the export suspended.
        this.label |= Integer.MIN_VALUE;
        return this.repository.exportJourney(this);
    }
}
