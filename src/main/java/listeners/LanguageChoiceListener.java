/*
 * Applies the language picked in a dialog as the app-wide locale through AppCompatDelegate, then
 * relaunches MainActivity so the screen is rebuilt.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import me.zobrist.tichucounter.MainActivity;

/**
 * which indexes displayKeys, and that key looks up the language tag in languagesMap.
 */
public final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    public LanguageChoiceListener(Map languagesMap, String[] displayKeys, MainActivity mainActivity) {
		super();
		this.languagesMap = languagesMap;
		this.displayKeys = displayKeys;
		this.activity = mainActivity;
	}

	public final Map languagesMap;
	public final String[] displayKeys;
	public final MainActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intrinsics.checkNotNullParameter(languagesMap, "$languages_map");
		Intrinsics.checkNotNullParameter(displayKeys, "$languages_display_keys");
		Intrinsics.checkNotNullParameter(activity, "this$0");
		// The looked-up tag string is turned into a LocaleListCompat. which must be a valid index
		// into displayKeys, or the array access throws.
		LocaleListCompat locales = LocaleListCompat.forLanguageTags((String) languagesMap.get(displayKeys[which]));
		Intrinsics.checkNotNullExpressionValue(locales, "forLanguageTags(language\u2026ges_display_keys[which]])");
		AppCompatDelegate.setApplicationLocales(locales);
		// A new MainActivity is started before this one finishes, and the dialog is dismissed
		// last.
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		dialog.dismiss();
	}
}
