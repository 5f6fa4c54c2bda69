/*
 * Displays ReadingTimeTrack items in a RecyclerView by inflating one row_message_list layout per
 * holder and filling it on bind. ListAdapter diffs each submitted list with MultiTypeDiffCallback,
 * and row clicks reach onTrackClick through the holder as the clicked adapter position.
 */
package app.tracklist

import app.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

/**
 * RecyclerView adapter for reading time lists
 */
class ReadingTimeAdapter(
    private val onTrackClick: (Int) -> Unit
) : ListAdapter<ReadingTimeTrack, ReadingTimeViewHolder>(MultiTypeDiffCallback(0)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadingTimeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_message_list, parent, false)
        return ReadingTimeViewHolder(view, onTrackClick)
    }

    override fun onBindViewHolder(holder: ReadingTimeViewHolder, position: Int) {
        val track = getItem(position)

        holder.titleText.text = track.displayName
        holder.durationText.text = "" // No duration display for reading time tracks

        // Highlight the row and show/hide playing icon
        if (track.isPlaying) {
            // Both branches set the background and the icon visibility because holders are reused;
            // otherwise a row once bound to a playing track would keep its highlight after
            // rebinding.
            holder.itemView.setBackgroundResource(R.drawable.bg_message_active)
            holder.playingIcon.visibility = View.VISIBLE
        } else {
            holder.itemView.setBackgroundResource(android.R.color.transparent)
            holder.playingIcon.visibility = View.GONE
        }
    }
}
