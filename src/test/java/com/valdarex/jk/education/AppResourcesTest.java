package com.valdarex.jk.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own manifest and the resource package that aapt linked are what Robolectric loads. */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void manifestAndResourcesOfTheAppLoad() {
        Context context = RuntimeEnvironment.getApplication();
        // The package name comes from the manifest Robolectric loaded, so a different manifest
        // fails here.
        assertEquals("com.valdarex.jk.education", context.getPackageName());
        assertEquals(context.getString(R.string.app_name),
                context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));

        // the app's theme is built on the AppCompat resources linked beside it
        Context themed = new ContextThemeWrapper(context, R.style.AppTheme);
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when no style in the chain defines colorPrimary, so true
        // means AppCompat resolves through AppTheme.
        assertTrue(themed.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true));
    }
}
