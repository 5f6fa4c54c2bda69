/*
 * Holds one row's title, duration and playing-icon views and reports row clicks to the adapter's
 * callback.
 */
package app.tracklist

import app.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for reading time tracks
 */
class ReadingTimeViewHolder(
    view: View,
    val onTrackClick: (Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    val titleText: TextView = view.findViewById<TextView>(R.id.textView)!!
    val durationText: TextView = view.findViewById<TextView>(R.id.app_lockClip)!!
    val playingIcon: ImageView = view.findViewById<ImageView>(R.id.up_gravity)!!

    init {
        view.setOnClickListener {
            // adapterPosition is read at click time, so a moved row reports its new position; it
            // is RecyclerView.NO_POSITION (-1) when the holder has no current position, and it is
            // passed on unchanged.
            onTrackClick(adapterPosition)
        }
    }
}
