/*
 * Handles the first keypad's buttons, picking the action from the key index given at construction,
 * so one class serves every button. Keys 0, 1, 4, 5 and any other value call focusDefaultInput and
 * then pass a fixed digit to appendDigit. Key 2 deletes the last character of whichever team input
 * has focus, and key 3 subtracts 100 from the focused input's number. Every branch reads and
 * writes MainActivity state directly (binding, currentRound and autoFocus), and ScoreTextWatcher
 * reads that same state.
 */
package listeners;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import databinding.ActivityMainBinding;

import me.zobrist.tichucounter.MainActivity;

public final class KeypadClickListener implements View.OnClickListener {
	/**
	 * Selects the branch in onClick: 0 types 7, 1 types 9, 2 is backspace, 3 is minus 100, 4 types
	 * 1, 5 types 3, and any other value types 5.
	 */
	public final int key;

    public KeypadClickListener(MainActivity mainActivity, int key) {
		super();
		this.key = key;
		this.activity = mainActivity;
	}

	public final MainActivity activity;
	@Override
	public final void onClick(View v) {
		// focusDefaultInput runs first in every branch, so the focus checks further down see
		// whichever field it leaves focused.
		switch (this.key) {
			case 0: {
				// Throws NullPointerException if the listener was built with a null activity; each
				// branch repeats this check.
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				activity.appendDigit('7');
				break;
			}
			case 1: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				activity.appendDigit('9');
				break;
			}
			case 2: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				ActivityMainBinding binding = activity.binding;
				String value;
				TextView textView;
				// binding has to be set before any key is used; a null binding ends in
				// UninitializedPropertyAccessException.
				if (binding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				if (binding.contentMain.inputTeamA.isFocused()) {
					ActivityMainBinding binding2 = activity.binding;
					if (binding2 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					CharSequence text = binding2.contentMain.inputTeamA.getText();
					Intrinsics.checkNotNullExpressionValue(text, "binding.contentMain.inputTeamA.text");
					// An empty field has nothing to delete, so the key returns without touching
					// the text.
					if (text.length() == 0) {
						return;
					}
					ActivityMainBinding binding3 = activity.binding;
					if (binding3 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					value = binding3.contentMain.inputTeamA.getText().toString();
					ActivityMainBinding binding4 = activity.binding;
					if (binding4 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					textView = binding4.contentMain.inputTeamA;
				} else {
					ActivityMainBinding binding5 = activity.binding;
					if (binding5 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					// With neither team input focused, the key does nothing.
					if (!binding5.contentMain.inputTeamB.isFocused()) {
						return;
					}
					ActivityMainBinding binding6 = activity.binding;
					if (binding6 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					CharSequence text2 = binding6.contentMain.inputTeamB.getText();
					Intrinsics.checkNotNullExpressionValue(text2, "binding.contentMain.inputTeamB.text");
					if (text2.length() == 0) {
						return;
					}
					ActivityMainBinding binding7 = activity.binding;
					if (binding7 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					value = binding7.contentMain.inputTeamB.getText().toString();
					ActivityMainBinding binding8 = activity.binding;
					if (binding8 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					textView = binding8.contentMain.inputTeamB;
				}
				// Remove the last character of the focused input
				String shortened = value.substring(0, value.length() - 1);
				Intrinsics.checkNotNullExpressionValue(shortened, "this as java.lang.String\u2026ing(startIndex, endIndex)");
				// Example: "125" becomes "12", and a lone "-" becomes an empty string.
				textView.setText(shortened);
				break;
			}
			case 3: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				ActivityMainBinding binding = activity.binding;
				if (binding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				boolean focused = binding.contentMain.inputTeamA.isFocused();
				// This is the fallback for team B when its text can't be parsed, so an empty field
				// becomes -100.
				int newScoreB = -100;
				if (focused) {
					Round roundA = activity.currentRound;
					int newScoreA;
					try {
						ActivityMainBinding binding3 = activity.binding;
						if (binding3 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						// Example: "50" gives -50. Empty text or a lone "-" fails to parse and
						// drops to the catch.
						newScoreA = Integer.parseInt(binding3.contentMain.inputTeamA.getText().toString()) - 100;
					} catch (Exception e) {
						// On a failed parse, team B's score and field are set to 0 and team A gets
						// -100.
						activity.currentRound.scoreB = 0;
						ActivityMainBinding binding2 = activity.binding;
						if (binding2 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						binding2.contentMain.inputTeamB.setText(String.valueOf(0));
						newScoreA = -100;
					}
					roundA.scoreA = newScoreA;
					// autoFocus is cleared before the text is written, so ScoreTextWatcher does
					// not rebuild currentRound from team A, since it only does that while
					// autoFocus is true. It keeps the score set here and turns the flag back on.
					activity.autoFocus = false;
					ActivityMainBinding binding4 = activity.binding;
					if (binding4 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					binding4.contentMain.inputTeamA.setText(String.valueOf(activity.currentRound.scoreA));
				}
				ActivityMainBinding binding4 = activity.binding;
				if (binding4 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				// This is checked after the team A branch and independently of it. For team B,
				// "30" gives -70, and a failed parse sets team A's score and field to 0.
				if (binding4.contentMain.inputTeamB.isFocused()) {
					Round roundB = activity.currentRound;
					try {
						ActivityMainBinding binding6 = activity.binding;
						if (binding6 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						newScoreB = -100 + Integer.parseInt(binding6.contentMain.inputTeamB.getText().toString());
					} catch (Exception e) {
						activity.currentRound.scoreA = 0;
						ActivityMainBinding binding5 = activity.binding;
						if (binding5 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						binding5.contentMain.inputTeamA.setText(String.valueOf(0));
					}
					roundB.scoreB = newScoreB;
					activity.autoFocus = false;
					ActivityMainBinding binding7 = activity.binding;
					if (binding7 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					binding7.contentMain.inputTeamB.setText(String.valueOf(activity.currentRound.scoreB));
				}
				break;
			}
			case 4: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				activity.appendDigit('1');
				break;
			}
			case 5: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				activity.appendDigit('3');
				break;
			}
			default: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				activity.appendDigit('5');
				break;
			}
		}
	}
}
