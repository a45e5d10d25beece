/*
 * Builds a "how to earn" screen as a stack of coloured boxes, generated at runtime from a JSON
 * array written into the code. After the base class calls onResumeCheckingSuccess, initGift wraps
 * initFragment in the loading indicator and then calls refreshContent. refreshContent parses the
 * JSON and, for each entry, adds a box to the binding's contentLayout with a coloured header
 * (image plus title) and one row per item in its "data" array. Each row splits its width 65:35
 * between left text and an optional icon and text. Every label is picked by the app language, with
 * English as the fallback.
 */
package com.quaravia.sim.UI.Stamp2

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalsalia.Config
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.R
import com.quaravia.sim.databinding.FragmentStamp2How2earnBinding

import org.json.JSONArray
import org.json.JSONObject

/**
 * Stamp2 "How to earn" screen, built from a fixed JSON description of its boxes.
 */
class Stamp2HowToEarnFragment : BaseFragment() {
    //声明
    val TAG = "Stamp2HowToEarn"
    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView, and code that can run outside that window reads it through ?. instead of the
     * throwing getter.
     */
    private var _binding: FragmentStamp2How2earnBinding? = null
    private val binding get() = _binding!!

    //创建
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 启用 Stamp2 GA 事件打点
        if (Config.ENABLE_STAMP2_GA) {
            // Logs the screen event once per view creation, and only when the Stamp2 analytics
            // flag in Config is on.
            callbackToMain?.logFirebaseAnalytics("StampHowToEarn")
        }

        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        _binding = FragmentStamp2How2earnBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment no longer holds the destroyed view tree.
        _binding = null
    }

    //运行流程
    override fun onResumeCheckingSuccess() {
        // Content is built only after the base class reports a successful resume check, not in
        // onCreateView.
        initGift()
    }

    /**
     * Sets up the surrounding host chrome through callbackToMain before any content is drawn: nav
     * bar hidden, top bars refreshed, the title taken from the giftbox_title array, and only this
     * fragment shown.
     */
    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(false)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.giftbox_title, false)
        callbackToMain?.refreshMenu()
        callbackToMain?.showOnlyFragment()
    }

    /**
     * Nothing to convert: all content comes from the JSON built into refreshContent.
     */
    override fun convertNecessaryInfo() {}

    override fun setLayout() {}

    override fun setLayoutText() {}

    /**
     * Wires the close button to the host's back handling; ?. makes this a no-op if the view is
     * already gone.
     */
    override fun setListener() {
        //close_btn
        _binding?.closeButton?.setOnClickListener { callbackToMain?.fragmentBackBtnPressed() }
    }

    private var apiJson: JSONObject? = null

    /**
     * Order matters: the loading indicator is shown around initFragment and hidden before
     * refreshContent builds the boxes.
     */
    private fun initGift() {
        callbackToMain?.showLoading()
        initFragment()
        callbackToMain?.hideLoading()
        refreshContent()
    }

    /**
     * Gives a view a rounded-rectangle outline covering its full bounds.
     */
    val outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val left = 0
            val top = 0
            val right = view.width
            val bottom = view.height
            val cornerRadiusDp = 16f // You can adjust the corner radius as per your requirement
            // Converts 16dp to pixels with the screen density, truncated to an int; for example, a
            // density of 3.0 gives 48px.
            val cornerRadiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                cornerRadiusDp,
                resources.displayMetrics
            ).toInt()
            outline.setRoundRect(left, top, right, bottom, cornerRadiusPx.toFloat())
        }
    }

    private fun refreshContent() {
        // Your JSON array as a string
        val jsonString = """
    [
        {
            "color": "f6600f", "titleEn": "Monthly Fee settlement", "data": [
                {
                    "leftEn": "Successful Bill Payment", "rightEn": "Stamps"
                },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  }
            ]
        },
        {
            "color": "6f6f6f", "titleEn": "Monthly Fee settlement", "data": [
                {
                    "leftEn": "Successful Bill Payment", "rightEn": "Stamps"
                },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  }
            ]
        },
        {
            "color": "6f6f6f", "titleEn": "Monthly Fee settlement", "data": [
                {
                    "leftEn": "Successful Bill Payment", "rightEn": "Stamps"
                },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  }
            ]
        },
        {
            "color": "6f6f6f", "titleEn": "Monthly Fee settlement", "data": [
                {
                    "leftEn": "Successful Bill Payment", "rightEn": "Stamps"
                },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  },
                {  "leftEn": "Below HK$90 mobile plan", "rightEn": "1", "rightIconEn": "aaa"  }
            ]
        }
    ]
"""
        // Parse the JSON string into a JSON array
        var jsonArray: JSONArray
        // If parsing fails, the method returns before contentLayout is cleared, so whatever was
        // shown before stays on screen.
        try {
            jsonArray = JSONArray(jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // Clearing first makes repeated calls replace the boxes instead of appending a second
        // copy.
        _binding?.contentLayout?.removeAllViews()

        // Determine the API field suffix based on the user's language; a field without its Zh
        // key reads the En one.
        val lang = if (app.lang == app.LANG_ZH_HK) {
            "Zh"
        } else {
            "En"
        }

        // 遍歷大方格
        val bigBoxCount = jsonArray.length()
        // Each top-level entry becomes one big box; the cast assumes every entry is a JSON object.
        for (bigBoxIndex: Int in 0 until bigBoxCount) {
            // Cast the JSON object back to an JSON object
            val bigBoxObject: JSONObject = jsonArray.get(bigBoxIndex) as JSONObject

            val bigBox = LinearLayout(context)
            val lp: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            // The top margin is set on lp after it is assigned, which still applies because it is
            // the same params object and addView comes later.
            bigBox.layoutParams = lp
            bigBox.orientation = LinearLayout.VERTICAL
            // Only boxes after the first get the gap, so N boxes are separated by N-1 gaps and the
            // first sits flush at the top.
            if (bigBoxIndex > 0) {
                lp.setMargins(
                    0,
                    resources.getDimension(R.dimen.stamp2_how2earn_box_gap).toInt(),
                    0,
                    0
                )
            }
            bigBox.setBackgroundResource(R.drawable.stamp2_how2earn_bigbox)
            _binding?.contentLayout?.addView(bigBox)

            // Clips the children, including the coloured header, to the outline that the default
            // provider derives from the bigbox background, so they follow its shape.
            bigBox.clipToOutline = true

            // 全方格：Title
            val bigBoxHeader = RelativeLayout(context)
            val RelativeLayout_LayoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            RelativeLayout_LayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            bigBoxHeader.setPadding(
                0,
                resources.getDimension(R.dimen.stamp2_how2earn_box_header_padding_tb).toInt(),
                0,
                resources.getDimension(R.dimen.stamp2_how2earn_box_header_padding_tb).toInt()
            )
            bigBoxHeader.setBackgroundResource(R.drawable.stamp2_how2earn_bigbox_header)
            // mutate() gives this header its own drawable state, so tinting one header does not
            // recolour others loaded from the same resource. The cast requires that resource to be
            // a shape (GradientDrawable).
            val drawable = bigBoxHeader.background.mutate() as GradientDrawable
            // The colour is stored without '#', so "f6600f" becomes "#f6600f". A missing key gives
            // white, and a malformed value makes parseColor throw.
            drawable.setColor(Color.parseColor("#" + bigBoxObject.optString("color", "ffffff")))

            bigBoxHeader.gravity = Gravity.CENTER
            bigBoxHeader.layoutParams = RelativeLayout_LayoutParams
            bigBoxHeader.minimumHeight =
                resources.getDimension(R.dimen.stamp2_how2earn_header_min_height).toInt()
            bigBox.addView(bigBoxHeader)

            // 全方格：Title：圖片
            val imageView = ImageView(context)
            // The id exists so the title's RIGHT_OF rule below can refer to this image; without it
            // the title would not be placed beside the image.
            imageView.id = R.id.image
            imageView.setImageResource(R.mipmap.artboard_113_copy_4)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            val imageViewParams = RelativeLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.stamp2_how2earn_header_img_size),
                resources.getDimensionPixelSize(R.dimen.stamp2_how2earn_header_img_size)
            )
            imageViewParams.setMargins(
                resources.getDimension(R.dimen.stamp2_how2earn_box_padding_lr).toInt(),
                0,
                resources.getDimension(R.dimen.stamp2_how2earn_header_img_right).toInt(),
                0
            )
            imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL)
            imageView.layoutParams = imageViewParams
            bigBoxHeader.addView(imageView)

            // 全方格：Title：文字
            val titleTextView = TextView(context)
            // With lang "Zh" this reads "titleZh", falling back to "titleEn", then to an empty
            // string.
            titleTextView.text = bigBoxObject.optString("title" + lang, bigBoxObject.optString("titleEn", ""))
            titleTextView.setTextColor(
                ContextCompat.getColor(
                    app,
                    R.color.color_w
                )
            )
            titleTextView.setTypeface(titleTextView.typeface, Typeface.BOLD)
            titleTextView.gravity = Gravity.CENTER
            // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
            // second time as SP.
            titleTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.stamp2_how2earn_header_text_size)
            )
            val titleTextViewParams = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            titleTextViewParams.setMargins(
                0,
                0,
                resources.getDimension(R.dimen.stamp2_how2earn_box_padding_lr).toInt(),
                0
            )
            titleTextViewParams.addRule(RelativeLayout.RIGHT_OF, imageView.id)
            titleTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL)
            titleTextView.layoutParams = titleTextViewParams
            bigBoxHeader.addView(titleTextView)

            // 遍歷小方格
            val smallBoxArray: JSONArray? = bigBoxObject.optJSONArray("data")
            // A box without a "data" array gets zero rows. The !! below is reached only inside the
            // loop, which runs only when the array is non-null.
            val smallBoxCount = if (null == smallBoxArray) 0 else smallBoxArray.length()
            for (smallBoxIndex: Int in 0 until smallBoxCount) {
                val smallBox = LinearLayout(context)

                val mLinearLayout_LayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Rows reuse the header's top and bottom padding and the box's left and right
                // padding, so the row text lines up with the header image's left margin.
                smallBox.setPadding(
                    resources.getDimension(R.dimen.stamp2_how2earn_box_padding_lr).toInt(),
                    resources.getDimension(R.dimen.stamp2_how2earn_box_header_padding_tb).toInt(),
                    resources.getDimension(R.dimen.stamp2_how2earn_box_padding_lr).toInt(),
                    resources.getDimension(R.dimen.stamp2_how2earn_box_header_padding_tb).toInt()
                )
                smallBox.layoutParams = mLinearLayout_LayoutParams
                smallBox.orientation = LinearLayout.HORIZONTAL
                bigBox.addView(smallBox)

                // 小方格：Value Row
                val valueRow: JSONObject = smallBoxArray!!.getJSONObject(smallBoxIndex)
                // 小方格：Value Row：左側文字
                val leftValueTextView = TextView(context)
                leftValueTextView.text = valueRow.optString("left" + lang, valueRow.optString("leftEn", ""))
                leftValueTextView.setTextColor(
                    ContextCompat.getColor(
                        app,
                        R.color.color_b
                    )
                )
                // Row 0 is drawn bold as the column heading, as in the JSON where it reads
                // "Successful Bill Payment" / "Stamps".
                if (0 == smallBoxIndex) {
                    leftValueTextView.setTypeface(leftValueTextView.typeface, Typeface.BOLD)
                }
                leftValueTextView.gravity = Gravity.LEFT
                leftValueTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.stamp2_how2earn_header_text_size)
                )
                val leftValueTextViewParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // A zero width with weight lets the row split its width: the left text gets 65 of
                // 65+35, which is 65%.
                leftValueTextViewParams.weight = 65f
                leftValueTextView.layoutParams = leftValueTextViewParams
                smallBox.addView(leftValueTextView)

                // 小方格：Value Row：右側複合
                val rightValueCompoundLayout = LinearLayout(context)
                rightValueCompoundLayout.orientation = LinearLayout.HORIZONTAL
                rightValueCompoundLayout.gravity = Gravity.LEFT
                val rightValueCompoundLayoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                rightValueCompoundLayoutParams.weight = 35f
                rightValueCompoundLayout.layoutParams = rightValueCompoundLayoutParams
                smallBox.addView(rightValueCompoundLayout)

                // 小方格：Value Row：右側：圖片
                val isIcon = valueRow.optString("rightIcon" + lang, valueRow.optString("rightIconEn", "")).length > 0
                val isText = valueRow.optString("right" + lang, valueRow.optString("rightEn", "")).length > 0
                // With nothing on the right, its weight drops to 1, so the left text takes 65/66
                // (about 98%) of the row.
                if (!isIcon && !isText) {
                    // 兩者皆無
                    rightValueCompoundLayoutParams.weight = 1f
                }
                // 有右側
                if (isIcon) {
                    val iconImageView = ImageView(context)
                    iconImageView.setImageResource(R.mipmap.artboard_113_copy_4)
                    iconImageView.scaleType = ImageView.ScaleType.FIT_XY
                    val iconImageViewParams = LinearLayout.LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.stamp2_how2earn_stamp_icon_size),
                        resources.getDimensionPixelSize(R.dimen.stamp2_how2earn_stamp_icon_size)
                    )
                    iconImageView.layoutParams = iconImageViewParams
                    rightValueCompoundLayout.addView(iconImageView)
                }
                // 小方格：Value Row：右側：文字
                if (isText) {
                    val rightValueTextView = TextView(context)
                    rightValueTextView.text = valueRow.optString("right" + lang, valueRow.optString("rightEn", ""))
                    rightValueTextView.setTextColor(
                        ContextCompat.getColor(
                            app,
                            R.color.color_b
                        )
                    )
                    if (0 == smallBoxIndex) {
                        rightValueTextView.setTypeface(rightValueTextView.typeface, Typeface.BOLD)
                    }
                    rightValueTextView.gravity = Gravity.LEFT
                    rightValueTextView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.stamp2_how2earn_header_text_size)
                    )
                    val rightValueTextViewParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    // Left padding separates the text from the icon before it, using the same gap
                    // as the header's image-to-title margin.
                    rightValueTextView.setPadding(
                        resources.getDimension(R.dimen.stamp2_how2earn_header_img_right).toInt(),
                        0,
                        0,
                        0
                    )
                    rightValueTextView.layoutParams = rightValueTextViewParams
                    rightValueCompoundLayout.addView(rightValueTextView)
                }
            }
            // An empty strip appended to each box adds bottom spacing of box_padding_tb height
            // under the last row.
            val padBox = LinearLayout(context)
            val padBox_LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.stamp2_how2earn_box_padding_tb).toInt()
            )
            padBox.layoutParams = padBox_LayoutParams
            padBox.orientation = LinearLayout.HORIZONTAL
            bigBox.addView(padBox)

        }
        // After all boxes, a trailing strip one box-gap high is added to the bottom of
        // contentLayout.
        val shadowDummy = LinearLayout(context)
        val shadowDummy_LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.stamp2_how2earn_box_gap).toInt()
        )
        shadowDummy.layoutParams = shadowDummy_LayoutParams
        _binding?.contentLayout?.addView(shadowDummy)
    }

}
