/*
 * Holds one entry of English and Chinese text, with optional content, an integer color and a title
 * flag.
 */
package com.quaravia.sim.UI.Rewards

data class KnowMoreItem(var descEn: String,
                        var descZh: String,
                        var contentEn: String = "",
                        var contentZh: String = "",
                        var color: Int = 0,
                        var isTitle: Boolean = false)
