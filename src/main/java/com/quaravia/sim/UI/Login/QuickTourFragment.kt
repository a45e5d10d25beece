/*
 * Runs a four-page swipeable tour. setLayoutText builds a TourPagerAdapter over the child fragment
 * manager, wires a page listener and the indicator, and sets up the outer skip button that hands
 * back to the host. Each page is a QuickTourImgFragment made by updateTour, which packs an image
 * in the current language, title and description string-array ids and a last-page flag into its
 * arguments. The outer skip button is hidden on the last page, whose own button ends the tour.
 * goNextPage advances the pager one page for callers outside it.
 */
package com.quaravia.sim.UI.Login

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.databinding.FragmentQuickTourBinding

class QuickTourFragment : BaseFragment() {

    private var _binding: FragmentQuickTourBinding? = null
    /**
     * Non-null view of _binding, only valid while the view exists; it throws after onDestroyView
     * clears _binding.
     */
    private val binding get() = _binding!!

    /**
     * Replaced with a new adapter on each setTour call.
     */
    private var pagerAdapter: TourPagerAdapter? = null

    /**
     * Starts false; nothing in this class sets it.
     */
    var canBack = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        callbackToMain?.logFirebaseAnalytics("welcome")

        _binding = FragmentQuickTourBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setListener() {

    }

    override fun setLayoutText() {
        setTour()

        _binding?.skipOuterBtn?.text = app.getTextByLang(R.array.common_skip)
        _binding?.skipOuterBtn?.setOnClickListener {
            ALog.d("TOUR", "skipBtn...")

            callbackToMain?.quickTourBack()
        }
    }

    override fun convertNecessaryInfo() {
    }

    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun setLayout() {

    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(false)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showOnlyFragment()
    }

    private fun setTour() {
        pagerAdapter = TourPagerAdapter(childFragmentManager)
        _binding?.tourPager?.adapter = pagerAdapter

        // Both callbacks apply one rule: the outer skip button is hidden only while position is 3,
        // the last page. onPageScrolled reports the left-hand visible page, so dragging back from
        // the last page shows the button again before the page change settles.
        _binding?.tourPager?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                ALog.d("TOUR", "position2...." + position + ", positionOffset: " + positionOffset + ", positionOffsetPixels:" + positionOffsetPixels)
                _binding?.skipOuterBtn?.visibility = if (position == 3) View.GONE else View.VISIBLE

            }

            override fun onPageSelected(position: Int) {
                ALog.d("TOUR", "position1...." + position)
                _binding?.skipOuterBtn?.visibility = if (position == 3) View.GONE else View.VISIBLE
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        _binding?.indicator?.setViewPager(_binding?.tourPager)
    }

    /**
     * The page count comes from tourList (4 entries), and each page is built fresh by updateTour;
     * FragmentStatePagerAdapter may destroy off-screen pages and call getItem again for them.
     */
    inner class TourPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return tourList.size
        }

        override fun getItem(position: Int): Fragment {
            ALog.d("TOUR", "getItem: $position")
            return updateTour(position)
        }
    }

    /**
     * Moves to currentItem + 1 with animation, treating a missing binding or pager as page 0; for
     * example, from page 1 it goes to 2. On the last page the target is one past the end, which
     * ViewPager clamps to the last page.
     */
    fun goNextPage() {
        _binding?.tourPager?.setCurrentItem(
            (if (_binding != null && binding.tourPager != null)
                binding.tourPager?.currentItem ?: 0
            else 0) + 1, true
        )
    }

    /**
     * Picks page assets by index: the image comes from the English or Chinese list according to
     * app.lang, and wordingId holds title/description pairs, so page 2 reads entries 4 and 5.
     * position must lie in 0..3 to stay inside every array here.
     */
    fun updateTour(position: Int): QuickTourImgFragment {
        ALog.d("TOUR", "updateTour: $position")
        val b = Bundle()

        var tour = tourList
        var tourZh = tourListZh

        // On this one device model the Short lists are used in place of the regular ones.
        if (Build.MODEL == "LG-H990") {
            tour = tourListEnShort
            tourZh = tourListZhShort
        }

        if (app.lang == app.LANG_EN_HK) {
            b.putInt("img", tour[position])
        } else if (app.lang == app.LANG_ZH_HK) {
            b.putInt("img", tourZh[position])
        }

        b.putInt("lbl", wordingId[position * 2])
        b.putInt("desc", wordingId[position * 2 + 1])

        // Only page 3 is flagged; QuickTourImgFragment uses the flag to turn its main button into
        // the finish action.
        when(position) {
            3 -> b.putBoolean("isLast", true)
            else -> b.putBoolean("isLast", false)
        }

        val tourFrag = QuickTourImgFragment()
        tourFrag.arguments = b

        return tourFrag
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The image lists and the wordingId pairs must cover the same pages, since getCount reads only
     * tourList.
     */
    private val tourList = intArrayOf(R.mipmap.s1_en, R.mipmap.s2_en, R.mipmap.s3_en, R.mipmap.s4_en)
    private val tourListZh = intArrayOf(R.mipmap.s1_cn, R.mipmap.s2_cn, R.mipmap.s3_cn, R.mipmap.s4_cn)

    private val tourListEnShort = intArrayOf(R.mipmap.s1_en, R.mipmap.s2_en, R.mipmap.s3_en, R.mipmap.s4_en)
    private val tourListZhShort = intArrayOf(R.mipmap.s1_cn, R.mipmap.s2_cn, R.mipmap.s3_cn, R.mipmap.s4_cn)


    private val wordingId = intArrayOf(
        R.array.tutorial_screen1_lbl, R.array.tutorial_screen1_desc,
        R.array.tutorial_screen2_lbl, R.array.tutorial_screen2_desc,
        R.array.tutorial_screen3_lbl, R.array.tutorial_screen3_desc,
        R.array.tutorial_screen4_lbl, R.array.tutorial_screen4_desc
    )


}
