/*
 * Keeps references to the input, name, score, history, keypad, submit and scroll views of the
 * content_main layout. Each is looked up once by id under the given root, so callers such as the
 * text watchers reach these views through fields instead of calling findViewById again.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import me.zobrist.tichucounter.R;

/**
 * View binding for layout/content_main, included in activity_main as contentMain.
 */
public final class ContentMainBinding {
    public final EditText inputTeamA, inputTeamB, nameTeamA, nameTeamB;
    public final TextView scoreA, scoreB, historyA, historyB;
    /**
     * The digit keys, one field for each digit from 0 to 9, named by their digit.
     */
    public final Button button0, button1, button2, button3, button4, button5, button6, button7, button8, button9;
    public final Button buttonAdd100, buttonSub100, buttonInv, buttonBack;
    public final ImageButton submit;
    public final ScrollView scrollView;

    /**
     * Each lookup searches root and its descendants. An id that is absent from that tree leaves
     * its field null instead of failing here, so the error shows only when the field is used.
     */
    public ContentMainBinding(View root) {
        inputTeamA = root.findViewById(R.id.inputTeamA);
        inputTeamB = root.findViewById(R.id.inputTeamB);
        nameTeamA = root.findViewById(R.id.nameTeamA);
        nameTeamB = root.findViewById(R.id.nameTeamB);
        scoreA = root.findViewById(R.id.scoreA);
        scoreB = root.findViewById(R.id.scoreB);
        historyA = root.findViewById(R.id.historyA);
        historyB = root.findViewById(R.id.historyB);
        button0 = root.findViewById(R.id.button0);
        button1 = root.findViewById(R.id.button1);
        button2 = root.findViewById(R.id.button2);
        button3 = root.findViewById(R.id.button3);
        button4 = root.findViewById(R.id.button4);
        button5 = root.findViewById(R.id.button5);
        button6 = root.findViewById(R.id.button6);
        button7 = root.findViewById(R.id.button7);
        button8 = root.findViewById(R.id.button8);
        button9 = root.findViewById(R.id.button9);
        buttonAdd100 = root.findViewById(R.id.buttonAdd100);
        buttonSub100 = root.findViewById(R.id.buttonSub100);
        buttonInv = root.findViewById(R.id.buttonInv);
        buttonBack = root.findViewById(R.id.buttonBack);
        submit = root.findViewById(R.id.submit);
        scrollView = root.findViewById(R.id.scrollView);
    }
}
