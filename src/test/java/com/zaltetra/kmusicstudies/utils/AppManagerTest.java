/*
 * Exercises AppManager's activity stack under Robolectric. setInstanceLogin starts LoginActivity
 * only when the top screen is not already a login screen. Its overload that takes an argument sets
 * the loginBlack preference. returnToActivity finishes the screens stacked above the requested
 * class. Each test pushes its screens with addActivity and removes them in a finally block, so a
 * failed assertion leaves no screens behind for later tests.
 */
package com.zaltetra.kmusicstudies.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zaltetra.kmusicstudies.ui.activitystudy.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login guard (setInstanceLogin) and going back to a screen. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * Fetched through getAppManager for each test instance; the tests only add and remove their
     * own screens on it.
     */
    private final AppManager manager = AppManager.getAppManager();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginGuardOpensOneLoginScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        manager.addActivity(screen);
        try {
            manager.setInstanceLogin();
            // getNextStartedActivity takes the start that Robolectric recorded on the application,
            // so the login intent can be read without the screen being launched.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

            // With the login screen on top, no second one is opened.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
            // The LoginActivity is only built, not created, yet adding it on top is enough for the
            // second call to skip the start. getNextStartedActivity then gives null because the
            // first recorded start was already taken off.
            manager.addActivity(login);
            manager.setInstanceLogin();
            assertNull(shadowOf(app).getNextStartedActivity());
            manager.removeActivity(login);
        } finally {
            manager.removeActivity(screen);
        }
    }

    @Test
    public void loginForACallerReturnsToIt() {
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        manager.addActivity(screen);
        try {
            // The flag is reset to false first, so the assertion below passes only if
            // setInstanceLogin with an argument sets it to true.
            SpUtils.putBoolean(app, "loginBlack", false);
            manager.setInstanceLogin("bnck");
            assertTrue(SpUtils.getBoolean(app, "loginBlack", false));
        } finally {
            manager.removeActivity(screen);
        }
    }

    @Test
    public void returnToActivityFinishesTheScreensAbove() {
        Activity home = Robolectric.buildActivity(Home.class).create().get();
        Activity above = Robolectric.buildActivity(Activity.class).create().get();
        manager.addActivity(home);
        manager.addActivity(above);
        try {
            // The screen added last is the current one, so the stack follows the order of the
            // addActivity calls.
            assertSame(above, manager.currentActivity());
            manager.returnToActivity(Home.class);
            // Only the screen above Home is finished; Home is left running and becomes the current
            // screen again.
            assertTrue(above.isFinishing());
            assertFalse(home.isFinishing());
            assertSame(home, manager.currentActivity());
        } finally {
            manager.removeActivity(home);
            manager.removeActivity(above);
        }
    }

    /** A screen of its own class, to go back to. */
    public static class Home extends Activity {
    }
}
