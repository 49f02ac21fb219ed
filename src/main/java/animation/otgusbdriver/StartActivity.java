/*
 * Launcher screen: it loads the speak-mode cache when created, opens HomeActivity from its start
 * button, and sends the back key to CloseActivity instead of finishing.
 */
package animation.otgusbdriver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Start screen, the launcher. Its button opens the home menu and the back key the exit screen.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Loads the saved speak mode once, so that it holds after a restart.
        Settings.buildCache(this);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity stays open beneath the exit screen.
        startActivity(new Intent(StartActivity.this, CloseActivity.class));
    }
}
