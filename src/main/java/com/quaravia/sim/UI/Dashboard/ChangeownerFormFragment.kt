/*
 * Lists the ownership-change form images the server reports and lets the user download one to the
 * public Downloads folder. On onResumeCheckingSuccess it shows a loading state, asks the server
 * for the forms, and turns the "images" array into ChangeownershipForm entries in
 * changeownerFormList. It then builds a fresh adapter over that list on the UI thread. Tapping a
 * row requests that form's image URL. If one comes back, it asks for storage or media permission
 * through TedPermission. Once permission is granted, it queues a DownloadManager request and shows
 * an info dialog with the target path.
 */
package com.quaravia.sim.UI.Dashboard

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravia.sim.R
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.UI.NotificationCenter.ChangeownerFormAdapter
import com.quaravia.sim.UI.NotificationCenter.ChangeownerFormAdapterCallback
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.ChangeownershipForm
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentChangeownerFormBinding
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

class ChangeownerFormFragment : BaseFragment() {
    private var _binding: FragmentChangeownerFormBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * The adapter holds this same list, and a row's position indexes straight into it. It is
     * cleared and refilled on every successful response.
     */
    private val changeownerFormList = ArrayList<ChangeownershipForm>()
    private var changeownerAdapter: ChangeownerFormAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChangeownerFormBinding.inflate(inflater, container, false)
        return binding.root

    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        callbackToMain?.showLoading()
        // Throws if the fragment is no longer attached to an activity when this runs.
        LoginApiRequest.checkChangeOwnershipFormExist(app, activity!! as BaseActivity, object: CommonCallback {
            override fun onSuccess(response: Any?) {
                callbackToMain?.hideLoading()
                val obj = response as JSONObject
                // optJSONArray returns null when the key is missing or is not an array. That case
                // falls back to an empty array, so the list ends up empty.
                var images = obj.optJSONArray("images")
                if(images == null) images = JSONArray()


                // Without clearing, each resume would append the same forms again.
                changeownerFormList.clear()

                for(i in 0 until images.length()){
                    val formJson = images.optJSONObject(i)
                    // Missing fields become empty strings rather than failing the parse.
                    val formId = formJson.optString("id", "")
                    val catId = formJson.optString("cat1_id", "")
                    val date = formJson.optString("date_create", "")

                    changeownerFormList.add(ChangeownershipForm(formId, catId, date))
                }


                // If the fragment has detached, activity is null and the list is simply not built.
                activity?.runOnUiThread {
                    initListview()
                }

            }

            override fun onSuccessButFailResult(response: Any?) {
                super.onSuccessButFailResult(response)
            }

            override fun onFailOkBtnClicked() {

            }
        })


    }


    override fun convertNecessaryInfo() {

    }

    override fun setLayoutBeforeNetworkRequest() {

    }

    override fun setLayout() {

    }

    private fun initListview(){

        // A new adapter is created on every call, replacing the previous one.
        changeownerAdapter = ChangeownerFormAdapter(this, changeownerFormList, object: ChangeownerFormAdapterCallback{
            override fun onClick(position: Int) {
                val changeownerFormObj = changeownerFormList[position]

                var read_mdeia_permission = Manifest.permission.READ_EXTERNAL_STORAGE
                var write_media_permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                // From API 33 the storage permissions are replaced by READ_MEDIA_IMAGES, so both
                // requested permissions are then that one permission.
                if (Build.VERSION.SDK_INT >= 33) {
                    read_mdeia_permission = Manifest.permission.READ_MEDIA_IMAGES
                    write_media_permission = Manifest.permission.READ_MEDIA_IMAGES
                }


                LoginApiRequest.checkChangeOwnershipFormImage(
                    changeownerFormObj,
                    app,
                    activity!! as BaseActivity,
                    object : CommonCallback{
                        override fun onSuccess(response: Any?) {
                            val obj = response as JSONObject
                            val image_url = obj.optString("image_url", "")

                            // With no URL returned, the tap does nothing further.
                            if(image_url == "") return

                            // The fragment may have detached while the request was in flight. In
                            // that case, stop here.
                            val act = activity ?: return
                            TedPermission.with(act)
                                .setPermissionListener(object :
                                    PermissionListener {
                                    override fun onPermissionDenied(deniedPermissions: List<String>) {

                                    }

                                    override fun onPermissionGranted() {


                                        // The millisecond timestamp keeps successive downloads
                                        // from sharing a name, giving names like
                                        // "Birdie_<millis>.jpg".
                                        val title = "Birdie_" + System.currentTimeMillis() + ".jpg"

                                        // Only used for the message below; it mirrors the
                                        // Downloads/title destination set on the request.
                                        val file_path_text = "Download/$title"

                                        val downloadManager =
                                            act.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                                        val uri = Uri.parse(image_url)

                                        // The download may use Wi-Fi or mobile data and is saved
                                        // under the public Downloads directory with the generated
                                        // title.
                                        val request = DownloadManager.Request(uri)
                                            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                                            .setDestinationInExternalPublicDir(
                                                Environment.DIRECTORY_DOWNLOADS,
                                                title
                                            )


                                        // The returned download id is not kept. The dialog below
                                        // appears as soon as the download is queued, not when it
                                        // finishes.
                                        downloadManager.enqueue(request)


                                        // "##1" in the localized text is replaced with the
                                        // displayed path.
                                        val downloaded_text = app.getTextByLang(R.array.myplan_document_downloaded)
                                        callbackToMain?.showInfoDialog(
                                            downloaded_text.replace("##1", file_path_text)

                                        )
                                    }
                                })
                                .setPermissions(
                                    read_mdeia_permission,
                                    write_media_permission
                                )
                                .check()
                        }


                    })
            }
        })





        // Safe calls skip the setup if the view has been destroyed before the response arrived.
        _binding?.changeownerFormRecyclerView?.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        _binding?.changeownerFormRecyclerView?.adapter = changeownerAdapter
    }
}
