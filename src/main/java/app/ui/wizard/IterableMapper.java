/*
 * Adapts an Iterable to Kotlin's Grouping interface, so the library's grouping operations can
 * count, fold or reduce its elements by key. The mode in switching_field is fixed at construction
 * and only changes how keys are read.
 */
package app.ui.wizard;

import java.util.Iterator;

import app.audio.spatial.EchoPlacement;
import app.journey3.Segment;

import kotlin.collections.Grouping;

// Groups the source by the element itself or by the element's id, depending on switching_field.
public final class IterableMapper implements Grouping {
    public final int switching_field;
    public final Iterable source;

    public IterableMapper(Iterable source, int switchingField) {
        this.switching_field = switchingField;
        this.source = source;
    }

    @Override
    public final Object keyOf(Object element) {
        // Modes 0 and any unlisted value cast the element to String. Mode 1 reads a Segment's id,
        // and mode 2 reads an EchoPlacement's segment id. An element of any other type throws
        // ClassCastException when its key is requested.
        switch (this.switching_field) {
            case 0:
                return (String) element;
            case 1:
                return ((Segment) element).getId();
            case 2:
                return ((EchoPlacement) element).getSegmentId();
            default:
                return (String) element;
        }
    }

    @Override
    public final Iterator sourceIterator() {
        // Every mode returns a fresh iterator over the same source, so the same mapper can be
        // grouped more than once.
        switch (this.switching_field) {
            case 0:
                return this.source.iterator();
            case 1:
                return this.source.iterator();
            case 2:
                return this.source.iterator();
            default:
                return this.source.iterator();
        }
    }
}
