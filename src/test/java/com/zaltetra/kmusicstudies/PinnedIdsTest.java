package com.zaltetra.kmusicstudies;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The raw view ids written in the code keep their values, and the app's resources load under them. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    @Test
    public void rawIdsResolveToTheirPinnedNames() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.zaltetra.kmusicstudies", context.getPackageName());
        assertEquals(2131363170, R.id.ric_img);
        assertEquals("ric_img", context.getResources().getResourceEntryName(2131363170));
        assertEquals("srl_page", context.getResources().getResourceEntryName(2131363403));
    }
}
