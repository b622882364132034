/*
 * Resets the match when the dialog button is pressed. It dismisses the dialog, empties both
 * history texts and both team inputs, writes 0 into both score totals, and clears the shared
 * history list that submitted rounds are added to.
 */
package listeners;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import databinding.ActivityMainBinding;

import me.zobrist.tichucounter.MainActivity;

public final class ResetScoresListener implements DialogInterface.OnClickListener {
    public ResetScoresListener(MainActivity mainActivity) {
		super();
		this.activity = mainActivity;
	}

	public final MainActivity activity;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intrinsics.checkNotNullParameter(activity, "this$0");
		// The dialog is dismissed before any reset step, so it closes even if a later step throws.
		dialog.dismiss();
		ActivityMainBinding binding = activity.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		} else {
			binding.contentMain.historyA.setText("");
			ActivityMainBinding binding2 = activity.binding;
			if (binding2 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			} else {
				binding2.contentMain.historyB.setText("");
				ActivityMainBinding binding3 = activity.binding;
				if (binding3 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				} else {
					// The inputs are emptied in place through their Editable rather than given new
					// text.
					binding3.contentMain.inputTeamA.getText().clear();
					ActivityMainBinding binding4 = activity.binding;
					if (binding4 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					} else {
						binding4.contentMain.inputTeamB.getText().clear();
						ActivityMainBinding binding5 = activity.binding;
						if (binding5 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						} else {
							binding5.contentMain.scoreA.setText("0");
							ActivityMainBinding binding6 = activity.binding;
							if (binding6 == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							} else {
								binding6.contentMain.scoreB.setText("0");
								// history is checked only after all the view changes. If it was
								// never set, the screen is already reset when
								// UninitializedPropertyAccessException is thrown.
								MatchHistory matchHistory = activity.history;
								if (matchHistory != null) {
									matchHistory.scores.clear();
								} else {
									Intrinsics.throwUninitializedPropertyAccessException("history");
									throw null;
								}
							}
						}
					}
				}
			}
		}
	}
}
