/*
 * Runs a two-team score counter screen. Each round's pair of scores is kept in a shared
 * MatchHistory, and the totals and per-round columns are always redrawn from that list by
 * updateTotals. onCreate inflates the view binding, restores the theme, the screen-on flag, the
 * history and the team names from the "Settings" preferences, and then attaches listener objects
 * to the input fields and keypad buttons; these listeners receive the activity itself. binding and
 * history are lateinit, so they must be set in onCreate before anything else reads them. The
 * options menu handles reset, undo, screen-on, theme and language.
 */
package me.zobrist.tichucounter

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.google.gson.Gson

import databinding.ActivityMainBinding

import listeners.ScoreKeyClickListener
import listeners.KeypadClickListener
import listeners.CancelDialogListener
import listeners.ScoreTextWatcher
import listeners.TeamBTextWatcher
import listeners.Round
import listeners.TeamFieldFocusListener
import listeners.ResetScoresListener
import listeners.LanguageChoiceListener
import listeners.ThemeChoiceListener
import listeners.MatchHistory

class MainActivity : AppCompatActivity() {
    companion object{
        const val DEFAULT_SCORE:Int = 0
        @JvmStatic
        fun showActionButton(mainActivity: MainActivity) {
            mainActivity.binding.contentMain.submit.imageAlpha = 255
            mainActivity.binding.contentMain.submit.isEnabled = true
        }
    }

    /**
     * Set in onCreate from stored JSON; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var history: MatchHistory
    @JvmField
    var autoFocus: Boolean = true
    lateinit var binding: ActivityMainBinding
    lateinit var currentRound: Round

    /**
     * Unlike binding and history, currentRound is created at construction, so it already exists
     * before onCreate runs.
     */
    init {
        currentRound = Round()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // layout modifications
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setSupportActionBar(binding.toolbar)
        // Giving both fields a null raw input type means text comes from the on-screen buttons
        // (see appendDigit) rather than from a normal typing keyboard.
        binding.contentMain.inputTeamA.setRawInputType(InputType.TYPE_NULL)
        binding.contentMain.inputTeamB.setRawInputType(InputType.TYPE_NULL)
        binding.contentMain.inputTeamA.requestFocus()
        // Submit starts dimmed and disabled; only showActionButton turns it back on.
        hideActionButton()

        // Apply persisted Theme (day/night) and backscreen settings
        applyTheme(
            getSharedPreferences("Settings", MODE_PRIVATE).getInt(
                "Theme",
                2
            )
        )

        setKeepScreenOn(
            getSharedPreferences("Settings", MODE_PRIVATE).getBoolean(
                "Screen_On",
                false
            )
        )

        // Load persisted History and names
        val jsonString: String? = getSharedPreferences("Settings", MODE_PRIVATE).getString("history","{\"scores\":[]}")
        history = Gson().fromJson(jsonString, MatchHistory::class.java)
        binding.contentMain.nameTeamA.setText(getSharedPreferences("Settings", MODE_PRIVATE).getString("nameTeamA","TeamA"))
        binding.contentMain.nameTeamB.setText(getSharedPreferences("Settings", MODE_PRIVATE).getString("nameTeamB","TeamB"))
        // update Totals
        updateTotals()

        //setup focus listeners
        binding.contentMain.inputTeamA.onFocusChangeListener = TeamFieldFocusListener(this,0)
        binding.contentMain.inputTeamB.onFocusChangeListener = TeamFieldFocusListener(this,1)

        //setup text change listener
        binding.contentMain.inputTeamA.addTextChangedListener(ScoreTextWatcher(this))
        binding.contentMain.inputTeamB.addTextChangedListener(TeamBTextWatcher(this))

        // setup numberkey listeners
        binding.contentMain.buttonAdd100.setOnClickListener(ScoreKeyClickListener(this, 4))
        binding.contentMain.buttonSub100.setOnClickListener(KeypadClickListener(this, 3))

        binding.contentMain.button0.setOnClickListener(ScoreKeyClickListener(this, 5))
        binding.contentMain.button1.setOnClickListener(KeypadClickListener(this, 4))

        binding.contentMain.button2.setOnClickListener(ScoreKeyClickListener(this, 6))
        binding.contentMain.button3.setOnClickListener(KeypadClickListener(this, 5))

        binding.contentMain.button4.setOnClickListener(ScoreKeyClickListener(this, 7))
        binding.contentMain.button5.setOnClickListener(KeypadClickListener(this, 6))

        binding.contentMain.button6.setOnClickListener(ScoreKeyClickListener(this, 0))
        binding.contentMain.button7.setOnClickListener(KeypadClickListener(this, 0))

        binding.contentMain.button8.setOnClickListener(ScoreKeyClickListener(this, 1))
        binding.contentMain.button9.setOnClickListener(KeypadClickListener( this, 1))

        binding.contentMain.buttonInv.setOnClickListener(ScoreKeyClickListener(this, 2))
        binding.contentMain.buttonBack.setOnClickListener(KeypadClickListener(this, 2))

        binding.contentMain.submit.setOnClickListener(ScoreKeyClickListener(this, 3))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The dialog cannot be dismissed by tapping outside it, so it closes only through yes,
            // handled by ResetScoresListener, or no.
            R.id.action_reset -> {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(getString(R.string.reset_dialog))
                    .setTitle(R.string.reset_title)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes), ResetScoresListener(this))
                    .setNegativeButton(getString(R.string.no), CancelDialogListener())
                val alert = builder.create()
                alert.show()
                true
            }
            // Drops only the most recent round; with an empty history nothing is removed and the
            // totals are still redrawn.
            R.id.action_undo -> {
                with(history) {
                    if (scores.isNotEmpty())
                        scores.removeAt(scores.size - 1)
                }
                updateTotals()
                true
            }
            R.id.action_screenOn -> {
                // Flips the checkmark, then applies the flag and stores it through
                // setKeepScreenOn, so the next launch and onCreateOptionsMenu see the same value.
                item.isChecked = !item.isChecked
                setKeepScreenOn(item.isChecked)
                true
            }
            R.id.action_theme -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.title_theme))
                val options = arrayOf(
                    getString(R.string.theme_light),
                    getString(R.string.theme_dark),
                    getString(R.string.theme_system)
                )
                // The option order light, dark, system matches the indices 0, 1 and 2 that
                // applyTheme and the stored "Theme" value use.
                val default = getSharedPreferences("Settings", MODE_PRIVATE).getInt("Theme",2)
                builder.setSingleChoiceItems(options,default, ThemeChoiceListener(getSharedPreferences("Settings", MODE_PRIVATE).edit(),this))
                val alert = builder.create()
                alert.show()
                true
            }
            R.id.action_language -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.title_lang))

                // mapOf keeps insertion order, so index i in optionsNames and index i in
                // optionTags refer to the same language.
                val options = mapOf<String,String>(
                    getString(R.string.locale_name_en) to "en",
                    getString(R.string.locale_name_de) to "de" )

                val optionsNames = options.keys.toTypedArray()
                val optionTags = options.values.toTypedArray()

                // The tag is compared exactly with "en" and "de". A locale printed as "en_US", or
                // an empty locale list, where get(0) is null and toString gives "null", finds no
                // match, and the preselection falls back to index 0.
                val tag = AppCompatDelegate.getApplicationLocales().get(0).toString()
                var default = optionTags.indexOf(tag)
                if (default == -1)
                    default = 0
                builder.setSingleChoiceItems(optionsNames, default, LanguageChoiceListener(options, optionsNames, this))
                val alert = builder.create()
                alert.show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // Restores the checkmark from the stored flag, because the menu is rebuilt independently
        // of the window flag set in onCreate.
        menu.findItem(R.id.action_screenOn).isChecked = getSharedPreferences("Settings", MODE_PRIVATE).getBoolean("Screen_On",false)
        return true
    }
    /**
     * The history is written only here, as Gson JSON together with both team names. apply() queues
     * the write without blocking, and onCreate reads these same keys back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with (getSharedPreferences("Settings", MODE_PRIVATE).edit()) {
            putString("history",Gson().toJson(history))
            putString("nameTeamA",binding.contentMain.nameTeamA.text.toString())
            putString("nameTeamB",binding.contentMain.nameTeamB.text.toString())
            apply()
        }
    }

    /**
     * Everything is derived from history.scores, with nothing cached. For example, rounds (20, 80)
     * and (100, 0) give scoreA "120", scoreB "80" and historyA "20\n100\n".
     */
    fun updateTotals() {
        // sum of components
        binding.contentMain.scoreA.text = history.scores.sumOf { r -> r.scoreA }.toString()
        binding.contentMain.scoreB.text = history.scores.sumOf { r -> r.scoreB }.toString()

        // build text for component string
        binding.contentMain.historyA.text = history.scores.fold("") {
                total: String, round: Round -> "$total${round.scoreA}\n"
        }
        binding.contentMain.historyB.text = history.scores.fold("") {
                total: String, round: Round -> "$total${round.scoreB}\n"
        }
    }

    /**
     * The digit goes to whichever team field has focus; if neither has focus, it is dropped.
     */
    fun appendDigit(digit: Char) {
        when {
            binding.contentMain.inputTeamA.isFocused ->
                binding.contentMain.inputTeamA.text.append(digit)
            binding.contentMain.inputTeamB.isFocused ->
                binding.contentMain.inputTeamB.text.append(digit)
        }
    }

    fun hideActionButton() {
        binding.contentMain.submit.imageAlpha = 60
        binding.contentMain.submit.isEnabled = false
    }

    /**
     * Focus is never taken from an already focused team field; it only moves to team A when
     * neither field has it.
     */
    fun focusDefaultInput() {
        if (!binding.contentMain.inputTeamA.isFocused && !binding.contentMain.inputTeamB.isFocused)
            binding.contentMain.inputTeamA.requestFocus()
    }
    fun hideKeyboard() {
        val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Requires some view to have focus, because currentFocus!! throws a NullPointerException
        // otherwise.
        inputMethodManager.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
    }
    /**
     * Persisting here keeps the window flag, the stored preference and the menu checkmark in
     * agreement whichever caller changes it.
     */
    fun setKeepScreenOn(set: Boolean) {
        if (set)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        with(getSharedPreferences("Settings", MODE_PRIVATE).edit()) {
            putBoolean("Screen_On", set)
            apply()
        }
    }
    fun applyTheme(mode: Int){
        // Values other than 0 to 2 leave the default night mode unchanged, but applyDayNight still
        // runs.
        when(mode){
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        delegate.applyDayNight()
    }
}
