/*
 * Builds and shows a cancelable message dialog with no title, text rendered from HTML and a close
 * button, and returns it to the caller. When clickable is non-empty, the first occurrence of that
 * text becomes a link that dismisses the dialog and then calls onClick.
 */
package com.quaravia.sim.Common

import android.app.Dialog
import android.content.DialogInterface
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaravia.sim.R

object DialogHandler {
    fun showDialogInHtml(activity: FragmentActivity,
                         msg: String,
                         clickable: String = "",
                         onClick: DialogInterface.OnClickListener? = null
    ) : Dialog {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_message)

        val tv_message = dialog.findViewById<View>(R.id.message) as TextView
        tv_message.text = CommonTools.fromHtml(msg)

        if (clickable != "") {
            val spanText = SpannableString(CommonTools.fromHtml(msg))
            // The span range comes from indexOf on the rendered text, so clickable must appear
            // there after HTML conversion. A missing match gives a start of -1, and setSpan
            // throws.
            spanText.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Dismisses before invoking onClick, which receives 0 as the button
                            // index.
                            dialog.dismiss()
                            onClick?.onClick(dialog, 0)
                        }
                    },
                    spanText.indexOf(clickable),
                    spanText.indexOf(clickable) + clickable.length,
                    0
            )

            tv_message.text = spanText
            tv_message.movementMethod = LinkMovementMethod.getInstance()
        }

        val close = dialog.findViewById<View>(R.id.close) as ImageButton
        close.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

        return dialog
    }
}
