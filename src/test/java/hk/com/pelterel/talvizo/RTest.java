/*
 * Uses reflection to go through every field of every nested class that R declares. Each field must
 * hold a resource id whose type name and entry name equal the nested class name and the field
 * name. Exactly 70 fields must be checked in total.
 */
package hk.com.pelterel.talvizo;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The container reads its resources through the fixed numbers of its hand-written R. */
@RunWith(RobolectricTestRunner.class)
public class RTest {

    @Test
    public void everyConstantNamesItsResource() throws IllegalAccessException {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // getInt(null) reads a static int; a field of any other kind throws here.
                int id = field.getInt(null);
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        type.getSimpleName() + "/" + field.getName(),
                        resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
                checked++;
            }
        }
        // The total fails whenever constants are added or removed without the count changing with
        // them.
        assertEquals(70, checked);
    }
}
