/*
 * Binds ReminderTrack items into row_message_list rows, showing the title, the playing icon and a
 * transcription switch whose state comes from the track. Row clicks go to an EventRouter and
 * switch changes go to a DispatchingFunction2. Both are handed to each holder, which invokes them
 * with its adapter position.
 */
package app.tracklist

import app.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui2.DispatchingFunction2
import app.ui2.EventRouter

/**
 * RecyclerView adapter for reminder lists with transcription status
 */
internal class ReminderAdapter(
    private val onTrackClick: EventRouter,
    private val onTranscriptionToggle: DispatchingFunction2
) : ListAdapter<ReminderTrack, ReminderViewHolder>(MultiTypeDiffCallback(1)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_message_list, parent, false)
        return ReminderViewHolder(view, onTrackClick, onTranscriptionToggle)
    }

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        val track = getItem(position)
        val es = track.transcriptionStatus

        holder.titleText.text = track.displayName
        holder.subtitleText.visibility = View.GONE

        // Show/hide playing icon
        if (track.isPlaying) {
            holder.playingIcon.visibility = View.VISIBLE
        } else {
            holder.playingIcon.visibility = View.GONE
        }

        // Handle transcription switch
        holder.transcriptionSwitch.setOnCheckedChangeListener(null)

        when (es) {
            is Affirmation -> {
                holder.statusText.visibility = View.GONE
                holder.transcriptionSwitch.visibility = View.VISIBLE
                // The switch mirrors track.isTranscriptionEnabled, which is false unless the track
                // was built with another value.
                holder.transcriptionSwitch.isChecked = track.isTranscriptionEnabled
                holder.transcriptionSwitch.isEnabled = true

                // Queue text stays hidden
                if (track.queuePosition != null) {
                    holder.queueText.visibility = View.GONE
                } else {
                    holder.queueText.visibility = View.GONE
                }

                // Hide processing overlay
                holder.overlay.visibility = View.GONE
                // progressBar is nullable because its lookup has no !!, so the safe call skips it
                // when the layout lacks that view.
                holder.progressBar?.visibility = View.GONE
                holder.itemView.alpha = 1.0f
            }
        }

        // Set switch listener
        holder.transcriptionSwitch.setOnCheckedChangeListener { _, isChecked ->
            holder.onTranscriptionToggle(holder.adapterPosition, isChecked)
        }
    }
}
