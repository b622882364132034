/*
 * Calls hideKeyboard whenever the view it is attached to gains focus; losing focus does nothing.
 */
package listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import me.zobrist.tichucounter.MainActivity;

public final class TeamFieldFocusListener implements View.OnFocusChangeListener {
	public final int kind;

    public TeamFieldFocusListener(MainActivity mainActivity, int kind) {
		super();
		this.kind = kind;
		this.activity = mainActivity;
	}

	public final MainActivity activity;
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Both branches do the same thing, so kind does not change the behaviour.
		switch (this.kind) {
			case 0: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				if (hasFocus) {
					activity.hideKeyboard();
				}
				break;
			}
			default: {
				Intrinsics.checkNotNullParameter(activity, "this$0");
				if (hasFocus) {
					activity.hideKeyboard();
				}
				break;
			}
		}
	}
}
