/*
 * Caches the child views of one list row so a RecyclerView adapter can bind data without repeated
 * lookups. Every lookup is non-null asserted and runs in the constructor. If the inflated layout
 * lacks any listed id, building the holder throws a NullPointerException rather than failing later
 * during binding. The holder stores only view references; filling them is left to its user.
 */
package app.ui2

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsatro.app.R

class SoundViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById<TextView>(R.id.session_title)!!
    val subtitleView: TextView = view.findViewById<TextView>(R.id.session_time)!!
    val detailView: TextView = view.findViewById<TextView>(R.id.session_status)!!
    val enabledSwitch: Switch = view.findViewById<Switch>(R.id.session_switch)!!
    val iconView: ImageView = view.findViewById<ImageView>(R.id.session_icon_image)!!
    val dividerView: View = view.findViewById<View>(R.id.summary_divider)!!
    val footerView: View = view.findViewById<View>(R.id.session_footer)!!
    val badgeView: TextView = view.findViewById<TextView>(R.id.session_badge)!!
    val actionView: View = view.findViewById<View>(R.id.session_action)!!
    val containerView: View = view.findViewById<View>(R.id.session_root)!!
    val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.session_summary_check)!!
    /**
     * Seven day cells, day_0 through day_6, kept in id order so an index from 0 to 6 picks the
     * matching cell.
     */
    val dayViews: List<TextView> = listOf(
        view.findViewById<TextView>(R.id.day_0)!!,
        view.findViewById<TextView>(R.id.day_1)!!,
        view.findViewById<TextView>(R.id.day_2)!!,
        view.findViewById<TextView>(R.id.day_3)!!,
        view.findViewById<TextView>(R.id.day_4)!!,
        view.findViewById<TextView>(R.id.day_5)!!,
        view.findViewById<TextView>(R.id.day_6)!!
    )
}
