/*
 * Compound layout that inflates the giftbox card XML into itself through view binding and exposes
 * that binding so callers can reach its child views directly.
 */
package com.quaravia.sim.UI.CustomUi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.quaravia.sim.databinding.ComponentGiftboxCardBinding

class GiftboxCard : RelativeLayout {
    val binding: ComponentGiftboxCardBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ComponentGiftboxCardBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }
}
