/*
 * Shows the detection screen as a ViewPager of fragments paired with a custom TabLayout, each
 * keeping the other in step. onCreate builds the fragment list and attaches the adapter, then adds
 * one tab per title. It then sends pager scrolling and selection to the tab layout, and tab
 * selection back to the pager's current item. Titles in mTitle and fragments from createFragments
 * are matched by index, so both lists must stay the same length.
 */
package com.bytedance.ug.sdk.detect.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.ug.sdk.detect.widget.TabLayout
import com.alralin.nounsdk.noun_lite.R

class UnitMainActivity : FragmentActivity() {

    /**
     * One title per page; the title at index i labels the fragment at index i returned by
     * createFragments.
     */
    private val mTitle = arrayListOf("功能检测")

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, UnitMainActivity::class.java)
            // A context that is not an Activity has no task to start into, so NEW_TASK is added
            // only in that case.
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alralin_activity_detector_main)

        val fragments = createFragments()
        findViewById<ViewPager>(R.id.vp).adapter = PagerAdapter(fragments, supportFragmentManager)
        // Keeps pages within two positions of the current one alive rather than destroying them.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 2
        // Pages are switched through the tabs, not by swiping the pager
        findViewById<ViewPager>(R.id.vp).setOnTouchListener { _, _ -> true }
        mTitle.forEachIndexed { index, title ->
            findViewById<TabLayout>(R.id.tablayout).addTab(index, title)
        }
        // Called only after the title loop has added every tab.
        findViewById<TabLayout>(R.id.tablayout).initStrip()
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

                // Forwards the page index plus its fractional offset during a scroll, for example
                // 0 and 0.5 when halfway from page 0 to page 1.
                findViewById<TabLayout>(R.id.tablayout).selectTab(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                findViewById<TabLayout>(R.id.tablayout).selectTab(position)
            }

        })

        // Completes the two-way link: tapping a tab sets the pager item, and that change then
        // comes back through onPageSelected.
        findViewById<TabLayout>(R.id.tablayout).setOnSelectedCallBack(object : TabLayout.OnSelectedCallBack {
            override fun selected(position: Int) {
                findViewById<ViewPager>(R.id.vp).currentItem = position
            }
        })


    }

    private fun createFragments(): List<Fragment> {
        return arrayListOf<Fragment>(UnitsFragment())
    }


    /**
     * Serves pages straight from the prebuilt list; getItem indexes the same list that getCount
     * measures, so every position stays below fragments.size.
     */
    class PagerAdapter(
        val fragments: List<Fragment>, val fm: FragmentManager
    ) :
        FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

}
