/*
 * Wraps the account-settings requests to the Birdie backend. Each public function puts an "action"
 * key and its parameters in a string map, sends the map through BirdieSpecific.call, and reports
 * to a CommonCallback: onSuccess carries the result, and onFailOkBtnClicked signals failure in
 * most functions. getPersonalInfo chains up to three requests (session info, account refresh,
 * sensitive account query) and caches profile fields in SpData before building a PersonalInfo.
 * updateProfileInfo runs the email and nickname duplicate checks one after another before the
 * private updateInfo, which sends an account update and then, when the account has a line, a line
 * update. State is shared through SpData and fields on BirdieApplication such as accountInfo,
 * lineInfo, pendingInfo and creditCardInfo.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.Setting.CreditCardInfo
import com.quaravia.sim.birdieNetwork.ApiDataType.Setting.PersonalInfo
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import java.util.Calendar
import org.json.JSONObject

/**
 * Holds no state of its own; every value it keeps is written to SpData or to the BirdieApplication
 * passed in, so results outlive each request.
 */
object SettingApiRequest {
    /**
     * Delivers a PersonalInfo to callback.onSuccess. When the session reports at least one line,
     * the names, address and birth date are filled from two more nested requests. Otherwise every
     * field is blank except the server date. A failure at any level of the chain ends in
     * callback.onFailOkBtnClicked.
     */
    fun getPersonalInfo(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback){
        val arrayPair = HashMap<String, String>()
        arrayPair["action"] = BirdieSpecific.GETSESSIONINFO
        BirdieSpecific.call(app, activity, arrayPair, object: ApiCallback{
            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                // The cast throws if the response is not a JSONObject, and getString throws a
                // JSONException when profile_pic, nickname or email is missing; optString instead
                // falls back to the given default.
                val output = response as JSONObject
                val profilePic = output.getString("profile_pic")
                val nickname = output.getString("nickname")
                val contactEmail = output.getString("email")
                val emailVerified = output.optString("email_verified", "")
                val pendingEmail = output.optString("email_pending", "")
                // Calendar time.time is epoch milliseconds, so each successful fetch stores a new,
                // larger signature string for the profile picture.
                val signature = Calendar.getInstance().time.time.toString()

                // These writes happen before the line check, so the cached profile fields are
                // refreshed on both branches below.
                SpData.setProfilePic(activity, profilePic)
                SpData.setNickname(activity, nickname)
                SpData.setContactEmail(activity, contactEmail)
                SpData.setEmailVerified(activity, emailVerified)
                SpData.setProfilePicSignature(app, signature)
                SpData.setSpString(app, SpData.SP_DATA_PENDING_EMAIL, pendingEmail)

                val lines = output.getJSONArray("lines")
                var contactMobileNumber = ""
                // The top-level msisdn is only a default; when the lines array is non-empty it is
                // replaced by the first line's msisdn, and later by that line's contact.
                contactMobileNumber = output.optString("msisdn", "")
                // Only index 0 of the lines array is ever read, so with several lines the first
                // one decides the contact number.
                if (lines.length() != 0){
                    val line = lines.getJSONObject(0)
                    contactMobileNumber = line.getString("msisdn")
                    SpData.setContactMobile(app, contactMobileNumber)

                    // Refreshes the account before the sensitive query; getJSONObject(0) on its
                    // lines array throws a JSONException if the refreshed account has no lines.
                    LoginApiRequest.refreshAccount(app, activity, object: CommonCallback{
                        override fun onSuccess(response: Any?) {
                            // the line's contact number replaces the msisdn
                            val output = response as JSONObject
                            val lines = output.getJSONArray("lines")
                            val line = lines.getJSONObject(0)
                            // optString without a default returns an empty string when "contact"
                            // is absent, so the stored contact mobile can become "" here.
                            contactMobileNumber = line.optString("contact")
                            SpData.setContactMobile(app, contactMobileNumber)

                            // Third request in the chain; its first line supplies the name,
                            // address and birth date fields, each defaulting to "" when absent.
                            val arrayPair = HashMap<String,String>()
                            arrayPair["action"] = BirdieSpecific.ACCTQUERYSENS
                            BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
                                override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                                    val output = response as JSONObject
                                    val serverDate = output.getString("server_date")
                                    val lines = output.getJSONArray("lines")
                                    val line = lines.getJSONObject(0)
                                    val area = line.optString("area", "")
                                    val district = line.optString("district", "")
                                    val addr1 = line.optString("addr1", "")
                                    val addr2 = line.optString("addr2", "")
                                    val nameTitle = line.optString("name_title", "")
                                    val nameFirst = line.optString("name_first", "")
                                    val nameLast = line.optString("name_last", "")
                                    val nameZh = line.optString("name_zh", "")
                                    val dob = line.optString("dob", "")

                                    // The ID fields are not taken from this response: the type
                                    // comes from SpData and the rest from app.accountInfo, each ""
                                    // when accountInfo is null.
                                    val idType = SpData.getIdType(app)
                                    val idCodeMask = app.accountInfo?.idCodeMask ?: ""
                                    val idImage = app.accountInfo?.idImage ?: ""
                                    val idImageApproval = app.accountInfo?.idImageApproval ?: ""

                                    // PersonalInfo takes its arguments by position, so the order
                                    // here must match its constructor; the sixth argument is
                                    // always "".
                                    val personalInfo = PersonalInfo(
                                        serverDate,
                                        nameTitle,
                                        nameFirst,
                                        nameLast,
                                        contactMobileNumber,
                                        "",
                                        dob,
                                        idType,
                                        idCodeMask,
                                        area,
                                        district,
                                        addr1,
                                        addr2,
                                        idImage,
                                        idImageApproval,
                                        nameZh ?: ""
                                    )
                                    // Only this innermost success reaches the caller on the line
                                    // branch, after all three requests have completed.
                                    callback.onSuccess(personalInfo)
                                }

                                override fun onFail() {
                                    callback.onFailOkBtnClicked()
                                }

                            })
                        }

                        // A failed account refresh skips the sensitive query and goes straight to
                        // the caller's failure path.
                        override fun onFailOkBtnClicked() {
                            callback.onFailOkBtnClicked()
                        }

                    })


                } else{
                    // With no lines only server_date is required, and getString throws if it is
                    // missing.
                    val serverDate = output.getString("server_date")

                    val personalInfo = PersonalInfo(
                        serverDate,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )

                    // The !! throws a NullPointerException if app.lineInfo is null. When the
                    // locally held line list is empty, a pending-provisioning record is fetched
                    // and kept in app.pendingInfo before the caller is answered.
                    if (app.lineInfo!!.size == 0) {
                        val arrayPair = HashMap<String,String>()
                        arrayPair["action"] = BirdieSpecific.ACCTPROVPENDRECORD
                        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
                            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                                val output = response as JSONObject
                                app.pendingInfo = output
                                callback.onSuccess(personalInfo)
                            }

                            override fun onFail() {
                                callback.onFailOkBtnClicked()
                            }

                            // Overrides the detailed failure handler: LOGIN_FAIL is treated as
                            // success with the blank PersonalInfo, and any other error type goes
                            // to the inherited ApiCallback handling.
                            override fun onFail(
                                app: BirdieApplication,
                                activity: BaseActivity,
                                apiError: ApiError,
                                disableErrorPrompt: Boolean
                            ) {
                                if (apiError.error.type == AppError.Type.LOGIN_FAIL){
                                    callback.onSuccess(personalInfo)
                                } else{
                                    super.onFail(app, activity, apiError, disableErrorPrompt)
                                }
                            }

                        })
                    } else{
                        // The local line list is non-empty although the session reported none, so
                        // the blank info is returned without another request.
                        callback.onSuccess(personalInfo)
                    }
                }
            }

            // A failure of the first session request ends the whole chain here.
            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        })
    }

    /**
     * The callback receives a Boolean that is true only for the exact string "Y"; "N", "y" or any
     * other value gives false. addMobileInfoId is passed through unchanged to BirdieSpecific.call.
     */
    fun getPushPreference(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, addMobileInfoId: Boolean = true) {
        val arrayPair = HashMap<String,String>()
        arrayPair["action"] = BirdieSpecific.GETPUSHPREF
        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                val output = response as JSONObject
                val promotion = output.getString("promotion") == "Y"
                callback.onSuccess(promotion)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        }, addMobileInfoId = addMobileInfoId)
    }

    /**
     * The parsed card is stored on app.creditCardInfo and the callback only gets null, so callers
     * read the app field afterwards. The masked number, holder and expiry are all required, and
     * getString throws if any of them is missing.
     */
    fun getCreditCardInfo(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        val arrayPair = HashMap<String,String>()
        arrayPair["action"] = BirdieSpecific.ACCTQUERYSENS

        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                val output = response as JSONObject
                val creditCardInfo = output.getJSONArray("lines").getJSONObject(0)
                val maskedCcNo = creditCardInfo.getString("masked_cc_no")
                val maskedCcHolder = creditCardInfo.getString("masked_cc_holder")
                val maskedCcExpdt = creditCardInfo.getString("masked_cc_expdt")

                val creditCard = CreditCardInfo(maskedCcNo, maskedCcHolder, maskedCcExpdt)
                // Overwrites any card previously held on the application object.
                app.creditCardInfo = creditCard
                callback.onSuccess(null)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        })
    }

    /**
     * Runs the account update first and the line update second, and the second step only runs
     * after the first succeeds.
     */
    private fun updateInfo(app: BirdieApplication,
                                  activity: BaseActivity,
                                  callback: CommonCallback,
                                  nickname: String,
                                  contactEmail: String,
                                  profilePic: String = "",
                                  contactMobile: String,
                                  addr1: String?,
                                  addr2: String?,
                                  district: String?,
                                  hkidPhoto: String?,
                                  userTitle: String = "",
                                  lastName: String = "",
                                  firstName: String = "",
                                  dob: String = "",
                                  idType: String = "",
                                  idString: String = "") {
        val arrayPair = HashMap<String, String>()
        arrayPair["action"] = BirdieSpecific.ACCTUPDATEVE
        // Empty email, mobile or nickname strings are left out of the request, while profile_pic
        // is always sent, as "" when the caller gives none.
        if (contactEmail.isNotEmpty()) arrayPair["email"] = contactEmail
        if (contactMobile.isNotEmpty()) arrayPair["msisdn"] = contactMobile
        if (nickname.isNotEmpty()) arrayPair["nickname"] = nickname
        arrayPair["profile_pic"] = profilePic
        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
            override fun onSuccess(response: Any?, isCachedResult: Boolean) {

                // Accounts without a line finish after the account update alone.
                if (Account.isNoLine(app)) { // no line yet, nothing more to update
                    callback.onSuccess(null)
                } else { // update the line details as well
                    // Example: contactMobile "", all three address values non-null and hkidPhoto
                    // null give count 1, so the line update is sent with addr1, addr2 and
                    // district.
                    var count = 0 // number of line fields to update
                    val lineArrayPair = HashMap<String, String>()
                    lineArrayPair["action"] = BirdieSpecific.LINEUPDATE
                    if (contactMobile.isNotEmpty()) {
                        count++
                        lineArrayPair["contact"] = contactMobile
                    }
                    // The address counts as a change only when all three parts are non-null; if
                    // any one is null, none of them is added in this block.
                    if (addr1 != null && addr2 != null && district != null) {
                        count++
                        lineArrayPair["addr1"] = addr1
                        lineArrayPair["addr2"] = addr2
                        lineArrayPair["district"] = district
                    }
                    // For a paired line that is not pending payment, each non-null address part is
                    // added on its own but count is not raised. Example: only addr1 given with no
                    // mobile or photo leaves count at 0, so nothing is sent.
                    if (Account.isIccidPaired(app) && !Account.isNoLine(app) && !Account.isLinePendingPayment(app)) {
                        if (addr1 != null) {
                            lineArrayPair["addr1"] = addr1
                        }
                        if (addr2 != null) {
                            lineArrayPair["addr2"] = addr2
                        }
                        if (district != null) {
                            lineArrayPair["district"] = district
                        }
                    }
                    // A non-null photo string is sent as id_image and counts as a change even when
                    // it is empty.
                    if (hkidPhoto != null) {
                        count++
                        lineArrayPair["id_image"] = hkidPhoto
                    }

                    if (count > 0) {    //only call the LINEUPDATE when there are changes
                        BirdieSpecific.call(app, activity, lineArrayPair, object : ApiCallback{
                            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                                callback.onSuccess(null)
                            }

                            override fun onFail() {
                                callback.onFailOkBtnClicked()
                            }

                        })
                    } else {
                        // The account update has already succeeded, so the caller is told of
                        // success even though no line request was made.
                        callback.onSuccess(null)
                    }
                }
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        })
    }

    /**
     * Checks are made only for values that differ from the SpData cache and are non-empty.
     * Example: if the cached nickname is "ann" and "ann" is passed, CHKNICKNAME is skipped. The
     * email check always runs before the nickname check, and any failed check stops the chain
     * before updateInfo.
     */
    fun updateProfileInfo(app: BirdieApplication,
                          activity: BaseActivity,
                          callback: CommonCallback,
                          nickname: String,
                          contactEmail: String,
                          profilePic: String = "",
                          contactMobile: String,
                          addr1: String?,
                          addr2: String?,
                          district: String?,
                          hkidPhoto: String?,
                          userTitle: String = "",
                          lastName: String = "",
                          firstName: String = "",
                          dob: String = "",
                          idType: String = "",
                          idString: String = "") {

        //duplicated email check
        if (SpData.getContactEmail(app) != contactEmail && contactEmail != "") {
            val arrayPair = HashMap<String,String>()
            arrayPair["action"] = BirdieSpecific.CHKEREGEMAIL
            arrayPair["email"] = contactEmail
            // Only a successful email check leads on to the nickname check or the update.
            BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
                override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                    // do nickname check
                    if (SpData.getNickname(app) != nickname && nickname != "") {
                        // A new map that shadows the outer arrayPair, so the email parameters are
                        // not carried into the nickname check.
                        val arrayPair = HashMap<String,String>()
                        arrayPair["action"] = BirdieSpecific.CHKNICKNAME
                        arrayPair["nickname"] = nickname

                        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
                            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                                // All arguments are forwarded by position, so their order must
                                // follow updateInfo's parameter list.
                                updateInfo(app, activity, callback, nickname, contactEmail, profilePic, contactMobile, addr1, addr2, district, hkidPhoto, userTitle, lastName, firstName, dob, idType, idString)
                            }

                            override fun onFail() {
                                callback.onFailOkBtnClicked()
                            }

                        })
                    } else {
                        updateInfo(app, activity, callback, nickname, contactEmail, profilePic, contactMobile, addr1, addr2, district, hkidPhoto, userTitle, lastName, firstName, dob, idType, idString)
                    }
                }

                override fun onFail() {
                    callback.onFailOkBtnClicked()
                }

            })
        } else {
            //duplicated nickname check
            if (SpData.getNickname(app) != nickname && nickname != "") {
                val arrayPair = HashMap<String,String>()
                arrayPair["action"] = BirdieSpecific.CHKNICKNAME
                arrayPair["nickname"] = nickname

                BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
                    override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                        updateInfo(app, activity, callback, nickname, contactEmail, profilePic, contactMobile, addr1, addr2, district, hkidPhoto, userTitle, lastName, firstName, dob, idType, idString)
                    }

                    override fun onFail() {
                        callback.onFailOkBtnClicked()
                    }

                })
            } else {
                //do the update here
                updateInfo(app, activity, callback, nickname, contactEmail, profilePic, contactMobile, addr1, addr2, district, hkidPhoto, userTitle, lastName, firstName, dob, idType, idString)
            }
        }
    }

    /**
     * Uses the same ACCTUPDATEVE action as updateInfo but sends only trk_flag, and the empty
     * default is sent as well.
     */
    fun updateProfileTrkFlag(app: BirdieApplication,
                          activity: BaseActivity,
                          callback: CommonCallback,
                          trkFlag: String = "") {
        val arrayPair = HashMap<String,String>()
        arrayPair["action"] = BirdieSpecific.ACCTUPDATEVE
        arrayPair["trk_flag"] = trkFlag
        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                callback.onSuccess(null)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        })
    }

    /**
     * Encodes the flag as "Y" or "N", the same strings getPushPreference reads back.
     */
    fun updatePreference(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, needPush: Boolean, addMobileInfoId: Boolean = true) {
        val arrayPair = HashMap<String,String>()
        arrayPair["action"] = BirdieSpecific.UPDPUSHPREF
        arrayPair["promotion"] = if (needPush) "Y" else "N"
        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                callback.onSuccess(null)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        }, addMobileInfoId = addMobileInfoId)
    }

    /**
     * Turns autopay off with "N". The no-argument onFail override is empty, so the callback is
     * only ever invoked on success.
     */
    fun removeCreditcard(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback) {
        val arrayPair = HashMap<String,String>()
        arrayPair["action"] = BirdieSpecific.SETAUTOPAY
        arrayPair["autopay"] = "N"

        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                callback.onSuccess(null)
            }

            override fun onFail() {

            }

        })
    }

    /**
     * Uses ACCTUPDATE rather than ACCTUPDATEVE and asks BirdieSpecific.call to show loading. As
     * with removeCreditcard, the callback hears only of success.
     */
    fun changeLang(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, lang: String) {
        val arrayPair = HashMap<String,String>()
        arrayPair["action"] = BirdieSpecific.ACCTUPDATE
        arrayPair["lang"] = lang

        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                callback.onSuccess(null)
            }

            override fun onFail() {

            }

        }, showLoading = true)
    }

    /**
     * Re-sends the email through ACCTUPDATEVE. On success it is stored under the same
     * pending-email key that getPersonalInfo fills from email_pending.
     */
    fun resendVerifyEmail(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, email: String) {
        val arrayPair = HashMap<String,String>()
        arrayPair["action"] = BirdieSpecific.ACCTUPDATEVE
        arrayPair["email"] = email

        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                SpData.setSpString(app, SpData.SP_DATA_PENDING_EMAIL, email)
                callback.onSuccess(null)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        })
    }

    /**
     * Both the new and the existing password go in one request. Errors are handled by a custom
     * detailed onFail instead of the caller's failure callback.
     */
    fun changePw(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, newPwd: String, oldPwd: String) {
        val arrayPair = HashMap<String,String>()
        arrayPair["action"] = BirdieSpecific.CHGPWD
        arrayPair["pwd"] = newPwd
        arrayPair["pwd_existing"] = oldPwd

        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                callback.onSuccess(null)
            }

            override fun onFail() {

            }

            override fun onFail(
                app: BirdieApplication,
                activity: BaseActivity,
                apiError: ApiError,
                disableErrorPrompt: Boolean
            ) {
                // Loading is hidden before any check, so it also disappears when error prompts are
                // disabled.
                if (activity is FragmentCallback) activity.hideLoading()
                if (!disableErrorPrompt) {
                    // A LOGIN_FAIL error here is shown with the setting_invalid_pass dialog rather
                    // than the inherited handling.
                    if (apiError.error.type == AppError.Type.LOGIN_FAIL) {
                        if (activity is FragmentCallback) activity.showInfoDialog(R.array.setting_invalid_pass)
                    } else if (apiError.error.type == AppError.Type.LOGIN_FAIL_MORE_5_TIMES) {
                        // After repeated failures the dialog offers the forgot-password page on
                        // confirm and does nothing on cancel, with a back label on the cancel
                        // button.
                        if (activity is FragmentCallback) activity.showInfoDialog(R.array.error_ott_login_blocked, R.array.login_forgot_pass_btn, object: DialogOnClickCallback {
                            override fun onConfirmClicked() {
                                activity.goToForgotPasswordWeb()
                            }

                            override fun onCancelClicked() {

                            }

                        }, true, cancelBtn = R.array.common_btn_back)
                    } else {
                        // Any other error type falls back to the inherited ApiCallback handling.
                        super.onFail(app, activity, apiError, disableErrorPrompt)
                    }
                }
            }

        })
    }

    /**
     * The same CHKEREGEMAIL check used in updateProfileInfo, run on its own; success passes null
     * and failure goes to onFailOkBtnClicked.
     */
    fun checkEmailDuplicate(app: BirdieApplication, activity: BaseActivity, callback: CommonCallback, email: String) {
        val arrayPair = HashMap<String, String>()
        arrayPair["action"] = BirdieSpecific.CHKEREGEMAIL
        arrayPair["email"] = email
        BirdieSpecific.call(app, activity, arrayPair, object : ApiCallback{
            override fun onSuccess(response: Any?, isCachedResult: Boolean) {
                callback.onSuccess(null)
            }

            override fun onFail() {
                callback.onFailOkBtnClicked()
            }

        })
    }
}
