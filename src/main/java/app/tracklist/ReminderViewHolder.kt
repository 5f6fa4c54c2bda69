/*
 * Looks up every view of a reminder row once, so the adapter can set text, visibility and switch
 * state on bind. Row clicks go to the EventRouter with the holder's current adapter position. The
 * toggle callback is stored here for the adapter's switch listener to call.
 */
package app.tracklist

import app.R
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.DispatchingFunction2
import app.ui2.EventRouter
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * ViewHolder for reminder tracks with transcription status
 */
internal class ReminderViewHolder(
    view: View,
    val onTrackClick: EventRouter,
    val onTranscriptionToggle: DispatchingFunction2
) : RecyclerView.ViewHolder(view) {

    /**
     * Every lookup with !! throws a NullPointerException during construction if row_message_list
     * lacks that id; only progressBar may be missing, and it then stays null.
     */
    val titleText: TextView = view.findViewById<TextView>(R.id.textView)!!
    val subtitleText: TextView = view.findViewById<TextView>(R.id.app_lockClip)!!
    val playingIcon: ImageView = view.findViewById<ImageView>(R.id.up_gravity)!!
    val statusText: TextView = view.findViewById<TextView>(R.id.viewScroller)!!
    val transcriptionSwitch: SwitchMaterial = view.findViewById<SwitchMaterial>(R.id.view_bg)!!
    val progressBar: ProgressBar? = view.findViewById<ProgressBar>(R.id.viewSpacer)
    val overlay: View = view.findViewById<View>(R.id.viewContext)!!
    val overlayProgress: ProgressBar = view.findViewById<ProgressBar>(R.id.viewProtocol)!!
    val overlayHintText: TextView = view.findViewById<TextView>(R.id.viewParam)!!
    val queueText: TextView = view.findViewById<TextView>(R.id.viewStatus2)!!

    init {
        view.also {
            it.setOnClickListener {
                onTrackClick(adapterPosition)
            }
        }
    }
}
