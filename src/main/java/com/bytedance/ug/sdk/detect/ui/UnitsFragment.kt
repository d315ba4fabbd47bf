/*
 * Lists every unit from UnitManager.units in a ListView, one row per unit labelled with its name.
 * onViewCreated reads the unit list and binds it through UnitItemAdapter, and tapping a row shows
 * a toast with that unit's name. The adapter reuses recycled rows by keeping the name TextView in
 * a ViewHolder stored as the row's tag.
 */
package com.bytedance.ug.sdk.detect.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bytedance.ug.sdk.detect.IUnit
import com.bytedance.ug.sdk.detect.UnitManager
import com.alralin.nounsdk.noun_lite.R

class UnitsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so layout params on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_alralin_detect_units, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unitList = UnitManager.units
        val lv_list = requireView().findViewById<ListView>(R.id.lv_list)
        lv_list?.apply {
            lv_list.adapter = UnitItemAdapter(view.context, unitList)
            // The position indexes the same list given to the adapter, so the toast names the unit
            // in the tapped row.
            setOnItemClickListener { _, _, position, _ ->
                Toast.makeText(view.context, unitList[position].name(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    class UnitItemAdapter(context: Context, val items: List<IUnit>) : ArrayAdapter<IUnit>(
        context, R.layout.reward_item_unit, items
    ) {
        override fun getView(
            position: Int,
            recycled: View?,
            parent: ViewGroup
        ): View? {
            val holder: ViewHolder
            val currentItem = getItem(position)

            var currentItemView = recycled
            // A new row is inflated and its holder attached as the tag only when no recycled view
            // is offered; otherwise the holder saved earlier is read back from the tag.
            if (currentItemView == null) {
                currentItemView =
                    LayoutInflater.from(context).inflate(R.layout.reward_item_unit, null)
                holder = ViewHolder()
                holder.tvName = (currentItemView.findViewById<View>(R.id.tv_unit_name) as TextView)
                currentItemView.tag = holder
            } else {
                holder = currentItemView.tag as ViewHolder
            }
            holder.tvName?.text = "检测项:${currentItem?.name()}"
            return currentItemView
        }

        class ViewHolder {
            var tvName: TextView? = null
        }
    }
}
