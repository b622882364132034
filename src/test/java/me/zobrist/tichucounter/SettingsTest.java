/*
 * Drives the keep-screen-on, theme and language items of MainActivity's toolbar menu under
 * Robolectric. It checks the window flags, the values stored in the Settings shared preferences,
 * and AppCompat's night mode and application locales. start builds another MainActivity and
 * records its controller in started, so a test can check that a new activity picks up a stored
 * setting. resetAppCompat destroys every started activity. The activity field holds the first one,
 * and choose and setting read through it.
 */
package me.zobrist.tichucounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.Menu;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings in MainActivity's menu: keep screen on, theme and language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * This must come before activity, because field initializers run in order and start adds to
     * this list.
     */
    List<ActivityController<MainActivity>> started = new ArrayList<>();
    MainActivity activity = start();

    MainActivity start() {
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
        // Idling lets work the new activity posts during setup run before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return started.get(started.size() - 1).get();
    }

    /** AppCompat applies a night mode to every activity it still holds, so none outlives its test. */
    @After
    public void resetAppCompat() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        // Night mode and application locales are process-wide AppCompat state, so they go back to
        // follow-system and an empty list before the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    static Menu menu(MainActivity activity) {
        return activity.binding.toolbar.getMenu();
    }

    static boolean screenOn(MainActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /**
     * Returns the latest alert dialog and relies on the menu action having shown one.
     */
    AlertDialog choose(int menuItem) {
        menu(activity).performIdentifierAction(menuItem, 0);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String item(AlertDialog dialog, int position) {
        return dialog.getListView().getAdapter().getItem(position).toString();
    }

    int setting(String key) {
        // -1 marks a key that was never stored.
        return activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt(key, -1);
    }

    @Test
    public void keepScreenOnTogglesAndComesBack() {
        // The flag starts off. Toggling sets it and stores Screen_On as true. A freshly started
        // activity applies the stored value and checks the menu item, and toggling there clears
        // the flag for the following start too.
        assertFalse(screenOn(activity));
        menu(activity).performIdentifierAction(R.id.action_screenOn, 0);
        assertTrue(screenOn(activity));
        assertTrue(activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("Screen_On", false));
        MainActivity next = start();
        assertTrue(screenOn(next));
        assertTrue(menu(next).findItem(R.id.action_screenOn).isChecked());
        menu(next).performIdentifierAction(R.id.action_screenOn, 0);
        assertFalse(screenOn(next));
        assertFalse(screenOn(start()));
    }

    @Test
    public void themeIsChosenStoredAndApplied() {
        AlertDialog dialog = choose(R.id.action_theme);
        assertEquals("Light", item(dialog, 0));
        assertEquals("Dark", item(dialog, 1));
        assertEquals("Follow system", item(dialog, 2));
        // Follow system, at position 2, is checked while no theme has been chosen.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        // Choosing Dark stores index 1 under Theme and sets night mode to YES straight away.
        assertEquals(1, setting("Theme"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The new night mode recreates the activity.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is read again from the first controller after the recreation, and its
        // dialog must show Dark as checked.
        activity = started.get(0).get();
        assertEquals(1, choose(R.id.action_theme).getListView().getCheckedItemPosition());
        // commit writes Theme 0 synchronously, so the next start reads it and applies night mode
        // NO.
        activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("Theme", 0).commit();
        started.remove(0).pause().stop().destroy();
        start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void choosingGermanSetsTheLocaleAndRestarts() {
        AlertDialog dialog = choose(R.id.action_language);
        assertEquals("English", item(dialog, 0));
        assertEquals("German", item(dialog, 1));
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        // Choosing German sets the application locales to de, starts MainActivity again and
        // finishes the current activity.
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(1, choose(R.id.action_language).getListView().getCheckedItemPosition());
        // A context built with a German configuration resolves the German resources, which checks
        // the translated strings directly.
        Configuration german = new Configuration(activity.getResources().getConfiguration());
        german.setLocale(Locale.GERMAN);
        Context de = activity.createConfigurationContext(german);
        assertEquals("Zurücksetzen", de.getString(R.string.action_reset));
        assertEquals("Deutsch", de.getString(R.string.locale_name_de));
    }
}
