/*
 * Shows the result of the OTG check stored in VvaaniHelper.is_otg_supported: a green background
 * with "True" or a red background with "False". The flag is read once in onCreate. The activity
 * keeps itself in two static fields, result_activity and activity, and clears each in onDestroy
 * only if it still points at this instance. Both the on-screen back button and system back finish
 * the activity without a transition animation.
 */
package animation.otgusbdriver;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import animation.otgusbdriver.other.VvaaniHelper;

public class ResultActivity extends AppCompatActivity {

    String TAG = "ResultActivity ::";
    private ImageView back;
    public static Activity result_activity, activity;

    RelativeLayout rel_round_bg;
    TextView lbl_result;
    TextView txt_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // These static fields refer to this activity until it is destroyed. result_activity is set
        // in onCreate, activity on every resume.
        result_activity = this;

        back = findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener());


        rel_round_bg = findViewById(R.id.result_rel_result);
        lbl_result = findViewById(R.id.result_lbl_result);
        txt_result = findViewById(R.id.result_txt_result);

        // The flag is read only at creation, so later changes to it do not update this screen.
        if (VvaaniHelper.is_otg_supported) {
            rel_round_bg.setBackgroundResource(R.drawable.green_round_background);
            txt_result.setText("True");
        } else {
            rel_round_bg.setBackgroundResource(R.drawable.red_round_background);
            txt_result.setText("False");
        }
    }
    class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // activity is reassigned on every resume, so it tracks the instance that was most
            // recently in the foreground.
            activity = this;
        } catch (Exception e) {
            e.toString();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older instance that is destroyed late from clearing a
        // reference that a newer instance has already set.
        if (result_activity == this) result_activity = null;
        if (activity == this) activity = null;
    }

    @Override
    public void onBackPressed() {
        BackScreen();
    }

    private void BackScreen() {
        finish();
        // Passing 0 for both animations disables the closing transition.
        overridePendingTransition(0, 0);
    }


}
