/*
 * Listens to the side drawer. Opening it hides the soft keyboard from the email field. When a drag
 * starts while any of six overlay dialogs is visible, the drawer is closed again, so it cannot be
 * pulled over an open dialog. Slide and close events are ignored.
 */
package com.quaravia.sim

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.drawerlayout.widget.DrawerLayout

//侧栏menu监听  open  close
class MenuDrawerListener(private val activity: MainActivity) : DrawerLayout.DrawerListener{

    //侧栏菜单打开时,隐藏软键盘
    override fun onDrawerOpened(drawerView: View) {
        val imm  =  activity.getSystemService(Context.INPUT_METHOD_SERVICE)as InputMethodManager
        imm.hideSoftInputFromWindow(activity._binding?.activityMainContent?.dialogEmailEditText?.windowToken, 0)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerStateChanged(newState: Int) {
        Log.d("SAMMMMMM","DRAWER STATE: " + newState)

        // 拖动侧栏时, 有dialog显示则关闭侧栏
        if (newState == 1){

            // Returns early only when none of the dialog layouts is visible. A null binding makes
            // every check true, so it also returns.
            if (activity._binding?.activityMainContent?.infoDialogLayout?.visibility != View.VISIBLE &&
                activity._binding?.activityMainContent?.newsDialogLayout?.visibility != View.VISIBLE &&
                activity._binding?.activityMainContent?.stampDialogLayout?.visibility != View.VISIBLE &&
                activity._binding?.activityMainContent?.infoDialogLayout2?.visibility != View.VISIBLE &&
                activity._binding?.activityMainContent?.bitmapDialogLayout?.visibility != View.VISIBLE &&
                activity._binding?.activityMainContent?.dialogLayout?.visibility != View.VISIBLE) return
            activity._binding?.drawer?.closeDrawers()
        }
    }
}
