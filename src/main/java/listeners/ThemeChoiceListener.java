/*
 * Saves the chosen theme index under "Theme" in the given preferences editor, applies it to the
 * activity, and closes the dialog.
 */
package listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import me.zobrist.tichucounter.MainActivity;

public final class ThemeChoiceListener implements DialogInterface.OnClickListener {
    public ThemeChoiceListener(SharedPreferences.Editor editor, MainActivity mainActivity) {
		super();
		this.editor = editor;
		this.activity = mainActivity;
	}

	public final SharedPreferences.Editor editor;
	public final MainActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intrinsics.checkNotNullParameter(activity, "this$0");
		editor.putInt("Theme", which);
		// apply() writes asynchronously, so applyTheme runs without waiting for the disk write.
		editor.apply();
		activity.applyTheme(which);
		dialog.dismiss();
	}
}
