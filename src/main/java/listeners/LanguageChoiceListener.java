package listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import me.zobrist.tichucounter.MainActivity;

/**
 * which indexes languages_display_keys, and that key looks up the language tag in languages_map.
 */
public final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    public LanguageChoiceListener(Map linkedHashMap, String[] strArr, MainActivity mainActivity) {
		super();
		this.languages_map = linkedHashMap;
		this.languages_display_keys = strArr;
		this.__activity__ = mainActivity;
	}

	public final Map languages_map;
	public final String[] languages_display_keys;
	public final MainActivity __activity__;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Map languages_map = this.languages_map;
		String[] languages_display_keys = this.languages_display_keys;
		MainActivity activity = this.__activity__;
		Intrinsics.checkNotNullParameter(languages_map, "$languages_map");
		Intrinsics.checkNotNullParameter(languages_display_keys, "$languages_display_keys");
		Intrinsics.checkNotNullParameter(activity, "this$0");
		LocaleListCompat locales = LocaleListCompat.forLanguageTags((String) languages_map.get(languages_display_keys[which]));
		Intrinsics.checkNotNullExpressionValue(locales, "forLanguageTags(language\u2026ges_display_keys[which]])");
		// After the application locales are set, a fresh MainActivity is started and this instance
		// is finished before the dialog closes.
		AppCompatDelegate.setApplicationLocales(locales);
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		dialog.dismiss();
	}
}
