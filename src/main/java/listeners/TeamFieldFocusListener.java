package listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import me.zobrist.tichucounter.MainActivity;

/**
 * Both kind values behave the same way. Gaining focus hides the soft keyboard, and losing focus
 * does nothing.
 */
public final class TeamFieldFocusListener implements View.OnFocusChangeListener {
	public final int kind;

    public TeamFieldFocusListener(MainActivity mainActivity, int kind) {
		super();
		this.kind = kind;
		this.__activity__ = mainActivity;
	}

	public final MainActivity __activity__;
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		switch (this.kind) {
			case 0: {
				MainActivity activity = this.__activity__;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				if (hasFocus) {
					activity.hideKeyboard();
				}
				break;
			}
			default: {
				MainActivity activity = this.__activity__;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				if (hasFocus) {
					activity.hideKeyboard();
				}
				break;
			}
		}
	}
}
