/*
 * Keeps the two team inputs and the action button in step as text changes. While team A has focus
 * and autoFocus is set, each change rebuilds currentRound from the typed number and writes its
 * team B score into the team B input. When a key press has cleared autoFocus, the change just sets
 * the flag again and skips that one rebuild. Afterwards, the action button is shown only if
 * currentRound reports complete and both inputs hold text.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

import databinding.ActivityMainBinding;

import me.zobrist.tichucounter.MainActivity;

public final class ScoreTextWatcher implements TextWatcher {
    public final MainActivity activity;

    /**
     * Only onTextChanged does any work; the other two callbacks are empty.
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public ScoreTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Round round;
        // binding must be initialised before any text change, otherwise
        // UninitializedPropertyAccessException is thrown.
        ActivityMainBinding activityMainBinding = this.activity.binding;
        if (activityMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Changes made while team B has focus skip straight to the button check.
        if (activityMainBinding.contentMain.inputTeamA.isFocused()) {
            ActivityMainBinding activityMainBinding2 = this.activity.binding;
            if (activityMainBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            CharSequence text = activityMainBinding2.contentMain.inputTeamA.getText();
            Intrinsics.checkNotNullExpressionValue(text, "binding.contentMain.inputTeamA.text");
            if (text.length() > 0) {
                if (this.activity.autoFocus) {
                    try {
                        // The value comes from s, the changed text. A parse failure, such as a
                        // lone "-", gives a Round built from (1, 1).
                        round = new Round(Integer.parseInt(String.valueOf(s)), true);
                    } catch (Exception e) {
                        round = new Round(1, 1);
                    }
                    this.activity.currentRound = round;
                    ActivityMainBinding activityMainBinding3 = this.activity.binding;
                    if (activityMainBinding3 != null) {
                        // Team B's input is overwritten with the team B score held by the new
                        // round.
                        activityMainBinding3.contentMain.inputTeamB.setText(String.valueOf(this.activity.currentRound.scoreB));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    // A skipped rebuild turns the flag back on, so the next change to team A is
                    // handled normally.
                    this.activity.autoFocus = true;
                }
            } else {
                ActivityMainBinding activityMainBinding4 = this.activity.binding;
                if (activityMainBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Emptying team A also empties team B, so neither field keeps a derived score.
                activityMainBinding4.contentMain.inputTeamA.getText().clear();
                ActivityMainBinding activityMainBinding5 = this.activity.binding;
                if (activityMainBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding5.contentMain.inputTeamB.getText().clear();
            }
        }
        // The button appears only when all three conditions hold; every other path falls through
        // to hideActionButton.
        if (this.activity.currentRound.isComplete()) {
            ActivityMainBinding activityMainBinding6 = this.activity.binding;
            if (activityMainBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            CharSequence text2 = activityMainBinding6.contentMain.inputTeamA.getText();
            Intrinsics.checkNotNullExpressionValue(text2, "binding.contentMain.inputTeamA.text");
            if (text2.length() > 0) {
                ActivityMainBinding activityMainBinding7 = this.activity.binding;
                if (activityMainBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CharSequence text3 = activityMainBinding7.contentMain.inputTeamB.getText();
                Intrinsics.checkNotNullExpressionValue(text3, "binding.contentMain.inputTeamB.text");
                if (text3.length() > 0) {
                    MainActivity.showActionButton(this.activity);
                    return;
                }
            }
        }
        this.activity.hideActionButton();
    }
}
