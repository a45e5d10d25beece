/*
 * Provides stateless helpers used across the app: date parsing and display, text input filters and
 * validators, a check-digit validator that also normalises ID numbers, QR-code bitmap rendering,
 * installed-package and store lookups, and JSON bodies describing the device and stored session.
 * Most date helpers follow one path: they parse a server string with a fixed English-locale
 * pattern, then format it in a locale chosen by app.lang, and they return an empty string or null
 * when parsing fails. parseNotificationTime is the most involved method; it picks a relative label
 * from calendar-day numbers that localDayNumber computes. isHKID depends on isLetterOnly to split
 * its prefix, and getUserInfoJson embeds getAppVersionString.
 */
package com.quaravia.sim.Common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * Holds no state. Each method builds its own SimpleDateFormat or Regex, so no formatter object is
 * shared between calls or threads.
 */
object CommonTools {

    /**
     * Opens the store page for packageName. An empty name falls back to the Play services package.
     */
    fun callMarketPlace(activity: Activity,
                        packageName: String = "") {
        var packageName = packageName
        if (packageName == "") {
            packageName = "com.google.android.gms"
        }

        // The market: scheme needs an installed store app. When no activity handles it,
        // ActivityNotFoundException sends the call to the web URL instead. Both launches use
        // request code 1, so any result arrives in the caller's onActivityResult with that code.
        try {
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")), 1)
        } catch (e: ActivityNotFoundException) {
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")), 1)
        }

    }

    /**
     * Counts only ASCII letters (A–Z, a–z). Accented or non-Latin letters do not count, and an
     * empty string returns false.
     */
    fun containsLetter(str: String): Boolean {
        // check if the String contains any alphabets
        var ch: Char
        var bool = false
        for (element in str) {
            ch = element
            if ((ch.code in 65..90) || (ch.code in 97..122)) {
                bool = true
                break
            }
        }
        return bool
    }

    /**
     * Formats the device's current time as d/M/yyyy in the device's default time zone. When
     * app.lang is not LANG_EN_HK, the Traditional Chinese locale is used.
     */
    fun currentDate(app: BirdieApplication): String {

        val c = Calendar.getInstance()
        val df = SimpleDateFormat("d/M/yyyy", if (app.lang != app.LANG_EN_HK) Locale.TRADITIONAL_CHINESE else Locale.ENGLISH)
        val outputText: String

        try {
            outputText = df.format(c.time)
            return outputText
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""

    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" string to d/M/yyyy and drops the time. Empty input and
     * unparseable input both return "".
     */
    fun dobToCommonDateFormat(app: BirdieApplication, time: String): String {
        if (time == "") {
            return ""
        }


        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("d/M/yyyy", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
        val outputText: String

        try {
            val date = inputFormat.parse(time)
            outputText = outputFormat.format(date!!)
            return outputText
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""

    }

    /**
     * On API 24 and above, compact mode puts block elements on single line breaks, and CSS colour
     * names in style attributes are honoured. Older devices use the one-argument parse.
     */
    @SuppressLint("InlinedApi")
    fun fromHtml(source: String?): Spanned {
        val result: Spanned
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_OPTION_USE_CSS_COLORS)
        } else {
            result = Html.fromHtml(source)
        }
        return result
    }

    /**
     * Produces a slash-separated agent string from device model and OS release. getUserInfoJson
     * sends it as "userAgent".
     */
    fun getAppVersionString(): String {
        return "QuaraVia/Android/" + Build.MODEL + "/" + Build.VERSION.RELEASE + "/1138"

    }

    /**
     * Builds a new filter on every read of the property. When nothing in the range is above code
     * 127, it returns null, which tells the framework to keep the typed text unchanged.
     */
    val asciiFilter: InputFilter get() {
        return InputFilter { source, start, end, _, _, _ ->
            var newStr: String? = null
            // remove every non-ASCII character from the input
            var i = start
            while (i < end) {
                if (source[i].code > 127) {
                    // The source is copied to a String only on the first non-ASCII character
                    // found. After that, each hit removes every occurrence of that character from
                    // the copy.
                    newStr = if (newStr != null) newStr else source.toString()
                    newStr = newStr.replace("" + source[i], "")
                }
                i++
            }
            newStr
        }
    }

    /**
     * Scans the inserted range only until it finds an uppercase character, then lowercases the
     * whole range in one step. If no character is uppercase, it returns null and the input is
     * accepted as typed.
     */
    val forceLowercaseFilter: InputFilter get() {
        return InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
            for (i in start until end) {
                val result = source[i]
                if (Character.isUpperCase(result)) {

                    // Get original characters
                    val v = CharArray(end - start)
                    TextUtils.getChars(source, start, end, v, 0)

                    // To lowercase
                    val s = String(v).lowercase(Locale.ROOT)

                    // When the input carries spans (styling, composing state), they are copied
                    // onto the lowercased text so they survive the replacement.
                    if (source is Spanned) {

                        // Copy the spans from the source to the new string
                        val sp = SpannableString(s)
                        TextUtils.copySpansFrom(source,
                                start, end, null, sp, 0)

                        // Return the new string
                        return@InputFilter sp
                    } else {

                        // Return the new string
                        return@InputFilter s
                    }
                }
            }
            null
        }
    }

    /**
     * Mirrors forceLowercaseFilter. It triggers on the first lowercase character, and it
     * uppercases with the default locale rather than Locale.ROOT.
     */
    val forceUppercaseFilter: InputFilter get() {
        return InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
            for (i in start until end) {
                val result = source[i]
                if (Character.isLowerCase(result)) {

                    // Get original characters
                    val v = CharArray(end - start)
                    TextUtils.getChars(source, start, end, v, 0)

                    // To uppercase
                    val s = String(v).uppercase(Locale.getDefault())

                    if (source is Spanned) {

                        // Copy the spans from the source to the new string
                        val sp = SpannableString(s)
                        TextUtils.copySpansFrom(source,
                                start, end, null, sp, 0)

                        // Return the new string
                        return@InputFilter sp
                    } else {

                        // Return the new string
                        return@InputFilter s
                    }
                }
            }
            null
        }
    }

    /**
     * Scales the image so its longer side equals maxSize and keeps the aspect ratio. For example,
     * 400x200 with maxSize 100 gives ratio 2.0, so the result is 100x50. A square image takes the
     * else branch and becomes maxSize by maxSize.
     */
    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap {
        var width = image.width
        var height = image.height

        val bitmapRatio = width.toFloat() / height.toFloat()
        if (bitmapRatio > 1) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = maxSize
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    /**
     * Returns the first available zone ID, in platform order, whose raw offset equals the given
     * hours. For 8 that is 8*3,600,000 = 28,800,000 ms. Daylight saving is ignored because only
     * rawOffset is compared. If nothing matches, the device default zone is returned.
     */
    fun getTimezoneWithOffset(offsetIntHr: Int): TimeZone {
        val timezoneArray = TimeZone.getAvailableIDs()
        for (timezoneName in timezoneArray) {
            val timezone = TimeZone.getTimeZone(timezoneName)
            if (timezone.rawOffset == offsetIntHr * 60 * 60 * 1000) {
                return timezone
            }
        }
        return TimeZone.getDefault()
    }

    /**
     * Builds a request body from fixed build and version values, device fields and the session,
     * device, user and mobile-info IDs stored in SpData.
     */
    fun getUserInfoJson(app: BirdieApplication): JSONObject {

        val userInfoParamJsonObj = JSONObject()
        userInfoParamJsonObj.put("build", 1138.toString())
        userInfoParamJsonObj.put("os", Build.VERSION.RELEASE)
        userInfoParamJsonObj.put("platform", "Android")
        userInfoParamJsonObj.put("version", "1.117.0")
        userInfoParamJsonObj.put("deviceBrand", Build.BRAND)
        userInfoParamJsonObj.put("deviceModel", Build.MODEL)

        // "app" is "android" here but "QuaraVia" in getVersionJson.
        userInfoParamJsonObj.put("app", "android")
        userInfoParamJsonObj.put("session", SpData.getSession(app))
        userInfoParamJsonObj.put("deviceId", SpData.getDeviceId(app))
        userInfoParamJsonObj.put("userId", SpData.getUserId(app))
        userInfoParamJsonObj.put("mobileInfoId", SpData.getMobileInfoId(app))
        userInfoParamJsonObj.put("userAgent", getAppVersionString())


        return userInfoParamJsonObj

    }

    /**
     * Builds a similar body to getUserInfoJson, but with the stored login email and an empty
     * touchIdType, and without userId, mobileInfoId or userAgent.
     */
    fun getVersionJson(app: BirdieApplication): JSONObject {

        val result = JSONObject()
        result.put("version", "1.117.0")
        result.put("build", 1138.toString())
        result.put("platform", "Android")
        result.put("os", Build.VERSION.RELEASE)
        result.put("app", "QuaraVia")
        result.put("deviceModel", Build.MODEL.toString())
        result.put("deviceBrand", Build.BRAND.toString())
        result.put("deviceId", SpData.getDeviceId(app).toString())
        result.put("session", SpData.getSession(app).toString())
        result.put("touchIdType", "")

        result.put("storedEmailAddress", SpData.getLoginEmail(app))

        return result
    }

    /**
     * Same shape as getAppVersionString, with a different second segment, so webview traffic can
     * be told apart from native traffic.
     */
    fun getWebappVersionString(): String {
        return "QuaraVia/AndroidWebapp/" + Build.MODEL + "/" + Build.VERSION.RELEASE + "/1138"

    }

    @Suppress("unused")
    fun hasPlayServices(context: Context): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(context)
        return result == ConnectionResult.SUCCESS
    }

    fun isEmailValid(email: CharSequence): Boolean {

        val regexStr = "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))"
        val regexStr2 = "^([[a-zA-Z_0-9]-]+(?:\\.[[a-zA-Z_0-9]-]+)*)@((?:[[a-zA-Z_0-9]-]+\\.)*[a-zA-Z_0-9][[a-zA-Z_0-9]-]{0,66})\\.([a-z]{2,24}(?:\\.[a-z]{2})?)\$"

        return regexStr.toRegex().matches(email) && regexStr2.toRegex().matches(email)
    }

    /**
     * Returns false at the first character outside ASCII letters, digits, space and the symbols '
     * ( ) + - . /. An empty string returns true.
     */
    fun isEngName(str: String): Boolean {
        // check that every character is an English letter, a digit or an allowed symbol
        var ch: Char
        var valid: Boolean
        var isEngAlpha: Boolean
        var isNum: Boolean
        var isValidSymbol: Boolean
        for (element in str) {
            ch = element
            isEngAlpha = (ch.code in 65..90) || (ch.code in 97..122)
            isNum = ch.code in 48..57
            isValidSymbol = (ch.code == 39 //     '
                    || ch.code == 40 //     (
                    || ch.code == 41 //     )
                    || ch.code == 43 //     +
                    || ch.code == 45 //     -
                    || ch.code == 46 //     .
                    || ch.code == 47 //     /
                    || ch.code == 32) //   (space)
            valid = isEngAlpha || isNum || isValidSymbol
            if (!valid) {
                return false
            }
        }

        return true
    }

    /**
     * Validates an ID of one or two letters, six digits and a check digit, with the check digit in
     * optional brackets. On success it returns the uppercased canonical form "prefix + digits +
     * (check)"; on failure it returns null. Example: "A123456(3)" is unbracketed to "A1234563".
     * The first sum is 324 + (0+10)*8 = 404. The weighted digits give 1*7+2*6+3*5+4*4+5*3+6*2 =
     * 77. Then 481 % 11 = 8, so the check value is 11-8 = 3. It matches, and "A123456(3)" is
     * returned.
     */
    fun isHKID(idStr: String): String? {

        var IdStr: String = idStr
        ALog.d("isHKID", "ID to check: " + IdStr)
        val bracket = IdStr.substring(IdStr.length - 3, IdStr.length - 2)
        val bracket2 = IdStr.substring(IdStr.length - 1, IdStr.length)
        ALog.d("isHKID", "Bracket? :$bracket, $bracket2")


        //check any brackets
        if (IdStr.length >= 8) {
            val remainingLeft = IdStr.substring(IdStr.length - 3, IdStr.length - 2)

            if (remainingLeft == "(") {
                val remainingRight = IdStr.substring(IdStr.length - 1, IdStr.length)
                if (remainingRight == ")") {
                    val remainingLeft2 = IdStr.substring(0, IdStr.length - 3)
                    val remainingRight2 = IdStr.substring(IdStr.length - 2, IdStr.length - 1)
                    IdStr = remainingLeft2 + remainingRight2
                }
            }
        }

        IdStr = IdStr.uppercase(Locale.getDefault())
        ALog.d("isHKID", "ID formatted: $IdStr")

        // have to minimum length 8
        if (IdStr.length < 8) return null

        // check reg ex
        val regString = "^([A-Z]{1,2})([0-9]{6})([A0-9])$"
        val reg = regString.toRegex()
        val isRegMatch = reg.matches(IdStr)
        if (!isRegMatch) {
            ALog.d("isHKID", "reg.ex not match!")
            return null
        }

        // The regex allows one or two leading letters. If the first two characters are not both
        // letters, the prefix is one letter and the digits start at index 1.
        var char = IdStr.substring(0, 2)
        var remaining = IdStr.substring(2, IdStr.length)
        if (!isLetterOnly(char)) {
            char = IdStr.substring(0, 1)
            remaining = IdStr.substring(1, IdStr.length)
        }
        val numberPart = remaining.substring(0, remaining.length - 1)
        val checkDigitPart = remaining.substring(remaining.length - 1, remaining.length)
        ALog.d("isHKID", "char: $char, remaining: $remaining, numPart: $numberPart, checkDigit: $checkDigitPart")

        var algorithmFirstSum: Int

        if (char.length == 2) {
            // Each letter's value is its alphabet index plus 10, so A is 10. The first letter is
            // weighted 9 and the second 8.
            algorithmFirstSum = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(char.substring(0, 1)) + 10) * 9 + ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(char.substring(1, 2)) + 10) * 8
        } else {
            algorithmFirstSum = 324 + (("ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                    .indexOf(char) + 10) * 8)
        }

        var algorithmSecondSum = 0

        // The six digits are weighted 7 down to 2, from left to right.
        var digit = 7
        for (i in 0 until numberPart.length) {
            algorithmSecondSum += Integer.parseInt(numberPart.substring(i, i + 1)) * digit
            digit--
        }

        val remainingNum = (algorithmFirstSum + algorithmSecondSum) % 11
        var verification = 0

        // A remainder of 0 gives check value 0. Otherwise the value is 11 minus the remainder, so
        // it lies in 1..10. The value 10 is written as the letter A, which the isLetterCheck
        // branch accepts.
        if (remainingNum == 0) verification = 0
        else {
            verification = 11 - remainingNum
        }

        ALog.d("isHKID", "remaining: $remainingNum, verify: $verification, checkDigit: $checkDigitPart")

        val isNumCheck = verification.toString() == checkDigitPart
        val isLetterCheck = verification == 10 && checkDigitPart == "A"
        ALog.d("isHKID", "verifications: $isNumCheck, $isLetterCheck")


        if (!isLetterCheck && !isNumCheck) {
            return null
        }

        var departedStr = char + "" + numberPart + "(" + checkDigitPart + ")"

        departedStr = departedStr.uppercase(Locale.getDefault())
        ALog.d("isHKID", "hkidForApi: $departedStr")

        return departedStr
    }

    /**
     * ASCII letters only. An empty string returns true. isHKID uses this to decide whether the
     * prefix has two letters.
     */
    fun isLetterOnly(str: String): Boolean {
        // check if the String contains only alphabets
        var ch: Char
        var bool = true
        for (element in str) {
            ch = element
            if (!((ch.code in 65..90) || (ch.code in 97..122))) {
                bool = false
                break
            }
        }
        return bool
    }

    @Suppress("unused")
    fun isLetterOrDigitOnly(str: String): Boolean {
        // check if the String contains only alphabets and digits
        var ch: Char
        var bool = true
        for (element in str) {
            ch = element
            val isAlphabet = (ch.code in 65..90) || (ch.code in 97..122)
            val isDigit = ch.code in 48..57
            if (!isAlphabet && !isDigit) {
                bool = false
                break
            }
        }
        return bool
    }

    fun isOctopusInstalled(context: Context): Boolean {
        return isPackageInstalled(context, "com.octopuscards.nfc_reader")
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not visible to this app, and
     * that case is mapped to false.
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        var found = context.packageManager
        try {
            found.getPackageInfo(packageName, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

    }

    fun isWechatInstalled(context: Context): Boolean {
        return isPackageInstalled(context, "com.tencent.mm")
    }

    /**
     * Swaps a URLSpan for the given ClickableSpan over the same range with the same flags. The
     * start, end and flags must be read before removeSpan, because a removed span no longer
     * reports its positions.
     */
    fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan?, clickableSpan: ClickableSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        strBuilder.setSpan(clickableSpan, start, end, flags)
        strBuilder.removeSpan(span)
    }

    /**
     * Splits only 8-character input into two groups of four, so "12345678" becomes "1234 5678".
     * Any other length is returned unchanged.
     */
    fun mobileFormat(input: String): String {
        var input = input
        if (input.length == 8) {
            val ac1 = input.substring(0, 4)
            val ac2 = input.substring(4, input.length)
            input = "$ac1 $ac2"
        }
        return input
    }

    /**
     * Groups thousands and keeps at most one decimal, which is dropped when it is zero. So
     * 1234.56f becomes "1,234.6" and 5f becomes "5".
     */
    fun numberFormat(number: Float): String {
        val numberFormat = DecimalFormat("#,###,###.#")
        return numberFormat.format(number)
    }

    /**
     * Adds the zone and DST offsets to UTC millis to get local wall-clock millis, then divides by
     * 86,400,000 to number the local calendar day. Two instants an hour apart, at 23:30 and 00:30
     * local time, therefore differ by one day number.
     */
    private fun localDayNumber(cal: Calendar): Long {
        val localMillis = cal.timeInMillis + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)
        return localMillis / (24L * 60 * 60 * 1000)
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" server time into a relative label measured against nowDate.
     * The tiers are checked in order: older than seven days gives d/M; two or more calendar days
     * apart gives weekday plus HH:mm; one calendar day apart gives the yesterday text plus HH:mm;
     * the same day and over three hours ago gives HH:mm; over an hour ago gives the hours text;
     * anything else gives the minutes text. Any exception, including a parse failure, gives "Cant
     * get Time".
     */
    fun parseNotificationTime(app: BirdieApplication, timeApi: String, nowDate: Date): String {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        try {
            val targetDate = df.parse(timeApi)

            // These products stay within Int range; seven days is 604,800,000 ms.
            val aWeekAgo = Date(nowDate.time - 1000 * 60 * 60 * 24 * 7)
            val aThreeHourAgo = Date(nowDate.time - 1000 * 60 * 60 * 3)
            val aHourLaterAgo = Date(nowDate.time - 1000 * 60 * 60 * 1)

            var outputText: String
            var endDate: Calendar
            when {
                targetDate!!.before(aWeekAgo) -> //over a week → d/M
                {
                    val df2 = SimpleDateFormat("d/M", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
                    outputText = df2.format(targetDate)
                }
                else -> {
                    val nowDateCal = Calendar.getInstance()
                    nowDateCal.time = nowDate
                    val nowDateCalDay = localDayNumber(nowDateCal)

                    val targetDateCal = Calendar.getInstance()
                    targetDateCal.time = targetDate
                    endDate = targetDateCal
                    val targetDateCalDay = localDayNumber(targetDateCal)
                    // This compares local calendar day numbers, not elapsed time, so the tiers
                    // depend on these two numbers.
                    val diffWeek = abs(nowDateCalDay - targetDateCalDay).toInt()
                    if (diffWeek > 1) // over a day → Mon, Tue, ...:HH:mm
                    {
                        val endDateDayOfWeek = endDate.get(Calendar.DAY_OF_WEEK)
                        val endDateDayOfWeekStr: String

                        when (endDateDayOfWeek) {
                            Calendar.SUNDAY -> endDateDayOfWeekStr = app.getTextByLang(R.array.api_date_sunday)

                            Calendar.MONDAY -> endDateDayOfWeekStr = app.getTextByLang(R.array.api_date_monday)

                            Calendar.TUESDAY -> endDateDayOfWeekStr = app.getTextByLang(R.array.api_date_tuesday)

                            Calendar.WEDNESDAY -> endDateDayOfWeekStr = app.getTextByLang(R.array.api_date_wednesday)

                            Calendar.THURSDAY -> endDateDayOfWeekStr = app.getTextByLang(R.array.api_date_thursday)

                            Calendar.FRIDAY -> endDateDayOfWeekStr = app.getTextByLang(R.array.api_date_friday)

                            Calendar.SATURDAY -> endDateDayOfWeekStr = app.getTextByLang(R.array.api_date_saturday)

                            else -> endDateDayOfWeekStr = "Cant get Time"
                        }


                        val df2 = SimpleDateFormat("HH:mm", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
                        val timeStr = df2.format(targetDate)

                        outputText = "$endDateDayOfWeekStr $timeStr"
                    } else if (diffWeek == 1)  // one day before → Yesterday HH:mm
                    {
                        val df2 = SimpleDateFormat("HH:mm", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
                        val timeStr = df2.format(targetDate)

                        outputText = "${app.getTextByLang(R.array.api_date_yesterday)} $timeStr"

                    } else if (targetDate.before(aThreeHourAgo)) // over three hours → HH:mm
                    {
                        val df2 = SimpleDateFormat("HH:mm", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
                        outputText = df2.format(targetDate)

                    } else if (targetDate.before(aHourLaterAgo))  // over a hour → HH hours ago

                    {
                        val nowDateCal2 = Calendar.getInstance()
                        nowDateCal2.time = nowDate
                        val nowDateCalHour = nowDateCal2.get(Calendar.HOUR_OF_DAY)

                        val targetDateCal2 = Calendar.getInstance()
                        targetDateCal2.time = targetDate
                        endDate = targetDateCal2
                        val targetDateCalHour = targetDateCal2.get(Calendar.HOUR_OF_DAY)

                        // The hours are taken from the clock hour fields, not from elapsed time.
                        // Now 10:05 against 08:50 gives 2, even though only 75 minutes have
                        // passed. A negative difference wraps by 24.
                        var diffHours = nowDateCalHour - targetDateCalHour
                        if (diffHours < 0) {
                            diffHours += 24
                        }

                        outputText = app.getTextByLang(R.array.api_date_hours).replace("##1", diffHours.toString())
                    } else // under an hour → mm minutes ago
                    {
                        val nowDateCal2 = Calendar.getInstance()
                        nowDateCal2.time = nowDate
                        val nowDateCalMinute = nowDateCal2.get(Calendar.MINUTE)

                        val targetDateCal2 = Calendar.getInstance()
                        targetDateCal2.time = targetDate
                        endDate = targetDateCal2
                        val targetDateCalMinute = targetDateCal2.get(Calendar.MINUTE)

                        // The minutes are taken from the clock minute fields. Now 10:05 against
                        // 09:50 gives 5-50 = -45, which wraps to 15.
                        var diffMinute = nowDateCalMinute - targetDateCalMinute
                        if (diffMinute < 0) {
                            diffMinute += 60
                        }


                        outputText = app.getTextByLang(R.array.api_date_mins).replace("##1", diffMinute.toString())

                    }
                }
            }

            return outputText
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "Cant get Time"
    }

    /**
     * ".00" is checked before ".0", and only a decimal part made entirely of these zeros is removed.
     * Every occurrence in the string is replaced, not only a trailing one.
     */
    fun removeDot0(input: String): String {
        // The regexes use a negative lookahead, so "1.05" is left alone while "10.00" becomes
        // "10".
        return when {
            input.contains(Regex("\\.00(?!\\d)")) -> input.replace(Regex("\\.00(?!\\d)"), "")
            input.contains(Regex("\\.0(?!\\d)")) -> input.replace(Regex("\\.0(?!\\d)"), "")
            else -> input
        }

    }

    /**
     * Keeps only the date part of a "yyyy-MM-dd HH:mm:ss" string. Unparseable input returns "".
     */
    fun removeTimePart(time: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val outputText: String

        try {
            val date = inputFormat.parse(time)
            outputText = outputFormat.format(date!!)

            return outputText
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Tries the three patterns in order and returns the first successful parse. Each pattern is
     * read in the zone that getTimezoneWithOffset(8) finds. DateFormat.parse(String) need not
     * consume the whole text, so the first pattern also accepts input with trailing fractional
     * seconds and drops them. If every pattern fails, it returns null.
     */
    fun serverDateToDate(str: String): Date? {

        val formats = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd")
        for (i in formats.indices) {
            val format = formats[i]
            val sdf = SimpleDateFormat(format, Locale.ENGLISH)
            sdf.timeZone = CommonTools.getTimezoneWithOffset(8)

            try {
                return sdf.parse(str)
            } catch (e: Exception) {
                continue
            }

        }


        return null

    }

    /**
     * Looks for any "<...>" run in which quoted parts may contain ">". So "x<y>z" counts as HTML,
     * while "a < b" with no closing ">" does not.
     */
    fun stringContainsHtml(str: String): Boolean {
        try {
            val pattern = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")
            val matcher = pattern.matcher(str)
            return matcher.find()
        } catch (ex: Exception) {
            return false
        }

    }

    /**
     * Both patterns are supplied by the caller and both use the English locale. A parse failure,
     * or a null parse result, returns "".
     */
    fun stringDatePatternToPattern(strDate: String, inputPattern: String, outputPattern: String): String {
        val inputFormat = SimpleDateFormat(inputPattern, Locale.ENGLISH)
        val outputFormat = SimpleDateFormat(outputPattern, Locale.ENGLISH)
        val outputText: String

        try {
            val date = inputFormat.parse(strDate)
            outputText = outputFormat.format(date!!)

            return outputText
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    @Throws(WriterException::class, NullPointerException::class)
    fun textToQrCodeImage(text: String, width: Int, height: Int): Bitmap? {
        val bitMatrix: BitMatrix


        try {
            val hintMap = Hashtable<EncodeHintType, Any>()
            hintMap[EncodeHintType.MARGIN] = 0

            bitMatrix = MultiFormatWriter().encode(
                    text,
                    BarcodeFormat.QR_CODE,
                    width, height, hintMap
            )

        } catch (ex: IllegalArgumentException) {
            return null
        }


        val bitMatrixWidth = bitMatrix.width

        val bitMatrixHeight = bitMatrix.height

        val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)

        // These are opaque black (0xFF000000) and opaque white (0xFFFFFFFF) as ARGB ints.
        val black = -0x1000000
        val white = -0x1


        for (y in 0 until bitMatrixHeight) {
            // Pixels are stored row by row, so the cell at (x, y) sits at y*width + x. This
            // matches the stride passed to setPixels.
            val offset = y * bitMatrixWidth

            for (x in 0 until bitMatrixWidth) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) black else white
            }
        }
        val bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444)

        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight)

        return bitmap

    }

    /**
     * Formats a "yyyy-MM-dd" start and end as a range. The end always shows its year. The start
     * omits the year when both fall in the same year, giving "d/M - d/M/yyyy", and shows it
     * otherwise, giving "d/M/yyyy - d/M/yyyy".
     */
    fun toBillDatePeriod(app: BirdieApplication, time1: String, time2: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val inputFormat2 = SimpleDateFormat("yyyy", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)

        val outputText1: String
        val outputText2: String
        var targetDate1: Date?
        var targetDate2: Date?
        var isTimeDifferentYear: Boolean


        try {
            targetDate1 = inputFormat.parse(time1)
            targetDate2 = inputFormat.parse(time2)

            val df1String = inputFormat2.format(targetDate1!!)
            val df2String = inputFormat2.format(targetDate2!!)

            isTimeDifferentYear = df1String != df2String
        } catch (e: ParseException) {
            e.printStackTrace()
            // If either date cannot be parsed, the years are treated as different, so the start
            // keeps its year.
            isTimeDifferentYear = true
        }

        var outputFormat = SimpleDateFormat(if (isTimeDifferentYear) "d/M/yyyy" else "d/M", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)

        try {
            targetDate1 = inputFormat.parse(time1)
            outputText1 = outputFormat.format(targetDate1!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }


        outputFormat = SimpleDateFormat("d/M/yyyy", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)

        try {
            targetDate2 = inputFormat.parse(time2)
            outputText2 = outputFormat.format(targetDate2!!)

            return "$outputText1 - $outputText2"
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // the end date could not be read, so only the start date is shown
        return outputText1
    }

    /**
     * Formats the Date in the device's default time zone, unlike utcToHkDateFormat.
     */
    fun toCommonDateFormat(app: BirdieApplication, date: Date): String {
        ALog.d("checkDate", "toCommonDateFormat: $date")
        val outputFormat = SimpleDateFormat("d/M/yyyy", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
        return outputFormat.format(date)
    }

    /**
     * Parses with the caller's pattern and outputs day/month only. A parse failure returns "".
     */
    fun toCommonDateFormatWithoutYear(app: BirdieApplication, time: String, inputPattern: String): String {
        val inputFormat = SimpleDateFormat(inputPattern, Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("d/M", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
        val outputText: String

        try {
            val date = inputFormat.parse(time)
            outputText = outputFormat.format(date!!)
            return outputText
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Puts the time before the date, as "HH:mm d/M/yyyy". Unparseable input returns "".
     */
    fun toDashboardDateFormat(app: BirdieApplication, time: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("HH:mm d/M/yyyy", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
        val outputText: String

        try {
            val date = inputFormat.parse(time)
            outputText = outputFormat.format(date!!)
            return outputText
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Same parsing rules as serverDateToDate, but with the one caller-supplied pattern. It returns
     * null on failure.
     */
    fun toDate(format: String, str: String): Date? {

        val formats = arrayOf(format)
        for (i in formats.indices) {
            val format = formats[i]
            val sdf = SimpleDateFormat(format, Locale.ENGLISH)
            sdf.timeZone = CommonTools.getTimezoneWithOffset(8)

            try {
                return sdf.parse(str)
            } catch (e: Exception) {
                continue
            }

        }


        return null

    }

    /**
     * Both languages use English-locale AM/PM markers. The result is lowercased, so the marker
     * appears as "am" or "pm".
     */
    fun toDisplayDateFormat(app: BirdieApplication, date: Date): String {
        val outputFormat = SimpleDateFormat(if (app.lang == app.LANG_EN_HK) "yyyy/MM/dd h:mm a" else "yyyy年MM月dd日 h:mm a", Locale.ENGLISH)
        return outputFormat.format(date).lowercase(Locale.getDefault())
    }


    /**
     * Fixes the Asia/Hong_Kong zone, so the calendar day shown does not depend on the device's own
     * zone.
     */
    fun utcToHkDateFormat(app: BirdieApplication, date: Date): String {
        ALog.d("checkDate", "utcToHkDateFormat: $date")

        val outputFormat = SimpleDateFormat("d/M/yyyy", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
        outputFormat.timeZone = TimeZone.getTimeZone("Asia/Hong_Kong")

        return outputFormat.format(date)
    }


    /**
     * Overload for "yyyy-MM-dd" strings. Unparseable input returns "".
     */
    fun toCommonDateFormat(app: BirdieApplication, time: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("d/M/yyyy", if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE)
        val outputText: String

        try {
            val date = inputFormat.parse(time)
            outputText = outputFormat.format(date!!)
            return outputText
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""
    }

}
