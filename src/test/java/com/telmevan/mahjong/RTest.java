/*
 * Checks under Robolectric that the R constants match the app's resource table: each field names
 * its own resource, and no id resolves just past a type's highest entry or past the highest type.
 * It also inflates two layouts to check their expected views and nesting, and reads two dimensions
 * for their size and unit.
 */
package com.telmevan.mahjong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyConstantNamesItsOwnResourceAndNoneIsExtra() throws IllegalAccessException {
        int last = 0;
        for (Class<?> type : R.class.getClasses()) {
            int max = 0;
            for (Field field : type.getFields()) {
                // Fields of R's nested classes are static, so getInt(null) reads them without an
                // instance.
                int id = field.getInt(null);
                assertEquals("com.telmevan.mahjong:" + type.getSimpleName() + "/" + field.getName(),
                        resources.getResourceName(id));
                max = Math.max(max, id);
            }
            // With max 0x7f0a0003, the id 0x7f0a0004 must not resolve.
            assertNoResource(max + 1);
            last = Math.max(last, max);
        }
        // OR with 0xffff fills the low 16 entry bits, so +1 moves to the next type: 0x7f0b0012
        // becomes 0x7f0c0000.
        assertNoResource((last | 0xffff) + 1);
    }

    @Test
    public void layoutsInflateWithTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        assertNotNull(inflater.inflate(R.layout.start, null).findViewById(R.id.start_tv));

        View web = inflater.inflate(R.layout.web_webview, null);
        for (int id : new int[] {R.id.webView, R.id.all_progress, R.id.menu_bt, R.id.left_menu,
                R.id.home_menu, R.id.refresh_menu, R.id.share_menu, R.id.qq_menu, R.id.clear_menu,
                R.id.right_menu}) {
            assertNotNull(resources.getResourceName(id), web.findViewById(id));
        }
        // The progress bar must be a direct child of all_progress, not just somewhere in the
        // layout.
        assertSame(web.findViewById(R.id.all_progress), web.findViewById(R.id.progressBar).getParent());
        assertSame(web.findViewById(R.id.menu), web.findViewById(R.id.left_menu).getParent());
    }

    @Test
    public void dimenNamesGiveTheirSize() {
        assertDimension(R.dimen.dp_48, 48, TypedValue.COMPLEX_UNIT_DIP);
        assertDimension(R.dimen.sp_14, 14, TypedValue.COMPLEX_UNIT_SP);
    }

    private void assertDimension(int id, float size, int unit) {
        TypedValue value = new TypedValue();
        resources.getValue(id, value, true);
        assertEquals(unit, value.getComplexUnit());
        // A delta of zero requires the decoded complex value to match exactly.
        assertEquals(size, TypedValue.complexToFloat(value.data), 0f);
    }

    private void assertNoResource(int id) {
        try {
            // fail throws an AssertionError, which the catch below does not take, so the test
            // fails only if the id resolves.
            fail("extra resource " + resources.getResourceName(id));
        } catch (Resources.NotFoundException expected) {
            // the table ends where R ends
        }
    }
}
