/*
 * Drives MainActivity under Robolectric through its key views and toolbar menu, and checks the two
 * score inputs and the board of totals and history columns. Each test gets a fresh activity from
 * setup in the field initializers, with c pointing at its content binding, and destroy tears it
 * down afterwards. The helpers press views, read text, run menu actions and answer the latest
 * alert dialog, idling the main looper where work is posted there. roundsAndNamesSurviveARestart
 * replaces controller and c, so its later assertions read the rebuilt activity.
 */
package me.zobrist.tichucounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import databinding.ContentMainBinding;
import listeners.Round;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Score keeping through MainActivity, its real layouts and listeners. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup runs the activity through create, start, resume and visible, so its views exist and
     * their listeners are attached before any test body runs.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    ContentMainBinding c = activity.binding.contentMain;

    {
        // Robolectric keeps no current focus of its own; hideKeyboard needs one for its token.
        shadowOf(activity).setCurrentFocus(c.inputTeamA);
    }

    /** AppCompat applies a night mode to every activity it still holds, so none outlives its test. */
    @After
    public void destroy() {
        // This uses the current controller; roundsAndNamesSurviveARestart destroys the first one
        // itself and replaces it, so each activity is torn down once.
        controller.pause().stop().destroy();
    }

    /**
     * performClick calls each view's click listener at once, in the order given, as a user's taps
     * would.
     */
    static void press(View... keys) {
        for (View key : keys) key.performClick();
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    void assertInputs(String a, String b) {
        assertEquals(a, text(c.inputTeamA));
        assertEquals(b, text(c.inputTeamB));
    }

    void assertBoard(String totalA, String totalB, String columnA, String columnB) {
        assertEquals(totalA, text(c.scoreA));
        assertEquals(totalB, text(c.scoreB));
        assertEquals(columnA, text(c.historyA));
        assertEquals(columnB, text(c.historyB));
    }

    /**
     * Idling first lets any posted menu setup run before the action. performIdentifierAction
     * returns false when no item handles the id, which fails the assertion.
     */
    void menu(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.binding.toolbar.getMenu().performIdentifierAction(id, 0));
    }

    /**
     * After the click, idling lets work the dialog's listener posts run before the caller asserts.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Submit must already be enabled, so a round the screen would refuse fails here rather than
     * passing unnoticed.
     */
    void submitRound(View... keys) {
        press(keys);
        assertTrue(c.submit.isEnabled());
        press(c.submit);
    }

    @Test
    public void roundGivesTheOtherTeamTheRestAndIsCompleteOnWholeHundreds() {
        // Round(25, true) gives A 25 and B the remaining 75; with false the roles swap. The
        // complete cases total 100, -100 and 200, while (1, 1) totals 2 and is not complete.
        Round a = new Round(25, true), b = new Round(25, false);
        assertEquals(75, a.scoreB);
        assertEquals(75, b.scoreA);
        assertTrue(a.isComplete());
        assertTrue(new Round(-100, 0).isComplete());
        assertTrue(new Round(125, 75).isComplete());
        assertFalse(new Round(1, 1).isComplete());
    }

    @Test
    public void typingFillsTheOtherFieldAndEmptyingClearsBoth() {
        // Typing 2 then 5 into the focused A field fills B with 100 - 25 = 75. Emptying either
        // field with backspace clears both.
        press(c.button2, c.button5);
        assertInputs("25", "75");
        c.inputTeamB.requestFocus();
        press(c.buttonBack, c.buttonBack);
        assertInputs("", "");
        press(c.button3, c.button0);
        assertInputs("70", "30");
        press(c.buttonBack, c.buttonBack, c.buttonBack);
        assertInputs("", "");
    }

    @Test
    public void bonusKeysChangeOnlyTheFocusedScoreThenTypingFillsAgain() {
        // Add100 moves only A, from 25 to 125, and leaves B at 75. The next digit refills B from A
        // again: 1250 gives 100 - 1250 = -1150.
        press(c.button2, c.button5, c.buttonAdd100);
        assertInputs("125", "75");
        press(c.button0);
        assertInputs("1250", "-1150");
        press(c.buttonBack, c.buttonBack, c.buttonBack, c.buttonBack);
        c.inputTeamB.requestFocus();
        // On B, typing 35 fills A with 65; Sub100 then takes B to -65 and leaves A at 65.
        press(c.button3, c.button5, c.buttonSub100);
        assertInputs("65", "-65");
    }

    @Test
    public void bonusKeysOnAnEmptyFieldGiveHundredAndZero() {
        // On empty fields, Add100 gives the focused field 100 and the other 0. Emptying B clears
        // both fields, and Sub100 there then gives B -100 and A 0.
        press(c.buttonAdd100);
        assertInputs("100", "0");
        c.inputTeamB.requestFocus();
        press(c.buttonBack, c.buttonBack, c.buttonSub100);
        assertInputs("0", "-100");
    }

    @Test
    public void signKeyNegatesAndALoneMinusClears() {
        // Inv negates 35 to -35, and B becomes 100 - (-35) = 135. On empty fields, Inv toggles a
        // lone minus that leaves B empty.
        press(c.button3, c.button5, c.buttonInv);
        assertInputs("-35", "135");
        press(c.buttonBack, c.buttonBack, c.buttonBack);
        assertInputs("", "");
        press(c.buttonInv);
        assertInputs("-", "");
        press(c.buttonInv);
        assertInputs("", "");
        press(c.buttonBack);
        assertInputs("", "");
    }

    @Test
    public void submitIsEnabledOnlyForACompleteRoundAndAddsIt() {
        // Submit starts disabled. A single 2 (A 2, B 98) enables it at full alpha 255. After -5, a
        // backspace leaves a lone "-", which disables it at alpha 60.
        assertFalse(c.submit.isEnabled());
        press(c.button2);
        assertEquals(255, c.submit.getImageAlpha());
        press(c.buttonBack, c.buttonInv, c.button5);
        assertInputs("-5", "105");
        press(c.buttonBack);
        assertFalse(c.submit.isEnabled());
        assertEquals(60, c.submit.getImageAlpha());
        press(c.buttonBack);
        // Each submitted round adds to both totals and appends one line per team: 20/80 then 100/0
        // gives totals 120 and 80. The inputs are also cleared afterwards.
        submitRound(c.button2, c.button0);
        assertBoard("20", "80", "20\n", "80\n");
        submitRound(c.button1, c.button0, c.button0);
        assertBoard("120", "80", "20\n100\n", "80\n0\n");
        assertInputs("", "");
        assertFalse(c.submit.isEnabled());
        // A lone "-" beside a filled field is no round: submit stays off, so "-" is never parsed.
        c.inputTeamB.setText("50");
        press(c.buttonInv);
        assertInputs("-", "50");
        assertFalse(c.submit.isEnabled());
    }

    @Test
    public void undoRemovesOnlyTheNewestRound() {
        // Undo on an empty history leaves the board at zero instead of failing.
        menu(R.id.action_undo);
        assertBoard("0", "0", "", "");
        submitRound(c.button2, c.button0);
        submitRound(c.button1, c.button0, c.button0);
        menu(R.id.action_undo);
        assertBoard("20", "80", "20\n", "80\n");
    }

    @Test
    public void resetAsksThenEmptiesEverything() {
        submitRound(c.button2, c.button0);
        // A typed but unsubmitted 5 is pending while reset asks. The negative answer keeps
        // everything. The positive one empties the board, the inputs and history.scores, and new
        // rounds can still be added afterwards.
        press(c.button5);
        menu(R.id.action_reset);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertBoard("20", "80", "20\n", "80\n");
        menu(R.id.action_reset);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertBoard("0", "0", "", "");
        assertInputs("", "");
        assertTrue(activity.history.scores.isEmpty());
        submitRound(c.button3, c.button0);
        assertBoard("30", "70", "30\n", "70\n");
    }

    @Test
    public void roundsAndNamesSurviveARestart() {
        // The team names on a first start are TeamA and TeamB.
        assertEquals("TeamA", text(c.nameTeamA));
        assertEquals("TeamB", text(c.nameTeamB));
        assertBoard("0", "0", "", "");
        submitRound(c.button2, c.button0);
        submitRound(c.button1, c.button0, c.button0);
        c.nameTeamA.setText("Alice");
        // The saved Bundle is never passed to the new controller, so the rounds and the edited
        // name it shows cannot come from that Bundle.
        controller.saveInstanceState(new Bundle()).pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        c = controller.get().binding.contentMain;
        assertBoard("120", "80", "20\n100\n", "80\n0\n");
        assertEquals("Alice", text(c.nameTeamA));
        assertEquals("TeamB", text(c.nameTeamB));
    }
}
