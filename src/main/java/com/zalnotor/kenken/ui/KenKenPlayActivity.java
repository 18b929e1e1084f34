/*
 * Runs one KenKen game screen. It builds the digit pad, wires the controls to the GridView, and
 * either restores a saved game from GridView.SAVE_FILE or starts a new puzzle on a generator
 * thread. Each digit, clear or hint action goes through onNumberSelected, which edits the selected
 * cell and compares the grid's invalid-number count with lastInvalidCount. A rise grows
 * wrongStreak, and the fail dialog opens once it reaches maxMistakes. Reward and full-screen ads
 * load here, and their listener callbacks write the ad objects and ready flags back into this
 * activity's fields. onPause writes the save file and the hint count, onResume restarts the timer
 * and reapplies the stored pause, and onPuzzleSolved updates the record table and fills the win
 * dialog.
 */
package com.zalnotor.kenken.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Consumer;
import androidx.preference.PreferenceManager;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.maltaisn.calcdialog.CalcDialog;
import com.zalnotor.kenken.bean.GridView;
import com.zalnotor.kenken.db.DBManager;
import com.zalnotor.kenken.huawei.R;
import com.zalnotor.kenken.widget.FailPuzzleDialog;
import com.zalnotor.kenken.widget.WinPuzzleDialog;
import com.umeng.analytics.AnalyticsConfig;

import app.helper.GridSizeNames;
import app.helper.PolicyChecker;
import app.helper.PrefHelper;
import app.helper.SystemBarHelper;
import app.helper.TimeFormatter;

import util.DimenUtil;

import generator.PuzzleGeneratorThread;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import puzzle.Cage;
import puzzle.PuzzleCell;

import model.GameRecord;

import helper.AdSdkState;
import helper.DpUtil;

public class KenKenPlayActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnTouchListener, View.OnClickListener {
    @BindView(R.id.coverResumeButton)
    ImageButton coverResumeButton;
    /**
     * Id of the current puzzle. startNewPuzzle sets it to the current time in milliseconds, and it
     * keys the database record and the hint count stored in last_tips_number.
     */
    public long puzzleId;
    public GridView gridView;
    public LinearLayout controlsLayout;
    public boolean wakeLockEnabled = false;
    public boolean soundEnabled = false;
    /**
     * Grid side length rather than a named level. It becomes gridView.gridSize, sets how many
     * digit keys show, and is mapped to a record table in onPuzzleSolved (3–4, 5, 6–7, 8–9).
     */
    public int difficulty = 3;
    /**
     * 0 writes a tapped digit as the cell's value; 1 applies it as a pencil note. The note button
     * flips between the two.
     */
    public int noteMode = 0;
    public PowerManager.WakeLock wakeLock;
    public SoundPool soundPool;
    /**
     * Raw map from 1 to the button sound id and from 2 to the solved-puzzle sound id returned by
     * soundPool.load, so reads need an Integer cast.
     */
    public final HashMap soundIds = new HashMap();
    /**
     * The nine digit keys created in onCreate. Keys beyond the current grid size are hidden by
     * updateCellVisibility.
     */
    public final TextView[] digitButtons = new TextView[9];
    public TextView undoButton;
    public TextView clearButton;
    public TextView noteButton;
    public TextView noteBadge;
    public TextView remindButton;
    public TextView remindBadge;
    public TextView mistakeLabel;
    public LinearLayout digitsLayout;
    /**
     * The grid plus the nine digit keys, so the sound-effect setting can be applied to every input
     * view in one loop.
     */
    public View[] inputViews;
    @BindView(R.id.time_label)
    TextView mTimeLabel;
    @BindView(R.id.difficulty_show)
    TextView mDifficultyLable;
    @BindView(R.id.pauseCover)
    FrameLayout pauseCover;
    @BindView(R.id.calButton)
    ImageButton calButton;
    @BindView(R.id.settingButton)
    ImageButton settingButton;
    @BindView(R.id.time_pause)
    ImageButton timePauseButton;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading; //生成PUZZLE时显示
    /**
     * Copy of the grid's elapsed milliseconds taken when the puzzle is solved; it becomes the
     * finished record's time.
     */
    public long elapsedTime;
    /**
     * Hints left for this puzzle. Each new puzzle resets it to 1, a verified reward sets it back
     * to 1, and a restore of the same puzzle id reloads it from preferences.
     */
    public int remindCount;
    /**
     * Number of moves that raised the grid's invalid count. The fail dialog shows when it reaches
     * maxMistakes. A new puzzle, onResume or a verified fail-dialog reward resets it.
     */
    public int wrongStreak = 0;
    /**
     * Invalid-number count after the previous move, so onNumberSelected can tell whether the
     * latest move added a mistake.
     */
    public int lastInvalidCount = 0;
    /**
     * Which reward a verified ad grants: 0 (set by the remind button) restores a hint, 1 (set by
     * the fail dialog) clears the mistake streak.
     */
    public int rewardAction = 0;
    public WinPuzzleDialog winDialog;
    public FailPuzzleDialog failDialog;
    public TTAdNative adNative;
    public TTFullScreenVideoAd fullScreenAd;
    public TTRewardVideoAd rewardAd;
    public AdSlot fullScreenSlot;
    public AdSlot rewardSlot;
    /**
     * The two ready flags become false when an ad object arrives and true once its cached callback
     * fires.
     */
    public boolean fullScreenReady = false;
    public boolean rewardReady = false;
    public boolean adsAvailable = false;
    /**
     * Read from PolicyChecker.isPolicyDialogDue. When it is false, reward ads are not requested
     * and the fail dialog hides its ad button.
     */
    public boolean adsEnabled = false;
    /**
     * Starts true, so until a reward video is cached the remind button requests a load instead of
     * showing an ad.
     */
    public boolean rewardFailed = true;
    // 记录是否启用计时器停止
    public boolean timePaused = false;
    public WindowInfoTrackerCallbackAdapter windowInfoTracker;
    public DBManager dbManager;
    // 最大错误次数
    public static int maxMistakes = 3;
    public final TimeFormatter timeFormatter = new TimeFormatter(0);
    public final WindowLayoutConsumer windowLayoutListener = new WindowLayoutConsumer();
    /**
     * Main-thread handler that the grid's timer uses to update the time label.
     */
    public final Handler timerHandler = new Handler();
    public RelativeLayout topLayout;

    /**
     * Zero mistakes restores the default colour and the correct text. Otherwise the text turns
     * red, and the count plus a slash is the format argument with maxMistakes appended after
     * formatting. For example, 2 gives format(valid_error, "2/") followed by "3".
     */
    @SuppressLint("SetTextI18n")
    public final void updateErrorLabel(int wrongCount) {
        if (wrongCount == 0) {
            mistakeLabel.setTextColor(this.getResources().getColor(R.color.dialog_title_text)); // 恢复默认颜色
            mistakeLabel.setText(getResources().getString(R.string.valid_correct));
            return;
        }
        
        mistakeLabel.setTextColor(getResources().getColor(R.color.color_red));
        String valid_string = getString(R.string.valid_error);
        mistakeLabel.setText(String.format(valid_string, 
                              wrongCount + "/") + 
                              maxMistakes);
    }

    /**
     * Looks up a device-type method by reflection. It returns true only when the result equals
     * "foldable", and any failure, including the class not existing on this build, returns false.
     */
    public static boolean isFoldableDevice() {
        try {
            Class<?> clsFtDeviceInfo = Class.forName("android.util.FtDeviceInfo");
            Method method = clsFtDeviceInfo.getMethod("getDeviceType");
            return "foldable".equals(method.invoke(clsFtDeviceInfo));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Handles the clear, note and remind buttons. Clearing is entry of 0, which also runs the
     * mistake check in onNumberSelected.
     */
    @Override
    public void onClick(View v) {
        int i = 0;
        if (v.getId() == R.id.clear_button) {
            // 覆盖当前格子内容为空
            onNumberSelected(0);
            return;
        }

        if (v.getId() == R.id.note_button) {
            // Flips noteMode between 0 and 1 and shows off or on in the note badge.
            i = this.noteMode == 0 ? 1 : 0;
            this.noteMode = i;
            switch (i) {
                case 0:
                    this.noteBadge.setText(getResources().getString(R.string.off));
                    return;
                case 1:
                    this.noteBadge.setText(getResources().getString(R.string.on));
                    return;
                default:
                    return;
            }
        } else if (v.getId() == R.id.remind_button) {
            // Marks any reward that follows as a hint grant for
            // RewardInteractionListener.onRewardVerify.
            rewardAction = 0;
            // Acts only when a cell is selected and no hint has yet revealed it.
            if (gridView.reputCell != null && !gridView.reputCell.isChangeCell) {
                if (remindCount <= 0) {
                    // With no hints left, an ad is shown only if one is held, cached and not
                    // failed. Otherwise the user gets a toast and, when ads are allowed, another
                    // load is requested; the cached callback then sets the badge to +1.
                    if (rewardAd == null || !rewardReady || rewardFailed) {
                        Toast.makeText(
                                this,
                                getResources().getString(R.string.remind_times_out),
                                Toast.LENGTH_SHORT).show();
                        if(adsEnabled){
                            adNative.loadRewardVideoAd(rewardSlot, rewardListener);
                        }else {
                            failDialog.setAdButtonVisible(false);
                        }
                    } else {
                        rewardAd.showRewardVideoAd(this,
                                TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        // The reference is dropped after showing so the same ad cannot be shown
                        // twice. The close or skip callback requests a replacement.
                        rewardAd = null;
                    }
                } else {
                    remindCount -= 1;
                    // When this spends the last hint and a reward ad is ready, the badge shows +1
                    // instead of 0 to offer the ad-backed extra hint.
                    if(remindCount == 0 && rewardAd != null && rewardReady && !rewardFailed){
                        remindBadge.setText("+1");
                    }else {
                        remindBadge.setText(String.valueOf(remindCount));
                    }
                    // 覆盖当前格子内容为空
                    onNumberSelected(0);
                    // 揭示正确答案
                    gridView.reputCell.setUserValue(gridView.reputCell.correctValue);
                    // Checked by the condition above, so the same cell cannot use a second hint.
                    gridView.reputCell.isChangeCell = true;
                    gridView.invalidate();
                }
            }
            // Runs on every remind click, including the ones that change nothing.
            updateErrorLabel(wrongStreak);
        }
    }

    /**
     * Settings open for a result, but the changes arrive through onSharedPreferenceChanged. Pause
     * and resume store the pause state in game_time_pause, so onResume can put the cover back
     * after the activity returns.
     */
    @OnClick({R.id.settingButton, R.id.title_back, R.id.time_pause, R.id.coverResumeButton, R.id.calButton})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.settingButton) {
            startActivityForResult(new Intent(this, SettingsActivity.class), 0);
        } else if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.time_pause) {
            //时间暂停
            gridView.pauseTimer();
            pauseCover.setVisibility(View.VISIBLE);
            timePaused = true;
            PrefHelper.putBooleanPref(this, "game_time_pause", true);
        } else if (v.getId() == R.id.coverResumeButton) {
            //恢复计时器
            pauseCover.setVisibility(View.GONE);
            gridView.startTimer(mTimeLabel, timerHandler);
            timePaused = false;
            PrefHelper.putBooleanPref(this, "game_time_pause", false);
        } else if (v.getId() == R.id.calButton) {
            CalcDialog dialog = new CalcDialog();
            dialog.getSettings().setInitialValue(null)
                    .setExpressionShown(true)
                    .setZeroShownWhenNoValue(false)
                    .setExpressionEditable(true);
            dialog.show(getSupportFragmentManager(), "calc_dialog");
        }
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each digit key's text is its digit, so parsing it gives the number to enter. Acting only on
     * ACTION_UP enters one digit per tap, and returning true consumes the whole gesture.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        //进行菜单响应，数字1-9
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onNumberSelected(Integer.parseInt(((TextView) v).getText().toString()));
        }
        return true;
    }

    @Override
    @SuppressLint({"InvalidWakeLockTag", "HardwareIds"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here because onStart registers the layout listener with it.
        windowInfoTracker = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(this));
        setContentView(R.layout.activity_kenken_play);
        ButterKnife.bind(this);
        // 布局延伸到状态栏
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // 透明状态栏
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        SystemBarHelper.initStatusBar(this);
        SystemBarHelper.initSystemBars(this);
        //设置状态栏颜色
        int statusBarColor = getResources().getColor(R.color.colorPrimary);
        getWindow().setStatusBarColor(statusBarColor);
        // Stores the initial false, so a pause left over from an earlier game screen is not
        // reapplied by onResume.
        PrefHelper.putBooleanPref(this, "game_time_pause", timePaused);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Created once here; onResume acquires it only when wakeLockEnabled, and onPause releases
        // it if held.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "athdoku");
        gridView = findViewById(R.id.gridView);
        controlsLayout = findViewById(R.id.controls);
        digitsLayout = findViewById(R.id.digits);
        mistakeLabel = findViewById(R.id.mistake_show);
        undoButton = findViewById(R.id.undo_button);
        clearButton = findViewById(R.id.clear_button);
        noteButton = findViewById(R.id.note_button);
        noteBadge = findViewById(R.id.note_badge);
        remindButton = findViewById(R.id.remind_button);
        remindBadge = findViewById(R.id.remind_badge);
        topLayout = findViewById(R.id.kenkenTopLayout);
        undoButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        noteButton.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        pauseCover.setVisibility(View.GONE);
        // Every game starts with one hint; a restore of the same puzzle may overwrite it below.
        this.remindCount = 1;
        this.remindBadge.setText(String.valueOf(remindCount));
        this.mistakeLabel.setText(getResources().getString(R.string.valid_check));
        this.dbManager = new DBManager(getApplicationContext());
        // Falls back to 0 when the intent has no id. startNewPuzzle replaces it with a time-based
        // id.
        this.puzzleId = getIntent().getLongExtra("kenken_id", 0);
        this.winDialog = new WinPuzzleDialog(this);
        this.failDialog = new FailPuzzleDialog(this);
        // Both flags come from the same policy check. adsEnabled gates the reward-ad loads here,
        // in onClick and in startNewPuzzle's refresh.
        this.adsEnabled = PolicyChecker.isPolicyDialogDue(this);
        this.adsAvailable = PolicyChecker.isPolicyDialogDue(this);
        // Builds keys 1 to 9 with equal layout weight, so the visible keys share the row evenly
        // when some are hidden.
        for (int i = 0; i < 9; i++) {
            this.digitButtons[i] = new TextView(this);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            this.digitButtons[i].setGravity(Gravity.CENTER);
            lparams.weight = 1;
            this.digitButtons[i].setLayoutParams(lparams);
            this.digitButtons[i].setTextColor(getResources().getColor(R.color.default_value_color));
            this.digitButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            this.digitButtons[i].setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            this.digitButtons[i].setText(Integer.toString(i + 1));
            this.digitsLayout.addView(this.digitButtons[i]);
        }
        // The grid keeps back-references to this activity, the digit keys and the control row.
        this.gridView.activity = this;
        this.gridView.digits = this.digitButtons;
        this.gridView.controls = this.controlsLayout;
        // Every setting defaults to true when it has never been stored.
        this.wakeLockEnabled = defaultSharedPreferences.getBoolean("wakelock", true);
        this.soundEnabled = defaultSharedPreferences.getBoolean("soundeffects", true);
        this.gridView.showDupedigits = defaultSharedPreferences.getBoolean("dupedigits", true);
        this.gridView.showBadMaths = defaultSharedPreferences.getBoolean("badmaths", true);
        // Index 0 is the grid, and indexes 1–9 are the digit keys in order.
        this.inputViews = new View[]{this.gridView, this.digitButtons[0], this.digitButtons[1], this.digitButtons[2], this.digitButtons[3], this.digitButtons[4], this.digitButtons[5], this.digitButtons[6], this.digitButtons[7], this.digitButtons[8]};
        for (TextView digitButton : this.digitButtons) {
            digitButton.setOnTouchListener(this);
        }
        this.gridView.setFocusable(true);
        this.gridView.setFocusableInTouchMode(true);
        // A pool of at most two streams, so the button and solved sounds can overlap.
        if (this.soundPool == null) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            this.soundPool = new SoundPool.Builder()
                    .setMaxStreams(2)
                    .setAudioAttributes(audioAttrib)
                    .build();
        }
        // Keys 1 and 2 are the ids that onNumberSelected and onPuzzleSolved play and onDestroy
        // unloads.
        this.soundIds.put(1, this.soundPool.load(this, R.raw.sound_button, 1));
        this.soundIds.put(2, this.soundPool.load(this, R.raw.sound_solved_puzzle, 1));
        // The extra's name is also the preference key onPause stores the difficulty under. The
        // default is a 3×3 grid.
        this.difficulty = getIntent().getIntExtra("kenken_difficulty_easy", 3);
        if (!getIntent().getBooleanExtra("kenken_game_restore", false)) {
            startNewPuzzle(this.difficulty);
        } else {
            // 从存档恢复游戏
            boolean restored = false;
            // Reads the layout that onPause writes: a timestamp line that is discarded, the grid
            // size, the active flag, then tagged lines for duration in seconds, cells, the
            // selected index, an invalid-index list and cages. SELECTED and INVALID index into
            // cells, so those lines must come after every CELL line, which is the order onPause
            // writes.
            File file = new File(GridView.SAVE_FILE);
            InputStream stream = null;
            BufferedReader reader = null;
            try {
                stream = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(stream), 8192);
                Long.parseLong(reader.readLine());
                this.gridView.gridSize = Integer.parseInt(reader.readLine());
                if (reader.readLine().equals("true")) {
                    this.gridView.setActive(true);
                } else {
                    this.gridView.setActive(false);
                }
                this.gridView.cells = new CopyOnWriteArrayList<>();
                this.gridView.cages = new ArrayList<>();
                this.gridView.reputCell = null;
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("Duration")) {
                        // Duration is stored in whole seconds. startTime is moved back by that
                        // amount so the timer continues from it; for example, 75 becomes 75000 ms
                        // already elapsed.
                        this.gridView.elapsedMillis = Long.parseLong(line.split(":")[1]) * 1000L;
                        this.gridView.startTime = System.currentTimeMillis() - this.gridView.elapsedMillis;
                        continue;
                    }
                    if (line.startsWith("CELL:")) {
                        PuzzleCell cell = this.gridView.parseCell(line.split(":"));
                        this.gridView.cells.add(cell);
                    }
                    if (line.startsWith("SELECTED:")) {
                        int selected = Integer.parseInt(line.split(":")[1]);
                        this.gridView.reputCell = this.gridView.cells.get(selected);
                        this.gridView.reputCell.selected = true;
                    }
                    if (line.startsWith("INVALID:")) {
                        // The writer leaves a trailing comma, and String.split drops the trailing
                        // empty piece. For example, "2,7," yields 2 and 7.
                        for (String invalid : line.split(":")[1].split(",")) {
                            this.gridView.cells.get(Integer.parseInt(invalid)).invalid = true;
                        }
                    }
                    if (line.startsWith("CAGE:")) {
                        Cage cage = this.gridView.parseCage(line.split(":"));
                        this.gridView.cages.add(cage);
                    }
                }
                restored = true;
            } catch (FileNotFoundException e) {
                Log.d("Mathdoku", "FNF Error restoring game: " + e.getMessage());
            } catch (IOException e) {
                Log.d("Mathdoku", "IO Error restoring game: " + e.getMessage());
            } finally {
                // The save file is deleted after reading so a game is restored only once. If
                // opening failed, stream is still null and close throws; the catch turns that into
                // restored = false, so a new puzzle is generated.
                try {
                    stream.close();
                    reader.close();
                    file.delete();
                } catch (Exception e) {
                    restored = false;
                }
            }
            // On a successful restore, the grid is redrawn, the keys matching its size are shown
            // and the timer restarts from the restored duration.
            if (restored) {
                this.gridView.invalidate();
                updateCellVisibility(this.gridView.gridSize);
                this.gridView.setActive(true);
                this.gridView.startTimer(this.mTimeLabel, this.timerHandler);
                // last_tips_number holds "puzzleId:hints" from onPause. For example, "42:0"
                // restores zero hints only when this game's puzzleId is 42.
                String last_tips_string = PreferenceManager.getDefaultSharedPreferences(this).getString("last_tips_number", "");
                if (!TextUtils.isEmpty(last_tips_string) && last_tips_string.contains(":")) {
                    long last_puzzle_id = Long.parseLong(last_tips_string.substring(0, last_tips_string.indexOf(":")));
                    String last_tips_count = last_tips_string.substring(last_tips_string.indexOf(":") + 1, last_tips_string.length());
                    if (last_puzzle_id == this.puzzleId) {
                        this.remindCount = Integer.parseInt(last_tips_count);
                        this.remindBadge.setText(String.valueOf(this.remindCount));
                    }
                }
            } else {
                startNewPuzzle(this.difficulty);
            }
        }
        // 广告
        if (!AdSdkState.initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        adNative = TTAdSdk.getAdManager().createAdNative(getApplicationContext());
        DpUtil.init(this);
        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        defaultDisplay.getRealMetrics(dm);
        // Cutout detection tries the platform API first and then several vendor-specific checks,
        // each running only while no cutout has been found. A true result from any of them makes
        // DpUtil adjust the layout.
        boolean hasCutout = false;
        if (Build.VERSION.SDK_INT >= 28) {
            // API >= 28 可用 getDisplayCutout()
            // 安卓原生方式
            try {
                // Insets can be null before the decor view is attached. In that case this check
                // finds nothing and the fallbacks below decide.
                WindowInsets rootWindowInsets = getWindow().getDecorView().getRootWindowInsets();
                DisplayCutout displayCutout = rootWindowInsets != null ? rootWindowInsets.getDisplayCutout() : null;
                if (displayCutout != null) {
                    hasCutout = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!hasCutout) {
            // 小米
            boolean mi = false;
            try {
                // The class lookup succeeding is the only test for this vendor's build. The notch
                // property read below defaults to 0.
                Class.forName("miui.os.Build");
                mi = true;
            } catch (Exception e) {
            }
            int ret = 0;
            if (mi) {
                try {
                    ClassLoader classLoader = this.getClassLoader();
                    @SuppressWarnings("rawtypes")
                    Class systemProperties = classLoader.loadClass("android.os.SystemProperties");
                    // 参数类型
                    @SuppressWarnings("rawtypes")
                    Class[] typeArgs = new Class[2];
                    typeArgs[0] = String.class;
                    typeArgs[1] = int.class;
                    @SuppressWarnings("unchecked")
                    Method get = systemProperties.getMethod("getInt", typeArgs);
                    // 参数
                    Object[] valueArgs = new Object[2];
                    valueArgs[0] = "ro.miui.notch";
                    valueArgs[1] = 0;
                    ret = (Integer) get.invoke(systemProperties, valueArgs);
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                         IllegalArgumentException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            // Only a property value of exactly 1 counts as a cutout; a failed read leaves ret at
            // 0.
            hasCutout = ret == 1;
        }

        if (!hasCutout) {
            // 华为
            boolean isNotchInScreen = false;
            try {
                ClassLoader classLoader = this.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                @SuppressWarnings("unchecked")
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // Any error, including the class not existing, leaves isNotchInScreen false.
                isNotchInScreen = (Boolean) get.invoke(HwNotchSizeUtil);
            } catch (Throwable e) {
            }

            hasCutout = isNotchInScreen;
        }

        if (!hasCutout) {
            // OPPO、vivo
            boolean isFeatureSupport = false;
            String oppoFeature = "com.kllk.feature.screen.heteromorphism";
            // The system feature name is built with a string replace on the literal above. If the
            // package manager lacks that feature, a reflective feature query with a fixed flag is
            // tried, and any failure there leaves false.
            String oppoFJ = !TextUtils.isEmpty(oppoFeature) ? oppoFeature.replace("kllk", "oppo") : "";
            boolean hasSysFeatureOppo = getPackageManager().hasSystemFeature(oppoFJ);
            if (!hasSysFeatureOppo) {
                try {
                    ClassLoader classLoader = this.getClassLoader();
                    @SuppressWarnings("rawtypes")
                    Class FtFeature = classLoader.loadClass("android.util.FtFeature");
                    @SuppressWarnings("unchecked")
                    Method get = FtFeature.getMethod("isFeatureSupport", int.class);
                    isFeatureSupport = (Boolean) get.invoke(FtFeature, 0x00000020);
                } catch (Throwable e) {
                }
            } else {
                isFeatureSupport = hasSysFeatureOppo;
            }
            hasCutout = isFeatureSupport;
        }
        if (hasCutout) {
            DpUtil.applyCutout(this);
        }
        
        // 获得当前手机的像素密度比
        float density = getResources().getDisplayMetrics().density;

        // 全屏加载
        fullScreenSlot =
                new AdSlot.Builder()
                        .setCodeId("FULLSCREEN_AD_CODE_ID")
                        .setSupportDeepLink(true)
                        .setOrientation(TTAdConstant.VERTICAL)
                        .setAdLoadType(TTAdLoadType.PRELOAD)
                        .build();
        // The full-screen ad is requested whether or not ads are enabled. Its interaction listener
        // requests the next one each time an ad closes.
        adNative.loadFullScreenVideoAd(fullScreenSlot, fullScreenListener);

        // 奖励加载
        rewardSlot =
                new AdSlot.Builder()
                        .setCodeId("REWARD_AD_CODE_ID")
                        .setUserID("tag_" + Build.SERIAL)
                        .setOrientation(TTAdConstant.VERTICAL)
                        .setAdLoadType(TTAdLoadType.PRELOAD)
                        .build();
        // Reward ads are requested only when allowed; otherwise the fail dialog's ad option is
        // hidden from the start.
        if(adsEnabled){
            adNative.loadRewardVideoAd(rewardSlot, rewardListener);
        }else {
            failDialog.setAdButtonVisible(false);
        }

        String difficulty = GridSizeNames.gridSizeLabel(this, this.difficulty);
        mDifficultyLable.setText(difficulty);
        // Read before onResume overwrites it with the current id. The comparison below uses it to
        // avoid inserting a second record for the puzzle just played.
        long lastKenKenPuzzleId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("last_played_kenken_id", -1);
        // startNewPuzzle records the puzzles it makes; only a puzzle handed in by the intent that
        // was not the last one played gets its record here.
        if (this.puzzleId == getIntent().getLongExtra("kenken_id", 0) && this.puzzleId != lastKenKenPuzzleId) {
            insertNewRecord();
        }
        String channel = AnalyticsConfig.getChannel(KenKenPlayActivity.this);
        // Margins are narrowed only when the app's analytics channel matches this value and the
        // device reports itself as foldable.
        if ("vivo".equals(channel)) {//折叠屏适配 vivo
            if (isFoldableDevice()) {
                applyDeviceMargins();
            }
        }

        // Winning starts a new puzzle of the same size once the dialog closes.
        this.winDialog.listener = () -> {
            winDialog.dismiss();
            startNewPuzzle(this.difficulty);
        };
        this.failDialog.listener = new FailPuzzleDialog.FailPuzzleListener() {
            @Override
            public void onGiveUpClick() {
                startNewPuzzle(KenKenPlayActivity.this.difficulty);
                failDialog.dismiss();
            }

            @Override
            public void onGetAdHintClick() {
                // 播放广告
                rewardAction = 1;
                if (rewardAd != null && rewardReady) {
                    rewardAd.showRewardVideoAd(KenKenPlayActivity.this,
                            TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    rewardAd = null;
                } else {
                    adNative.loadRewardVideoAd(rewardSlot, rewardListener);
                }
            }
        };
    }
    
    /**
     * Insets the grid by 120 dp and the top bar by 86 dp on each side. Both casts require their
     * parents to be LinearLayouts.
     */
    public final void applyDeviceMargins() {
        LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams)gridView.getLayoutParams();
        int margin = DimenUtil.dpToPx(this, 120F);
        lparams.setMargins(margin, 0, margin, 0);
        gridView.setLayoutParams(lparams);
        LinearLayout.LayoutParams lparams2 = (LinearLayout.LayoutParams)topLayout.getLayoutParams();
        int margin2 = DimenUtil.dpToPx(this, 86F);
        lparams2.setMargins(margin2, 0, margin2, 0);
        topLayout.setLayoutParams(lparams2);
    }

    /**
     * Saves an unfinished record with zero time for the current puzzleId under the current
     * difficulty. onPuzzleSolved later marks the newest row finished.
     */
    public final void insertNewRecord() {
        GameRecord record = new GameRecord();
        record.puzzleId = this.puzzleId;
        record.finish = 0;
        record.created = System.currentTimeMillis();
        record.useTime = 0;
        this.dbManager.saveRecord(this.difficulty, record);
    }

    /**
     * Keys 1 to 3 are never touched; key i+1 shows only when i is below the size. For example, a
     * size of 5 shows keys 1–5 and hides 6–9.
     */
    public final void updateCellVisibility(int difficulty) {
        for (int i = 3; i < 9; i++) {
            this.digitButtons[i].setVisibility(i < difficulty ? View.VISIBLE : View.GONE);
        }
        this.controlsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets hints and the mistake streak, shows the loading cover, records the puzzle and starts
     * the generator thread. hideLoadingTask holds the UI steps that clear the cover afterwards.
     * Callers include onCreate, both dialogs and the ad callbacks.
     */
    public final void startNewPuzzle(int difficulty) {
         this.gridView.gridSize = difficulty;
        this.remindCount = 1;
        this.wrongStreak = 0;
        updateErrorLabel(wrongStreak);
        this.remindBadge.setText(String.valueOf(remindCount));
        // 启动loading
        layoutLoading.setVisibility(View.VISIBLE);

         // The id must be set before insertNewRecord, which stores it.
         this.puzzleId = System.currentTimeMillis();
         insertNewRecord();
        // Re-reads the ad policy for each puzzle, so later reward loads follow its current result.
        adsEnabled = PolicyChecker.isPolicyDialogDue(KenKenPlayActivity.this);
        adsAvailable = PolicyChecker.isPolicyDialogDue(KenKenPlayActivity.this);
         new PuzzleGeneratorThread(KenKenPlayActivity.this).start();
    }

    /**
     * UI steps that follow generation: hides the loading cover, shows the digit keys for the new
     * grid size and redraws.
     */
    public final Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            // 隐藏loading
            layoutLoading.setVisibility(View.GONE);
            updateCellVisibility(gridView.gridSize);
            gridView.invalidate();
        }
    };

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences arg0, String arg1) {
        if (arg1.equals("dupedigits")) {
            this.gridView.showDupedigits = arg0.getBoolean("dupedigits", true);
        } else if (arg1.equals("badmaths")) {
            this.gridView.showBadMaths = arg0.getBoolean("badmaths", true);
        } else if (arg1.equals("wakelock")) {
            this.wakeLockEnabled = arg0.getBoolean("wakelock", true);
        } else if (arg1.equals("soundeffects")) {
            this.soundEnabled = arg0.getBoolean("soundeffects", true);
            // The sound setting is pushed to every input view, not just stored.
            for (View view : this.inputViews) {
                view.setSoundEffectsEnabled(this.soundEnabled);
            }
        }
        this.gridView.invalidate();
    }

    /**
     * Grids larger than 2 are written to GridView.SAVE_FILE in the format onCreate reads back.
     * After that, the difficulty, the wake-lock release and the hint count are handled. The hint
     * count is stored for any grid size.
     */
    @Override
    public final void onPause() {
        if (this.gridView.gridSize > 2) {
            // Holds the grid's monitor while its cells, cages and saveWriter are used for writing.
            synchronized (this.gridView) {
                File saveFolder = new File(GridView.SAVE_DIR);
                saveFolder.mkdir();
                boolean saved = false;
                try {
                    // Kept on the grid because writeCell and writeCage write through it; the
                    // finally block closes it and sets it to null.
                    this.gridView.saveWriter = new BufferedWriter(new FileWriter(GridView.SAVE_FILE));
                    long currentTime = System.currentTimeMillis();
                    this.gridView.saveWriter.write(currentTime + "\n");
                    this.gridView.saveWriter.write(this.gridView.gridSize + "\n");
                    this.gridView.saveWriter.write(this.gridView.active + "\n");
                    this.gridView.saveWriter.write("Duration:");
                    // While the timer runs, elapsed time is now minus startTime; while paused, the
                    // value frozen by pauseTimer is kept. It is saved in whole seconds, so 75400
                    // ms is stored as 75.
                    if (!this.gridView.isTimerPaused()) {
                        this.gridView.elapsedMillis = currentTime - this.gridView.startTime;
                    }
                    this.gridView.saveWriter.write(Long.toString(this.gridView.elapsedMillis / 1000) + "\n");
                    for (PuzzleCell cell : this.gridView.cells) {
                        this.gridView.writeCell(cell);
                    }
                    if (this.gridView.reputCell != null) {
                        this.gridView.saveWriter.write("SELECTED:" + this.gridView.reputCell.cellNumber + "\n");
                    }
                    // Saved so the restore can mark the same cells invalid again.
                    ArrayList<PuzzleCell> invalids = this.gridView.getInvalidCells();
                    if (invalids.size() > 0) {
                        this.gridView.saveWriter.write("INVALID:");
                        for (PuzzleCell cell : invalids) {
                            this.gridView.saveWriter.write(cell.cellNumber + ",");
                        }
                        this.gridView.saveWriter.write("\n");
                    }
                    for (Cage cage : this.gridView.cages) {
                        this.gridView.writeCage(cage);
                    }
                    saved = true;
                } catch (IOException e) {
                    Log.d("MathDoku", "Error saving game: " + e.getMessage());
                } finally {
                    try {
                        BufferedWriter writer = this.gridView.saveWriter;
                        if (writer != null) {
                            writer.close();
                        }
                        this.gridView.saveWriter = null;
                    } catch (IOException e) {
                        saved = false;
                    }
                }
                if (saved) {
                    Log.d("MathDoku", "Saved game.");
                }
            }
            int difficulty = this.difficulty;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("kenken_difficulty_easy", difficulty);
            editor.apply();
            // Stops the grid timer while the activity is not in front; onResume starts it again.
            this.gridView.pauseTimer();
        }
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        // Paired with the puzzle id so a restore only reuses it for the same puzzle.
        String last_tips = puzzleId + ":" + remindCount;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("last_tips_number", last_tips);
        editor.apply();
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Takes the wake lock again to match the release in onPause.
        if (this.wakeLockEnabled) {
            this.wakeLock.acquire();
        }
        if (this.gridView.active) {
            this.controlsLayout.setVisibility(View.VISIBLE);
        }
        for (View view : this.inputViews) {
            view.setSoundEffectsEnabled(this.soundEnabled);
        }
        // The timer is always restarted first. If the game was paused, it is stopped again below
        // and the cover is shown.
        this.gridView.startTimer(this.mTimeLabel, this.timerHandler);
        int errorCount = this.gridView.getInValidNumberCount();
        // After a resume the streak becomes the number of cells currently wrong, not the count of
        // bad moves made before.
        this.wrongStreak = errorCount;
        this.lastInvalidCount = errorCount;
        updateErrorLabel(errorCount);
        long id = this.puzzleId;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // onCreate compares against this value to avoid inserting a second record for the same
        // puzzle.
        editor.putLong("last_played_kenken_id", id);
        editor.apply();
        
        timePaused = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("game_time_pause", false);
        if (timePaused){
            gridView.pauseTimer();
            pauseCover.setVisibility(View.VISIBLE);
        }
        
        super.onResume();
    }

    /**
     * Does nothing unless the grid is active. It plays the solved sound, computes statistics from
     * this difficulty's records, marks the newest database row finished and shows the win dialog.
     */
    public final void onPuzzleSolved() {
        if (this.gridView.active) {
            if (this.soundPool != null && this.soundEnabled) {
                try {
                    this.soundPool.play((Integer) this.soundIds.get(2), 1.0f, 1.0f, 0, 0, 1.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.elapsedTime = this.gridView.elapsedMillis;
            GameRecord record = new GameRecord();
            record.useTime = this.elapsedTime;
            record.finish = 1;
            ArrayList<GameRecord> records = this.dbManager.queryRecords(this.difficulty);
            // With no records yet, an unfinished one is saved and added, so the loop below always
            // has an entry to mark as this win.
            if (records.size() == 0) {
                GameRecord newRecord = new GameRecord();
                newRecord.puzzleId = this.puzzleId;
                newRecord.finish = 0;
                newRecord.created = System.currentTimeMillis();
                newRecord.useTime = 0;
                this.dbManager.saveRecord(this.difficulty, newRecord);
                records.add(newRecord);
            }
            // The first record returned is counted as this solve with the current time. The walk
            // then counts finished records, sums their times in milliseconds and tracks the
            // longest run of finished ones. For example, flags 1,1,0,1 give 3 wins and a best run
            // of 2.
            int won_times = 0;
            int used_times = 0;
            int consecutive = 0;
            int consecutive_max = 0;
            for (int i = 0; i < records.size(); i++) {
                GameRecord r = records.get(i);
                if (i == 0) {
                    r.useTime = this.elapsedTime;
                    r.finish = 1;
                }
                if (0 == r.finish) {
                    consecutive = 0;
                } else if (1 == r.finish) {
                    won_times++;
                    consecutive++;
                    used_times = (int) (used_times + r.useTime);
                    consecutive_max = Math.max(consecutive, consecutive_max);
                }
            }
            Map<String, String> dialogWinData = new HashMap<>();
            dialogWinData.put("completed_puzzle_count", "" + won_times);
            long currentTimeUsed = this.gridView.elapsedMillis;
            dialogWinData.put("current_time_used", timeFormatter.formatDuration(currentTimeUsed));
            // won_times is at least 1 because the first record is forced finished. For example,
            // times of 60000 and 90000 ms average to 75000.
            dialogWinData.put("average_time_used", timeFormatter.formatDuration(used_times / won_times));
            dialogWinData.put("best_consecutive_solved_count", "" + consecutive_max);

            // 查询最新一条记录的 id
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            // Grid sizes 3–4 use easy, 5 medium, 6–7 difficult and 8–9 expert. Any other size
            // leaves the builder without a table; the query then throws into the catch and lastId
            // stays -1.
            if (this.difficulty == 3 || this.difficulty == 4) {
                builder.setTables("easy");
            } else if (this.difficulty == 5) {
                builder.setTables("medium");
            } else if (this.difficulty == 6 || this.difficulty == 7) {
                builder.setTables("difficult");
            } else if (this.difficulty == 8 || this.difficulty == 9) {
                builder.setTables("expert");
            }
            long lastId = -1L;
            Cursor cursor = null;
            try {
                cursor = builder.query(this.dbManager.database, null, null, null, null, null, "created DESC");
                if (cursor.moveToFirst()) {
                    lastId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The id is cut to an int for the where clause; -1 matches no row, so the update below
            // then changes nothing.
            int row_id = (int) lastId;

            // 更新该记录的用时和完成状态
            ContentValues values = new ContentValues();
            values.put("use_time", record.useTime);
            values.put("finish", record.finish);
            String table;
            // Same size-to-table mapping as above, except that other sizes fall back to easy here.
            if (this.difficulty == 3 || this.difficulty == 4) {
                table = "easy";
            } else if (this.difficulty == 5) {
                table = "medium";
            } else if (this.difficulty == 6 || this.difficulty == 7) {
                table = "difficult";
            } else if (this.difficulty == 8 || this.difficulty == 9) {
                table = "expert";
            } else {
                table = "easy";
            }
            // Marks only the row with the newest created time as finished with this solve's time.
            this.dbManager.database.update(table, values, "_id=" + row_id, null);

            WinPuzzleDialog winGameDialog = this.winDialog;
            String wonTimesStr = dialogWinData.get("completed_puzzle_count");
            String gameTimeStr = dialogWinData.get("current_time_used");
            String constantTimeStr = dialogWinData.get("average_time_used");
            String consecutiveWinsStr = dialogWinData.get("best_consecutive_solved_count");
            // Each formatted string takes one value from the map built above.
            Context context = winGameDialog.context;
            String wonTimesStr1 =
                    String.format(context.getResources().getString(R.string.won_game_times),
                            wonTimesStr);
            winGameDialog.wonTimesText.setText(wonTimesStr1);
            String gameTimeStr1 =
                    String.format(context.getResources().getString(R.string.game_time_used),
                            gameTimeStr);
            winGameDialog.gameTimeText.setText(gameTimeStr1);
            String constantTimeStr1 =
                    String.format(context.getResources().getString(R.string.average_time),
                            constantTimeStr);
            winGameDialog.averageTimeText.setText(constantTimeStr1);
            String consecutiveWinsStr1 =
                    String.format(context.getResources().getString(R.string.consecutive_won_times),
                            consecutiveWinsStr);
            winGameDialog.consecutiveWonText.setText(consecutiveWinsStr1);
            this.winDialog.show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.soundPool != null) {
            this.soundPool.autoPause();
            if (this.soundIds.containsKey(Integer.valueOf(1)) && this.soundIds.get(Integer.valueOf(1)) != null) {
                this.soundPool.unload(((Integer) this.soundIds.get(Integer.valueOf(1))).intValue());
            }
            if (this.soundIds.containsKey(Integer.valueOf(2)) && this.soundIds.get(Integer.valueOf(2)) != null) {
                this.soundPool.unload(((Integer) this.soundIds.get(Integer.valueOf(2))).intValue());
            }
            this.soundPool.release();
        }
        this.soundPool = null;
        if (this.winDialog.isShowing()) {
            this.winDialog.dismiss();
        }
        if (this.failDialog.isShowing()) {
            this.failDialog.dismiss();
        }
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
        if (rewardAd != null) {
            rewardAd = null;
        }
    }

    @Override
    public final void onStart() {
        // Registered in onStart and removed in onStop so registrations stay paired. Runnable::run
        // delivers callbacks on the calling thread, and the consumer posts to the UI thread
        // itself.
        super.onStart();
        this.windowInfoTracker.addWindowLayoutInfoListener(this, Runnable::run, this.windowLayoutListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.windowInfoTracker.removeWindowLayoutInfoListener(this.windowLayoutListener);
    }

    /**
     * 0 clears the value and notes, -1 fills the notes with 1 up to the grid size, and any other
     * number becomes a note or the value depending on noteMode. Every call then counts invalid
     * numbers: a rise over lastInvalidCount is one mistake, and once wrongStreak reaches
     * maxMistakes the fail dialog shows. With no selected cell, nothing happens.
     */
    public final void onNumberSelected(int number) {
        if (this.gridView.reputCell == null) {
            return;
        }
        if (number == 0) {
            this.gridView.reputCell.possibles.clear();
            this.gridView.reputCell.setUserValue(0);
        } else if (number == -1) {
            // 填入全部候选数字
            this.gridView.reputCell.setUserValue(0);
            this.gridView.reputCell.possibles.clear();
            for (int i = 1; i <= this.gridView.gridSize; i++)
                this.gridView.reputCell.possibles.add(i);
        } else if (this.noteMode == 1) {
            // When a cell with a value receives a note, the old value is first put into the notes
            // if missing. The value is then cleared, and the tapped number is applied as a note.
            if (gridView.reputCell.isUserValueSet()) {
                if (!gridView.reputCell.possibles.contains(gridView.reputCell.userValue)) {
                    gridView.reputCell.togglePossible(gridView.reputCell.userValue);
                }
                gridView.reputCell.setUserValue(0);
            }
            this.gridView.reputCell.togglePossible(number);
        } else if (this.noteMode == 0) {
            // The nested call clears the cell and also runs the mistake check, so lastInvalidCount
            // reflects the empty cell. Replacing one wrong digit with another wrong one therefore
            // counts as a new mistake.
            this.onNumberSelected(0);
            this.gridView.reputCell.setUserValue(number);
            if (this.soundPool != null && this.soundEnabled) {
                try {
                    this.soundPool.play((Integer) this.soundIds.get(1), 1.0F, 1.0F, 0, 0, 1.0F);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        this.gridView.requestFocus();
        this.gridView.invalidate();
        int errorCount = this.gridView.getInValidNumberCount();
        // For example, a previous count of 1 and a new count of 2 add one to wrongStreak. At the
        // limit (3 by default) the dialog shows, and it shows again on each later rise.
        if (errorCount > this.lastInvalidCount) {
            wrongStreak++;
            if (wrongStreak > maxMistakes - 1) {
                failDialog.show();
            }
        }
        lastInvalidCount = gridView.getInValidNumberCount();
        // When the board itself holds maxMistakes or more wrong numbers, the dialog's ad option is
        // hidden.
        if(lastInvalidCount > maxMistakes - 1){
            failDialog.setAdButtonVisible(false);
        }
        updateErrorLabel(wrongStreak);
    }

    /** 监听折叠屏幕状态变化 */
    public final class WindowLayoutConsumer implements Consumer<WindowLayoutInfo> {
        @Override
        public void accept(WindowLayoutInfo value) {
            KenKenPlayActivity.this.runOnUiThread(() -> Log.d("KenKenPlayActivity", "WindowLayoutInfo: " + value));
        }
    }

    // CSJ 广告
    public final RewardVideoLoadListener rewardListener = new RewardVideoLoadListener(this);
    /**
     * Field initialisers create both ad listeners before onCreate runs, so they exist when the
     * first loads are requested. Each one writes ad objects and flags straight into this activity.
     */
    public final FullScreenVideoLoadListener fullScreenListener = new FullScreenVideoLoadListener(this);

}
