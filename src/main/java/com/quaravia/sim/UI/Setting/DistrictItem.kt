/*
 * One district-list row holding bilingual names, a heading flag and a selection flag.
 */
package com.quaravia.sim.UI.Setting

data class DistrictItem (
    var nameEn: String,
    var nameZh: String,
    var isTitle: Boolean,
    var isSelected: Boolean = false
)
