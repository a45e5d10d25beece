/*
 * A PaperRectangle view that only overrides DEFAULT_COLOR with yellow; its three constructors
 * forward to the matching superclass constructors for creation from code or XML.
 */
package hk.com.zalsalia.birdiescanner.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

class SecondReferenceRect : PaperRectangle {
    override val DEFAULT_COLOR = Color.YELLOW

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
    constructor(context: Context, attributes: AttributeSet, defTheme: Int) : super(
        context,
        attributes,
        defTheme
    )

}
