package app.ui2

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsatro.app.R

/**
 * Views are looked up once per holder, then reused for every item bound to it.
 */
class SoundViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val titleView: TextView = containerView.findViewById(R.id.txtAlarmTitle)
        val subtitleView: TextView = containerView.findViewById(R.id.txtAlarmSubtitle)
        val detailView: TextView = containerView.findViewById(R.id.txtAlarmDetail)
        /**
         * Shows the item's enabled flag. The adapter rebinds it on every bind.
         */
        val enabledSwitch: Switch = containerView.findViewById(R.id.swtAlarmEnabled)
        val iconView: android.widget.ImageView = containerView.findViewById(R.id.imgSelectionIndicator)
        val dividerView: View = containerView.findViewById(R.id.viewSelectionDivider)
        val footerView: View = containerView.findViewById(R.id.layoutAlarmFooter)
        val badgeView: TextView = containerView.findViewById(R.id.txtAlarmFooterSound)
        val dayViews: List<TextView> = emptyList()
        /**
         * Shows the item's vibrate flag. Its listener is replaced on each bind.
         */
        val checkBox: CompoundButton = containerView.findViewById(R.id.chkAlarmVibrate)
        val actionView: View = containerView.findViewById(R.id.btnAlarmAction)
    }
