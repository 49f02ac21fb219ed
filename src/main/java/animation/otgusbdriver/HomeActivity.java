/*
 * Acts as a menu screen with two actions. One opens MainActivity. The other runs CheckOTGTask,
 * which shows a progress dialog, waits five seconds on a background thread, dismisses the dialog
 * and then asks PackageManager whether the device reports USB host support. The answer is stored
 * in the static VvaaniHelper.is_otg_supported, which ResultActivity reads when it is created.
 * Either click also shows the interstitial if one has loaded, and the ad reloads after it is
 * closed.
 */
package animation.otgusbdriver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import animation.otgusbdriver.other.VvaaniHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class HomeActivity extends AppCompatActivity {

    ImageView back;
    String progress_dialog_message;
    TextView progress_dialog_txt_message;
    Dialog progress_dialog;

    CheckOTGTask check_otg_task;
    boolean is_otg_supported;

    private TextView driver;
    private TextView checker;
    InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // The ad must be created before loadAdmobAd, which calls loadAd on the field without a
        // null check.
        mInterstitialAdMob = createInterstitialAd();
        loadAdmobAd();

        driver = findViewById(R.id.driver);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        driver.setOnClickListener(new DriverClickListener());

        checker = findViewById(R.id.checker);
        checker.setOnClickListener(new CheckerClickListener());
    }
    class DriverClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // The next screen is started first, and the interstitial, if loaded, then shows over
            // it.
            startActivity(new Intent(HomeActivity.this, MainActivity.class));
            ShowGoogleInterstitial();
        }
    }
    class CheckerClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // A new task is created on every click, because an AsyncTask instance can be executed
            // only once.
            check_otg_task = new CheckOTGTask();
            ShowGoogleInterstitial();
            // onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a
            // background thread between them.
            check_otg_task.execute();
        }
    }
    public void ShowProgressbar() {
        CheckOTGProgressDialog();
    }

    public void DismissProgressbar() {
        // The null check covers calls made before any progress dialog has been created.
        if (progress_dialog != null) {
            progress_dialog.dismiss();
        }
    }
    private class CheckOTGTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            ShowProgressbar();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only waits so the progress dialog is visible
            try {
                // The wait is 5000 ms, or five seconds, and the actual check happens afterwards in
                // ResultScreen.
                Thread.sleep(5000);
            } catch (InterruptedException e) { Thread.interrupted();}
            // The result is unused, because onPostExecute ignores it.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the result screen starts, so it does not remain
            // behind it.
            DismissProgressbar();
            ResultScreen();
        }
    }
    protected void CheckOTGProgressDialog() {
        // Each call builds a new dialog and replaces the reference, so DismissProgressbar closes
        // only the most recent one.
        progress_dialog = new Dialog(HomeActivity.this, R.style.TransparentBackground);
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setContentView(R.layout.dialog_progress);
        progress_dialog_txt_message = progress_dialog.findViewById(R.id.dialog_progress_txt_message);
        progress_dialog_message = "OTG Support Checking...";
        progress_dialog_txt_message.setText(progress_dialog_message);
        progress_dialog.show();
    }

    protected void ResultScreen() {
        // The feature is queried only now, after the wait, not while the progress dialog is
        // showing.
        is_otg_supported = hasUsbHostFeature(HomeActivity.this);
        // The static field must be set before startActivity, because ResultActivity reads it once
        // in onCreate.
        VvaaniHelper.is_otg_supported = is_otg_supported;
        Intent result_screen_intent = new Intent(HomeActivity.this, ResultActivity.class);
        startActivity(result_screen_intent);
    }
    /**
     * Returns true only when the system declares android.hardware.usb.host, meaning the device
     * reports that it can act as a USB host.
     */
    public static boolean hasUsbHostFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }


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
            if (mInterstitialAdMob.isLoaded())
                mInterstitialAdMob.show();
        }
    }

}
