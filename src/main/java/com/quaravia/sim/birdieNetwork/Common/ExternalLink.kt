/*
 * Returns fixed link strings for the app to open. Several end in an open query parameter, such as
 * lang= or ref=, for callers to append a value. birdieGame carries a ##1 token a caller must
 * replace, and shareUrl inserts API.PROD_SERVER_SUB_PATH into its path.
 */
package com.quaravia.sim.birdieNetwork.Common

object ExternalLink {
    fun devForum(): String =
        "https://wwwtest.carrier-portal.example/auth/autologin.jsp?to=forum&lang="

    fun prodForum(): String =
        "https://www.carrier-portal.example/auth/autologin.jsp?to=forum&lang="
    fun whatsNew(): String =
        "https://www.carrier-portal.example/webview/88964?"

    fun birdieGame(): String =
        "https://www.carrier-portal.example/game/##1/index.html?"

    fun shareUrl(): String =
        "https://www.carrier-portal.example/app/" + API.PROD_SERVER_SUB_PATH + "/jsp/share.jsp?go=subscribe&ref="
    fun openFbBirdiePage(): String =
        "http://M.me/examplecarrier"
}
