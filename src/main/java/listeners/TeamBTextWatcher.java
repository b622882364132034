package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import databinding.ContentMainBinding;

import me.zobrist.tichucounter.MainActivity;

/**
 * The mirror of ScoreTextWatcher: fills inputTeamA from inputTeamB while typing. It shows the
 * action button only when currentRound is complete and both fields hold text.
 */
public final class TeamBTextWatcher implements TextWatcher {
	public final MainActivity activity;

	public TeamBTextWatcher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		ContentMainBinding content = activity.binding.contentMain;
		// Only edits made while inputTeamB has focus drive the counterpart fill.
		if (content.inputTeamB.isFocused()) {
			if (content.inputTeamB.getText().length() == 0) {
				content.inputTeamA.getText().clear();
			} else if (activity.autoFocus) {
				try {
					activity.currentRound = new Round(Integer.parseInt(String.valueOf(s)), false);
				} catch (NumberFormatException e) {
					activity.currentRound = new Round(1, 1);
				}
				content.inputTeamA.setText(String.valueOf(activity.currentRound.scoreA));
			} else {
				// A listener wrote this text itself: skip this one change and re-arm the flag.
				activity.autoFocus = true;
			}
		}
		if (activity.currentRound.isComplete() && content.inputTeamA.getText().length() > 0
				&& content.inputTeamB.getText().length() > 0) {
			MainActivity.showActionButton(activity);
		} else {
			activity.hideActionButton();
		}
	}
}
