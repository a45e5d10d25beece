/*
 * Renders one tour page from the Bundle QuickTourFragment fills: an image resource, title and
 * description string-array ids, and a last-page flag. These values are read in onActivityCreated
 * before initFragment, so setLayout and setListener see them. On normal pages the main button asks
 * the host to go to the next page, and on the last page it ends the tour. The page's own skip
 * button is hidden and blanked.
 */
package com.quaravia.sim.UI.Login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.databinding.FragmentQuickTourImgBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class QuickTourImgFragment : BaseFragment() {

    private var _binding: FragmentQuickTourImgBinding? = null
    private val binding get() = _binding!!

    /**
     * Drawable resource id; it stays 0 until the arguments are read.
     */
    var img: Int = 0

    var isLast = false

    var lblId = 0
    var descId = 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentQuickTourImgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // requireArguments throws if the fragment was created without a Bundle. These reads must
        // come before initFragment because the layout and listeners depend on the values.
        img = requireArguments().getInt("img")
        isLast = requireArguments().getBoolean("isLast")
        lblId = requireArguments().getInt("lbl")
        descId = requireArguments().getInt("desc")

        initFragment()
    }


    override fun setListener() {
        _binding?.backBtn?.setOnClickListener {
            // The last page finishes the tour through the same host call as skipping; other pages
            // ask the host to move on.
            if (isLast) {
                callbackToMain?.quickTourBack()
            } else {
                callbackToMain?.quitTourNextPage()
            }
        }

        _binding?.skipBtn?.setOnClickListener {
            callbackToMain?.quickTourBack()
        }
    }

    override fun setLayoutText() {
        _binding?.skipBtn?.text = ""
    }

    override fun setLayout() {
        ALog.d("TOUR", "tour inner....")

        _binding?.tourImg?.setImageResource(img)

        // Glide then loads the same resource into the view, with DiskCacheStrategy.ALL caching
        // both the source and the transformed result.
        Glide.with(context)
            .load(img)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(_binding?.tourImg)

        // The label matches the button action: "start now" on the last page, "next step"
        // elsewhere.
        _binding?.backBtnText?.text = if (isLast) app.getTextByLang(R.array.common_start_now) else app.getTextByLang(R.array.common_next_step)

        _binding?.skipBtn?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
