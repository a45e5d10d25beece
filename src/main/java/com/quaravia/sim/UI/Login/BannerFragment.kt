/*
 * Shows a banner image and an optional tappable button, both set up from string arguments.
 * onActivityCreated copies those arguments into lateinit fields, picks the image URL for the
 * current language, and then hands off to initFragment. setLayout places and sizes the button from
 * dp values, sends taps either to callbackToMain or to an ACTION_VIEW intent, and loads the image
 * with Glide. The image URL gets the app version code as a query parameter, and the cache
 * signature comes from SpData. The view binding exists only between onCreateView and
 * onDestroyView, so view access goes through _binding?. calls.
 */
package com.quaravia.sim.UI.Login

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.databinding.FragmentBannerBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature
import java.io.File
import kotlin.math.roundToInt

class BannerFragment : BaseFragment()
{
    lateinit var imgEn: String
    lateinit var imgZh: String
    /**
     * Assigned from imgEn or imgZh according to app.lang, and read by setLayout as the URL to
     * load.
     */
    lateinit var img: String
    lateinit var type: String
    lateinit var typeValue: String
    /**
     * Button left, top, width and height as whole-number dp strings; setLayout multiplies each by
     * display density, e.g. 40 at density 2.5 gives 100 px.
     */
    lateinit var x: String
    lateinit var y: String
    lateinit var width: String
    lateinit var height: String
    lateinit var linkEn: String
    lateinit var linkZh: String
    /**
     * Hex digits with no leading '#'; it defaults to ffffff when absent, and an empty string gives
     * a transparent button.
     */
    lateinit var buttonBgColor: String
    /**
     * When this is "Y", button taps go to callbackToMain.goToNewLogin; any other value, including
     * the default "N", opens the link with ACTION_VIEW.
     */
    lateinit var goSubs: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        imgEn = requireArguments().getString("imgEn") ?: ""
        imgZh = requireArguments().getString("imgZh") ?: ""
        type = requireArguments().getString("type") ?: ""
        typeValue = requireArguments().getString("typeValue") ?: ""
        x = requireArguments().getString("posX") ?: ""
        y = requireArguments().getString("posY") ?: ""
        width = requireArguments().getString("posWidth") ?: ""
        height = requireArguments().getString("posHeight") ?: ""
        linkEn = requireArguments().getString("linkEn") ?: ""
        linkZh = requireArguments().getString("linkZh") ?: ""
        buttonBgColor = requireArguments().getString("buttonBgColor") ?: "ffffff"
        goSubs = requireArguments().getString("goSubs") ?: "N"

        if (app.lang == app.LANG_EN_HK) {
            img = imgEn
        } else if (app.lang == app.LANG_ZH_HK) {
            img = imgZh
        }

        // Called last so every lateinit field above is assigned before any further setup runs.
        initFragment()
    }

    private var _binding: FragmentBannerBinding? = null

    /**
     * Returns the largest power of two that keeps the halved image at or above the requested size,
     * e.g. for 4000x3000 with a request of 1000x750 the halves are 2000x1500, so the sample size
     * doubles to 2 and then 4, and stops there because 2000/4 = 500 is below 1000.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // An image that already fits inside the request gets 1, meaning no downsampling.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        _binding = FragmentBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    private fun setImage(result: File, imageName: String) {
        Glide.with(_binding?.bannerImg?.context).load(result).diskCacheStrategy(DiskCacheStrategy.ALL).into(_binding?.bannerImg)
    }

    override fun setLayout() {
        // The button appears only when an English link exists; a Chinese link on its own leaves
        // the button hidden.
        if (linkEn.isNotEmpty()) {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            val scale = metrics.density
            _binding?.button?.visibility = View.VISIBLE
            if (buttonBgColor.isNotEmpty()) {
                Log.d("DEBUGGGG", buttonBgColor)
                // "ffffff" becomes "#ffffff"; Color.parseColor throws IllegalArgumentException on
                // text it cannot read.
                _binding?.button?.setBackgroundColor(Color.parseColor("#" + buttonBgColor))
            } else {
                _binding?.button?.setBackgroundColor(Color.TRANSPARENT)
            }
            // The cast requires the button's parent to be a RelativeLayout.
            val params: RelativeLayout.LayoutParams =
                _binding?.button?.layoutParams as RelativeLayout.LayoutParams
            // Only the left and top margins are set, from x and y; Integer.parseInt needs
            // whole-number strings here.
            params.setMargins(
                ((Integer.parseInt(x) * scale).roundToInt()),
                ((Integer.parseInt(y) * scale).roundToInt()),
                0,
                0
            )
            params.height = ((Integer.parseInt(height) * scale).roundToInt())
            params.width = ((Integer.parseInt(width) * scale).roundToInt())

            _binding?.button?.setOnClickListener {
                // The link is chosen when the button is tapped, so a later language change takes
                // effect; any language other than zh-HK uses the English link.
                val link = if (app.lang == app.LANG_ZH_HK) {
                    linkZh
                } else {
                    linkEn
                }

                if (goSubs == "Y") {
                    callbackToMain?.goToNewLogin(link)
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            }
        } else {
            _binding?.button?.visibility = View.GONE
        }

        // If the version lookup below fails, this stays "apv=" and the URL carries an empty value.
        var apv = "apv="

        try {
            // From API 33 getPackageInfo takes PackageInfoFlags; older releases take an int flag.
            val pinfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireActivity().packageManager.getPackageInfo(
                    requireActivity().packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                requireActivity().packageManager.getPackageInfo(
                    requireActivity().packageName,
                    0
                )
            }

            // longVersionCode exists from API 28; older releases fall back to the int versionCode.
            apv += if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pinfo.longVersionCode
            } else {
                pinfo.versionCode
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val imgUrl = img.toString()

        val formattedImg = if (imgUrl.contains(".") && imgUrl.contains("?")) {
            val questionMarkIndex = imgUrl.indexOf("?")
            // The search runs backward from the '?', so only a dot before the query counts.
            val dotIndex = imgUrl.lastIndexOf(".", questionMarkIndex)

            // A "?" after the last "." of the path is taken as an existing query: "b.png?v=2" becomes
            // "b.png?v=2&apv=5", and "b.png" becomes "b.png?apv=5".
            if (dotIndex < questionMarkIndex) {
                (imgUrl + "&" + apv)
            } else {
                (imgUrl + "?" + apv)
            }
        } else {
            (imgUrl + "?" + apv)
        }

        ALog.d("formattedImg", "formattedImg = " + formattedImg)


        ALog.d(
            "image",
            "oldSignature = " + SpData.getProfilePicSignature(app)
        )
        // Glide adds the stored banner signature to its cache key, so changing that value forces a
        // fresh download even with DiskCacheStrategy.ALL; the apv parameter changes the key once
        // per app version.
        val signature = StringSignature(SpData.getBannerSignature(app))
        Glide.with(context).load(formattedImg).diskCacheStrategy(DiskCacheStrategy.ALL).signature(signature).into(_binding?.bannerImg)
    }

    override fun setListener() {
        _binding?.bannerImg?.setOnClickListener {

        }
    }
}
