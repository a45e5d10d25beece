/*
 * Describes one membership table row: three columns of English and Chinese text, an image marker,
 * a title flag and a color resource.
 */
package com.quaravia.sim.UI.Rewards

data class MembershipDetail(var col1En: String, var col1Zh: String, var col2En: String,
                            var col2Zh: String, var col2Img: String, var col3En: String,
                            var col3Zh: String, var isTitle: Boolean, var color: Int)
