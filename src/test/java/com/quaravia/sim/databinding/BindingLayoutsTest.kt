package com.quaravia.sim.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.quaravia.sim.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Every view binding in the build inflates its own layout: bind() finds each bound view with the
 * type it casts to (a missing id or a wrong view class makes it throw).
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // the package's compiled classes: every binding that is in the build
        val dir = File(javaClass.classLoader!!.getResource("com/quaravia/sim/databinding/DialogMessageBinding.class")!!.toURI()).parentFile
        val names = dir.list { _, name -> name.endsWith("Binding.class") }!!.map { it.removeSuffix(".class") }.sorted()
        assertTrue("no bindings found in $dir", names.size > 50)

        val failures = mutableListOf<String>()
        for (name in names) {
            val cls = Class.forName("com.quaravia.sim.databinding.$name")
            val inflate = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            val parent = FrameLayout(context)
            try {
                val binding = inflate.invoke(null, inflater, parent, true) as ViewBinding
                assertEquals(name, parent, binding.root.parent)
                for (field in cls.fields) {
                    if (field.get(binding) == null) failures += "$name.${field.name} is null"
                }
            } catch (e: InvocationTargetException) {
                failures += "$name: ${e.targetException}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
