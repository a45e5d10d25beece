/*
 * Holds one dashboard news entry as mutable fields, with no logic; being a data class, it gets
 * value-based equals, hashCode, toString and copy.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard

/**
 * Every property is non-null and has no default, so building one requires all fourteen values.
 */
data class NewsDetail(
    var version: Int,
    var title: String,
    var titleAlt: String,
    var tickText: String,
    var tickTextOn: String,
    var desc: String,
    var descHtml: String,
    var descAltHtml: String,
    var buttonText: String,
    var button2Text: String,
    var imageUrl: String,
    var goType: String,
    var goValue: String,
    var promptId: String
)
