/*
 * Binds the activity_main layout: the constructor finds the toolbar and the contentMain view under
 * a root and wraps contentMain in a ContentMainBinding, while inflate() creates that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import me.zobrist.tichucounter.R;

/**
 * View binding for layout/activity_main, written as the view binding generator would make it.
 */
public final class ActivityMainBinding {
    public final View root;
    public final Toolbar toolbar;
    public final ContentMainBinding contentMain;

    public ActivityMainBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.contentMain = new ContentMainBinding(root.findViewById(R.id.contentMain));
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root unattached, so the caller can set
        // it as content itself.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return root;
    }
}
