/*
 * Handles the second keypad's buttons by key index. Keys 0, 5, 6 and any other value pass a fixed
 * digit to appendDigit, key 2 handles the minus sign, key 3 submits the round, and key 4 adds 100
 * to the focused input. The submit path parses both team inputs, appends a Round to the activity's
 * MatchHistory, refreshes the totals and clears the inputs. The sign and plus-100 paths write
 * currentRound and autoFocus, which ScoreTextWatcher reads when input text changes. For that
 * reason, the order of those writes relative to setText matters.
 */
package listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import databinding.ActivityMainBinding;

import me.zobrist.tichucounter.MainActivity;

public final class ScoreKeyClickListener implements View.OnClickListener {
	/**
	 * Selects the branch in onClick: 0 types 6, 1 types 8, 2 is the sign key, 3 submits, 4 is plus
	 * 100, 5 types 0, 6 types 2, and any other value types 4.
	 */
	public final int key;

    public ScoreKeyClickListener(MainActivity mainActivity, int key) {
		super();
		this.key = key;
		this.activity = mainActivity;
	}

	public final MainActivity activity;
	@Override
	public final void onClick(View v) {
		switch (this.key) {
			case 0: {
				// Throws NullPointerException if the listener was built with a null activity; each
				// branch repeats this check.
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				activity.appendDigit('6');
				break;
			}
			case 1: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				activity.appendDigit('8');
				break;
			}
			case 2: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				ActivityMainBinding binding = activity.binding;
				Round round;
				// binding must be initialised before any key press, otherwise
				// UninitializedPropertyAccessException is thrown.
				if (binding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				if (binding.contentMain.inputTeamA.isFocused()) {
					ActivityMainBinding binding3 = activity.binding;
					if (binding3 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					// A field holding only "-" is cleared, so a second press removes the sign
					// typed by the first.
					if (binding3.contentMain.inputTeamA.getText().toString().equals("-")) {
						ActivityMainBinding binding2 = activity.binding;
						if (binding2 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						binding2.contentMain.inputTeamA.getText().clear();
						return;
					}
					ActivityMainBinding binding4 = activity.binding;
					if (binding4 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					CharSequence text = binding4.contentMain.inputTeamA.getText();
					Intrinsics.checkNotNullExpressionValue(text, "binding.contentMain.inputTeamA.text");
					// Non-empty text is negated in place: "40" becomes "-40" and "-40" becomes
					// "40".
					if (text.length() > 0) {
						ActivityMainBinding binding5 = activity.binding;
						if (binding5 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						int negatedA = Integer.parseInt(binding5.contentMain.inputTeamA.getText().toString()) * -1;
						ActivityMainBinding binding6 = activity.binding;
						if (binding6 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						binding6.contentMain.inputTeamA.setText(String.valueOf(negatedA));
						return;
					}
					// Only an empty field reaches here. Clearing autoFocus means ScoreTextWatcher,
					// on seeing the typed "-", just turns the flag back on instead of rebuilding
					// currentRound.
					activity.autoFocus = false;
					round = new Round(1, 1);
				} else {
					ActivityMainBinding binding2 = activity.binding;
					if (binding2 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					// If neither input has focus, the key does nothing.
					if (!binding2.contentMain.inputTeamB.isFocused()) {
						return;
					}
					ActivityMainBinding binding3 = activity.binding;
					if (binding3 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					if (binding3.contentMain.inputTeamB.getText().toString().equals("-")) {
						ActivityMainBinding binding4 = activity.binding;
						if (binding4 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						binding4.contentMain.inputTeamB.getText().clear();
						return;
					}
					ActivityMainBinding binding4 = activity.binding;
					if (binding4 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					CharSequence text2 = binding4.contentMain.inputTeamB.getText();
					Intrinsics.checkNotNullExpressionValue(text2, "binding.contentMain.inputTeamB.text");
					if (text2.length() > 0) {
						ActivityMainBinding binding5 = activity.binding;
						if (binding5 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						int negatedB = Integer.parseInt(binding5.contentMain.inputTeamB.getText().toString()) * -1;
						ActivityMainBinding binding6 = activity.binding;
						if (binding6 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						binding6.contentMain.inputTeamB.setText(String.valueOf(negatedB));
						return;
					}
					activity.autoFocus = false;
					round = new Round(1, 1);
				}
				// The round is stored before the "-" is typed, so the watcher's button check sees
				// it and keeps submit off.
				activity.currentRound = round;
				activity.appendDigit('-');
				break;
			}
			case 3: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				ActivityMainBinding binding = activity.binding;
				if (binding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				} else {
					CharSequence text = binding.contentMain.inputTeamA.getText();
					Intrinsics.checkNotNullExpressionValue(text, "binding.contentMain.inputTeamA.text");
					// Submitting needs text in both inputs; with either one empty, the key does
					// nothing beyond focusDefaultInput.
					if (text.length() > 0) {
						ActivityMainBinding binding2 = activity.binding;
						if (binding2 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						} else {
							CharSequence text2 = binding2.contentMain.inputTeamB.getText();
							Intrinsics.checkNotNullExpressionValue(text2, "binding.contentMain.inputTeamB.text");
							if (text2.length() > 0) {
								MatchHistory matchHistory = activity.history;
								if (matchHistory == null) {
									Intrinsics.throwUninitializedPropertyAccessException("history");
									throw null;
								} else {
									ActivityMainBinding binding3 = activity.binding;
									if (binding3 == null) {
										Intrinsics.throwUninitializedPropertyAccessException("binding");
										throw null;
									} else {
										// Both fields are parsed before they are cleared. For
										// example, inputs "75" and "25" add a Round built from
										// (75, 25).
										int scoreA = Integer.parseInt(binding3.contentMain.inputTeamA.getText().toString());
										ActivityMainBinding binding4 = activity.binding;
										if (binding4 == null) {
											Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										} else {
											matchHistory.scores.add(new Round(scoreA, Integer.parseInt(binding4.contentMain.inputTeamB.getText().toString())));
											// updateTotals is called only after the new Round is
											// already in history.scores.
											activity.updateTotals();
											ActivityMainBinding binding5 = activity.binding;
											if (binding5 == null) {
												Intrinsics.throwUninitializedPropertyAccessException("binding");
												throw null;
											} else {
												// The inputs are cleared and the action button
												// hidden only after the round is stored.
												binding5.contentMain.inputTeamA.getText().clear();
												ActivityMainBinding binding6 = activity.binding;
												if (binding6 == null) {
													Intrinsics.throwUninitializedPropertyAccessException("binding");
													throw null;
												} else {
													binding6.contentMain.inputTeamB.getText().clear();
													activity.hideActionButton();
													ActivityMainBinding binding7 = activity.binding;
													if (binding7 == null) {
														Intrinsics.throwUninitializedPropertyAccessException("binding");
														throw null;
													}
													// Scroll to the newest round
													binding7.contentMain.scrollView.fullScroll(View.FOCUS_DOWN);
												}
											}
										}
									}
								}
							}
						}
					}
				}
				break;
			}
			case 4: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				ActivityMainBinding binding = activity.binding;
				if (binding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				boolean focused = binding.contentMain.inputTeamA.isFocused();
				// This is the fallback for team B when its text can't be parsed, so an empty field
				// becomes 100.
				int newScoreB = 100;
				if (focused) {
					Round roundA = activity.currentRound;
					int newScoreA;
					try {
						ActivityMainBinding binding3 = activity.binding;
						if (binding3 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						// Example: "50" gives 150. Empty text or a lone "-" fails to parse and
						// drops to the catch.
						newScoreA = Integer.parseInt(binding3.contentMain.inputTeamA.getText().toString()) + 100;
					} catch (Exception e) {
						// On a failed parse, team B's score and field become 0 and team A gets
						// 100.
						activity.currentRound.scoreB = 0;
						ActivityMainBinding binding2 = activity.binding;
						if (binding2 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						binding2.contentMain.inputTeamB.setText(String.valueOf(0));
						newScoreA = 100;
					}
					roundA.scoreA = newScoreA;
					// Cleared before setText so ScoreTextWatcher keeps this score instead of
					// rebuilding currentRound, and turns the flag back on.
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
				// Team B is checked on its own: "30" gives 130, and a failed parse sets team A's
				// score and field to 0.
				if (binding4.contentMain.inputTeamB.isFocused()) {
					Round roundB = activity.currentRound;
					try {
						ActivityMainBinding binding7 = activity.binding;
						if (binding7 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						newScoreB = 100 + Integer.parseInt(binding7.contentMain.inputTeamB.getText().toString());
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
					ActivityMainBinding binding6 = activity.binding;
					if (binding6 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					binding6.contentMain.inputTeamB.setText(String.valueOf(activity.currentRound.scoreB));
				}
				break;
			}
			case 5: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				activity.appendDigit('0');
				break;
			}
			case 6: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				activity.appendDigit('2');
				break;
			}
			default: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.focusDefaultInput();
				activity.appendDigit('4');
				break;
			}
		}
	}
}
