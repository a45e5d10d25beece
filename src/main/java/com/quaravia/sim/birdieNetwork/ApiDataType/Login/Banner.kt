/*
 * Holds one banner's image names, type and value, placement, links, button colour, English and
 * Chinese labels, and a subscription flag, all as mutable strings.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Login

/**
 * Even position, size and colour are strings, so readers must parse them.
 */
data class Banner(
    var img : String,
    var imgEn : String,
    var imgZh : String,

    var type : String,
    var typeValue : String,

    var x : String,
    var y : String,
    var width : String,
    var height : String,
    var linkEn : String,
    var linkZh : String,

    var buttonBgColor : String,

    var activateSimTopLblEn : String,
    var activateSimBtnLblEn : String,
    var activateSimTopLblZh : String,
    var activateSimBtnLblZh : String,

    var goSubs : String
    )
