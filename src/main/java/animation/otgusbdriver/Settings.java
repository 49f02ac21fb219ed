/*
 * Keeps the speak mode in shared preferences and mirrors it in a static field. Each radio change
 * writes the preference and then reloads the field, so callers of getSpeakMode() see the new mode
 * without reading preferences. buildCache must run once after a process start before getSpeakMode
 * means anything; until then it returns 0.
 */
package animation.otgusbdriver;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

/**
 * Speak mode settings: 0 hold to talk, 1 tap to switch. The saved mode is kept in a static cache
 * that MainActivity's microphone button reads.
 */
public class Settings extends AppCompatActivity {

    private static final String PREFERENCES = "settings";
    private static final String SPEAK_MODE = "speak_mode";
    /**
     * Starts at 0 (hold) and changes only through buildCache.
     */
    private static int speakMode = 0;

    public static void buildCache(Context context) {
        speakMode = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(SPEAK_MODE, 0);
    }

    public static int getSpeakMode() {
        return speakMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        RadioGroup group = findViewById(R.id.speak_mode);
        // Any cached mode other than 0 checks the tap button.
        group.check(speakMode == 0 ? R.id.speak_mode_hold : R.id.speak_mode_tap);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the hold button maps to 1 (tap).
                int mode = checkedId == R.id.speak_mode_hold ? 0 : 1;
                // commit() writes synchronously, so buildCache on the next line reads the value
                // just stored.
                getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putInt(SPEAK_MODE, mode).commit();
                buildCache(Settings.this);
            }
        });
    }
}
