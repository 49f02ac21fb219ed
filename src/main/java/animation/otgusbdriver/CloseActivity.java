/*
 * Shows an exit screen that lists other apps and confirms before leaving. onCreate creates the
 * interstitial ad, starts loading it, and fetches a JSON app list from the server with Ion. The
 * callback stores the list in the static Apis fields and fills the screen's grid. Pressing back
 * opens a confirmation dialog with up to four shuffled entries from that same shared list. From
 * there, "yes" shows a thank-you dialog and the ad if it has loaded, "no" restarts StartActivity
 * in a fresh task, and "rate" opens the store page. The thank-you dialog can send the user home
 * and end the process.
 */
package animation.otgusbdriver;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import animation.otgusbdriver.moreapps.Apis;
import animation.otgusbdriver.moreapps.ExitAdapter;
import animation.otgusbdriver.moreapps.ExitMidAdapter;
import animation.otgusbdriver.moreapps.MoreHolder;
import animation.otgusbdriver.moreapps.MyGridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloseActivity extends Activity
{
    TextView txt1, rate, exit_msg;
    MyGridView gvexit;
    Typeface mtypeFace;
    InterstitialAd mInterstitialAdMob;
    TextView exit_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);
        // The ad object must exist before loadAdmobAd runs, because loadAdmobAd calls loadAd on
        // mInterstitialAdMob directly.
        mInterstitialAdMob = createInterstitialAd();
        loadAdmobAd();
        // gvexit must be assigned before the request is sent, because the completion callback sets
        // its adapter and click listener.
        gvexit = findViewById(R.id.gvexit);
        getMoreApps();
    }

    private void getMoreApps()
    {
        try
        {
            // The request URL is Apis.Host, a fixed path and Apis.GLOB_ID. The body is read as a
            // plain string and parsed in the callback.
            Ion.with(this)
                    .load("GET", Apis.Host + "tricky_yan_ting_exit_2/" + Apis.GLOB_ID)
                    .asString()
                    .setCallback(new FutureCallback<String>()
                    {
                        @Override
                        public void onCompleted(Exception e, String result)
                        {
                            // If the request fails, the stack trace is printed and nothing else
                            // happens, so the grid gets no adapter.
                            if (e != null)
                            {
                                e.printStackTrace();
                                return;
                            }
                            try
                            {
                                Log.d("app", result);
                                // The expected shape is a top-level object with privacy_link,
                                // ac_link and a data array. Each array entry has application_name,
                                // application_link and icon. A missing key throws, and the catch
                                // below swallows it. For example, if the third entry lacks icon,
                                // apps_list keeps the first two entries and no adapter is set.
                                JSONObject object = new JSONObject(result);
                                Apis.PRIVACY_POLICY = object.getString("privacy_link");
                                Apis.MORE_APPS = object.getString("ac_link");
                                JSONArray array = object.getJSONArray("data");
                                // Clearing before refilling keeps repeated fetches from adding
                                // duplicate entries to the static list.
                                Apis.apps_list.clear();
                                for (int i = 0; i < array.length(); i++)
                                {
                                    // object is reused here to hold each array entry, so the
                                    // top-level object is no longer reachable after this point.
                                    object = array.getJSONObject(i);
                                    String name = object.getString("application_name");
                                    String url = object.getString("application_link");
                                    // The server sends only an icon file name, which is appended
                                    // to the server's image path.
                                    String logo = Apis.Host + "images/" + object.getString("icon");
                                    Apis.apps_list.add(new MoreHolder(name, url, logo));
                                }
                                // The adapter is built over the shared Apis.apps_list itself,
                                // which Dialog1 later shuffles in place.
                                ExitAdapter allappAdapter = new ExitAdapter(CloseActivity.this, Apis.apps_list);
                                gvexit.setAdapter(allappAdapter);
                                gvexit.setOnItemClickListener(new AdapterView.OnItemClickListener()
                                {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                    {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        // The position indexes Apis.apps_list directly, so it
                                        // depends on the list's order at the time of the click.
                                        i.setData(Uri.parse(Apis.apps_list.get(position).getUrl()));
                                        startActivity(i);
                                    }
                                });
                            } catch (Exception ex)
                            {
                            }
                        }
                    });
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back does not finish the activity. It only opens the confirmation dialog.
        Dialog1();
    }

    public void Dialog1()
    {
        final Dialog dialog = new Dialog(CloseActivity.this);
        // A transparent window background means only the layout's own drawing is visible around
        // the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog1);
        // Because the dialog is not cancelable, the back key and outside taps do not close it.
        dialog.setCancelable(false);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);
        Button btn_rate = dialog.findViewById(R.id.btn_rate);
        GridView gvexitmid = dialog.findViewById(R.id.gvexitmid);
        dialog.show();
        // The mid list is rebuilt each time the dialog opens, so entries from earlier openings do
        // not pile up.
        Apis.apps_exitmid.clear();
        // Shuffling reorders the shared apps_list in place, which is also the list behind the
        // screen's grid.
        Collections.shuffle(Apis.apps_list);
        if (Apis.apps_list.size() > 0)
        {
            for (int i = 0; i < Apis.apps_list.size(); i++)
            {
                // Only indices 0 to 3 are copied, so a list of ten yields four entries and a list
                // of two yields both. An empty list leaves the dialog's grid empty.
                if (i <= 3)
                {
                    Apis.apps_exitmid.add(Apis.apps_list.get(i));
                }
            }
        }
        ExitMidAdapter midadapter = new ExitMidAdapter(CloseActivity.this, Apis.apps_exitmid);
        gvexitmid.setAdapter(midadapter);
        gvexitmid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Apis.apps_exitmid.get(position).getUrl()));
                startActivity(intent);
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The thank-you dialog is shown first, then the interstitial, which appears on top
                // of it if it has loaded.
                ShowThankYouDialog1(CloseActivity.this);
                ShowGoogleInterstitial();

            }
        });

        btn_rate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                launchMarket();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(CloseActivity.this, StartActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, including
                // this one, so StartActivity becomes the only one left.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }

    /**
     * The listener reloads the ad when it is closed, because an interstitial is shown once per
     * load. This keeps one ready for the next call to ShowGoogleInterstitial.
     */
    private InterstitialAd createInterstitialAd()
    {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
            }

            @Override
            public void onAdOpened()
            {
            }

            @Override
            public void onAdClosed()
            {
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd()
    {

        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void ShowGoogleInterstitial()
    {
        // If the ad is not loaded yet, nothing is shown and nothing waits for it.
        if (mInterstitialAdMob != null)
        {
            if (mInterstitialAdMob.isLoaded())
                mInterstitialAdMob.show();
        }
    }


    /**
     * ctx is used only to build the Dialog. The fonts, strings and assets come from this activity.
     */
    private void ShowThankYouDialog1(Context ctx)
    {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_thank_you);
        LinearLayout llAd = dialog.findViewById(R.id.llAd);
        dialog.setCancelable(false);

        txt1 = dialog.findViewById(R.id.txt1);
        rate = dialog.findViewById(R.id.rate);
        exit_msg = dialog.findViewById(R.id.exit_msg);

        // The same asset font is created again before each of the three views it is applied to.
        mtypeFace = Typeface.createFromAsset(getAssets(), "Archistico_Bold.ttf");
        txt1.setTypeface(mtypeFace);
        // The message is built from the app_name string resource.
        exit_msg.setText("For using " + getString(R.string.app_name));


        mtypeFace = Typeface.createFromAsset(getAssets(), "Archistico_Bold.ttf");
        rate.setTypeface(mtypeFace);
        exit_dialog = dialog.findViewById(R.id.exit_dialog);
        mtypeFace = Typeface.createFromAsset(getAssets(), "Archistico_Bold.ttf");
        exit_dialog.setTypeface(mtypeFace);

        // Tapping this text opens the home screen, finishes the activity, and then System.exit(0)
        // ends the whole process.
        exit_dialog.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                System.exit(0);
                dialog.dismiss();
            }
        });

        rate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                launchMarket();
            }
        });
        dialog.show();
    }

    // Opens this app's page in the store app.
    private void launchMarket()
    {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e)
        {
            Toast.makeText(CloseActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }


}
