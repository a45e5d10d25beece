package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.NewsDetail
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import java.nio.charset.Charset
import kotlin.text.Charsets
import org.json.JSONObject

class DashboardFragment : BaseFragment() {
    private var needLoading = true
    private var newsDetail: NewsDetail? = null

    private fun getNews() {
        NormalApiRequest.getNews(
            this.app,
            this.activity as BaseActivity,
            object : ApiCallback {
                // Cached and fresh results are handled the same way, because isCachedResult is not
                // read.
                override fun onSuccess(objSuccess: Any?, isCachedResult: Boolean) {
                    try {
                        val obj = objSuccess as JSONObject
                        val newsObj = obj.getJSONObject("news")
                        val version = newsObj.getInt("version")
                        val go = newsObj.getString("go")

                        var title = ""
                        var titleAlt = ""
                        var desc = ""
                        var descHtml = ""
                        var descAltHtml = ""
                        var button = ""
                        var button2 = ""
                        var image = ""
                        var goUrl = ""
                        var tickOff = ""
                        var tickOn = ""


                        // If the language is neither of these, every text field stays "" but
                        // newsDetail is still built with version and go.
                        if (app.lang == app.LANG_EN_HK) {
                            title = newsObj.getJSONObject("title").getString("en")
                            // Optional fields stay "" when their key is absent. A present key
                            // without the language entry still throws.
                            if(newsObj.has("titleAlt")){
                                titleAlt = newsObj.getJSONObject("titleAlt").getString("en")
                            }
                            desc = newsObj.getJSONObject("desc").getString("en")
                            if(newsObj.has("descHtml")){
                                descHtml = newsObj.getJSONObject("descHtml").getString("en")
                            }
                            if(newsObj.has("descAltHtml")){
                                descAltHtml = newsObj.getJSONObject("descAltHtml").getString("en")
                            }

                            button = newsObj.getJSONObject("button").getString("en")
                            if(newsObj.has("button2")){
                                button2 = newsObj.getJSONObject("button2").getString("en")
                            }

                            if(newsObj.has("tick_off")){
                                tickOff = newsObj.getJSONObject("tick_off").getString("en")
                            }

                            if(newsObj.has("tick_on")){
                                tickOn = newsObj.getJSONObject("tick_on").getString("en")
                            }

                            image = newsObj.getJSONObject("image").getString("en")
                            // Falls back to "" when the key is missing.
                            goUrl = newsObj.optString("goUrlEn", "")

                            // Undoes text that arrived as UTF-8 bytes read one byte per char. For
                            // example, "é" read that way is "Ã©" (0xC3 0xA9), which this turns
                            // back into "é". Text that is already correct and holds characters
                            // above U+00FF does not survive: the ISO-8859-1 encoder turns each
                            // such character into '?'.
                            title = String(title.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            titleAlt = String(titleAlt.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            desc = String(desc.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            descHtml = String(descHtml.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            descAltHtml = String(descAltHtml.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            button = String(button.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            button2 = String(button2.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            tickOff = String(tickOff.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            tickOn = String(tickOn.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)

                            image = String(image.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                        } else if (app.lang == app.LANG_ZH_HK) {
                            title = newsObj.getJSONObject("title").getString("zh")
                            if(newsObj.has("titleAlt")){
                                titleAlt = newsObj.getJSONObject("titleAlt").getString("zh")
                            }
                            desc = newsObj.getJSONObject("desc").getString("zh")
                            if(newsObj.has("descHtml")){
                                descHtml = newsObj.getJSONObject("descHtml").getString("zh")
                            }
                            if(newsObj.has("descAltHtml")){
                                descAltHtml = newsObj.getJSONObject("descAltHtml").getString("zh")
                            }
                            button = newsObj.getJSONObject("button").getString("zh")
                            if(newsObj.has("button2")){
                                button2 = newsObj.getJSONObject("button2").getString("zh")
                            }

                            if(newsObj.has("tick_off")){
                                tickOff = newsObj.getJSONObject("tick_off").getString("zh")
                            }

                            if(newsObj.has("tick_on")){
                                tickOn = newsObj.getJSONObject("tick_on").getString("zh")
                            }
                            image = newsObj.getJSONObject("image").getString("zh")
                            goUrl = newsObj.optString("goUrlZh", "")

                            title = String(title.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            titleAlt = String(titleAlt.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            desc = String(desc.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            descHtml = String(descHtml.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            descAltHtml = String(descAltHtml.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            button = String(button.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            button2 = String(button2.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            tickOff = String(tickOff.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            tickOn = String(tickOn.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                            image = String(image.toByteArray(Charset.forName("ISO-8859-1")), Charsets.UTF_8)
                        }

                        newsDetail = NewsDetail(
                            version,
                            title,
                            titleAlt,
                            tickOff,
                            tickOn,
                            desc,
                            descHtml,
                            descAltHtml,
                            button,
                            button2,
                            image,
                            go,
                            goUrl,
                            ""
                        )
                    } catch (e: Exception) {
                        // A missing required key (version, go, title, desc, button, image), a
                        // missing language entry or a non-JSONObject result lands here. newsDetail
                        // then keeps its earlier value, which is null on the first load.
                        e.printStackTrace()
                    }


                    // Runs after a parse failure too, so the dashboard is always shown once the
                    // news call returns.
                    prepareShowDashboard()
                }

                override fun onFail() {
                    // On failure the dashboard is still shown. newsDetail is left as it was.
                    prepareShowDashboard()
                }

            })
    }

    private fun getNotification() {
        // A detached fragment makes no request, so no callback runs and nothing calls
        // swipeRefresh(false) or getNews.
        if (app != null && activity != null) {
            // The last argument is !needLoading, so the request runs in quiet mode whenever
            // needLoading is false.
            DashboardApiRequest.getNotification(
                this.app,
                this.activity as BaseActivity,
                object : CommonCallback {
                    override fun onSuccess(obj: Any?) {
                        getNews()
                    }

                    // After the user dismisses the error, only the refresh indicator is stopped.
                    // News is not fetched and the dashboard is not prepared.
                    override fun onFailOkBtnClicked() {
                        swipeRefresh(false)
                    }
                },
                !needLoading
            )
        }
    }

    /**
     * This is the first step of the chain plan description, then notification, then news, then
     * prepareShowDashboard. Each step starts only after the one before it succeeds.
     */
    private fun getPlanDesc(monthlyPlanCode: String) {
        NormalApiRequest.getPlanDesc(this.app,
            this.activity as BaseActivity,
            object : CommonCallback {
                override fun onSuccess(obj: Any?) {
                    // The plan description result is not read here. Success only moves the chain
                    // on.
                    getNotification()
                }

                override fun onFailOkBtnClicked() {
                    // A failure here stops the chain, so neither notification nor news is fetched.
                    swipeRefresh(false)
                }
            },
            monthlyPlanCode)
    }
}
