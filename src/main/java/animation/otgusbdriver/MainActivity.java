/*
 * Shows the device's manufacturer and model, plus a checkbox that mirrors whether USB debugging is
 * enabled and is refreshed on every resume. Tapping the row opens the system developer options,
 * the setting button opens this app's Settings screen, and help shows a toast. MicrophoneSwitcher
 * is recreated on each resume and, depending on Settings.getSpeakMode(), makes the microphone
 * image either press-and-hold or tap-to-toggle, swapping its drawable for each state. Whenever a
 * started activity returns a result, the Settings cache is rebuilt.
 */
package animation.otgusbdriver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    private static boolean firstLaunch = true;
    private MicrophoneSwitcher microphoneSwitcher;
    RelativeLayout settingBtn;
    private CheckBox simpleCheckBox;
    private RelativeLayout linear;
    private TextView lltxt1;
    InterstitialAd mInterstitialAdMob;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are ignored, so any returning result rebuilds the cache.
        Settings.buildCache(this);
    }


    @Override
    @TargetApi(11)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

            // The ad object must exist before loadAdmobAd, which dereferences it.
            mInterstitialAdMob = createInterstitialAd();
            loadAdmobAd();
        findViewById(R.id.Back).setOnClickListener(new BackClickListener(this));
        settingBtn = findViewById(R.id.settingBtn);

        lltxt1=findViewById(R.id.lltxt1);
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // For example, a manufacturer "Acme" and model "X1" are shown as "Acme X1".
        lltxt1.setText(manufacturer+" "+model);

        linear = findViewById(R.id.linear);
        simpleCheckBox = findViewById(R.id.checkbox);
        // This initial value is overwritten in onResume, which always runs after onCreate.
        simpleCheckBox.setChecked(true);
        linear.setOnClickListener(new DevelopmentSettingsClickListener());
        settingBtn.setOnClickListener(new SettingClickListener());
        findViewById(R.id.help).setOnClickListener(new HelpClickListener());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh instance re-reads Settings.getSpeakMode() each time the screen resumes, and it
        // starts in state 0.
        microphoneSwitcher = new MicrophoneSwitcher(this);

        // android.provider.Settings is written out in full because the plain name Settings here
        // refers to this app's own class. If the value is absent, the default is 0.
        int adb_status= android.provider.Settings.Secure.getInt(getApplicationContext().getContentResolver(), android.provider.Settings.Global.ADB_ENABLED, 0);

        // Only the value 1 checks the box, and any other value clears it.
        if (adb_status == 1) {
            simpleCheckBox.setChecked(true);
        }else{
            simpleCheckBox.setChecked(false);
        }

    }


    class SettingClickListener implements View.OnClickListener{
        @Override
        public void onClick(View arg0) {
            Intent intent=new Intent();
            // This Settings is the app's own screen, not the system settings.
            intent.setClass(MainActivity.this, Settings.class);
            startActivity(intent);
            ShowGoogleInterstitial();
        }
    }
    class DevelopmentSettingsClickListener implements View.OnClickListener {
        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // This opens the system's developer options screen, where USB debugging is turned on
            // or off.
            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        }
    }
    class HelpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Toast.makeText(MainActivity.this, "Tap on Mobile Button to Connect USB Driver", Toast.LENGTH_SHORT).show();
        }
    }

    class BackClickListener implements View.OnClickListener {
        final MainActivity activity;

        BackClickListener(MainActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onClick(View v) {

            this.activity.finish();
        }
    }

    /**
     * The image has three states: 0 shows mic_nornal, 1 shows connect, and 2 shows
     * microphone_disabled_image. microphoneState records which one is current.
     */
    private class MicrophoneSwitcher implements View.OnClickListener, View.OnTouchListener {
        final MainActivity activity;
        private ImageView microphoneImage;
        private Handler handler = new Handler();
        private int microphoneState = 0;
        private int previousProgress = 0;
        private Boolean running = true;
        public MicrophoneSwitcher(MainActivity activity){
            this.activity = activity;
            init();
        }

        @SuppressLint("WrongConstant")
        public void init() {
            microphoneImage = activity.findViewById(R.id.microphone_image);

            // Speak mode 0: hold to talk; otherwise tap toggles
            if ( Settings.getSpeakMode() == 0){
                // Setting the other listener to null makes sure only one input style is active at
                // a time.
                microphoneImage.setOnTouchListener(this);
                microphoneImage.setOnClickListener(null);
            } else {
                microphoneImage.setOnTouchListener(null);
                microphoneImage.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // A tap toggles between 0 and 1. In state 2 a tap does nothing.
            if(microphoneState == 0) {
                setMicrophoneState(1);
            } else if(microphoneState == 1) {
                setMicrophoneState(0);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent motion) {
            // In state 2 every touch is consumed and ignored.
            if(microphoneState == 2) {
                return true;
            }
            // A press sets state 1 and a release or cancel sets state 0, so the image shows
            // connect only while held. ACTION_MOVE and other actions change nothing.
            switch(motion.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setMicrophoneState(1);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setMicrophoneState(0);
                    break;
            }
            // Returning true consumes the whole gesture, so the view's own click handling does not
            // run.
            return true;
        }

        public void setMicrophoneState(int microphoneState) {
            // Values other than 0, 1 and 2 leave both the state and the image unchanged.
            switch(microphoneState) {
                case 0:
                    this.microphoneState = 0;
                    microphoneImage.setImageResource(R.drawable.mic_nornal);
                    break;
                case 1:
                    this.microphoneState = 1;
                    microphoneImage.setImageResource(R.drawable.connect);
                    break;
                case 2:
                    this.microphoneState = 2;
                    microphoneImage.setImageResource(R.drawable.microphone_disabled_image);
                    break;
            }
        }
    }



    /**
     * The listener reloads the ad after it is closed, so a later call to ShowGoogleInterstitial
     * can show a fresh one.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {

        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null) {
            // An ad that is not loaded is skipped rather than waited for.
            if (mInterstitialAdMob.isLoaded())
                mInterstitialAdMob.show();
        }
    }


}
