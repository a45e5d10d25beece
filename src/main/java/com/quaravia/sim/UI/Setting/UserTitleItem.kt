/*
 * Holds one row's English and Chinese labels, heading flag and selection state.
 */
package com.quaravia.sim.UI.Setting

data class UserTitleItem(var nameEn: String,
                            var nameZh: String,
                            var isTitle: Boolean,
                            var isSelected: Boolean = false)
