/*
 * Shows a disclaimer screen with Yes and No choices. Yes records the boolean "inst" as true in the
 * default shared preferences, opens Permission_act in a new task and finishes this screen. No just
 * finishes. Links in the message text are made tappable.
 */
package caz.cartoon.jalvevia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that shows disclaim to the user.
 */
public class Disclaim_act extends AppCompatActivity {

    public SharedPreferences prefs;
    public TextView yesView;
    public TextView noView;
    public TextView messageView;
    public Intent intent;
    public Context context;

    public void openPermissionScreen()
    {
        intent = new Intent(context, Permission_act.class);
        // NEW_TASK is added because the intent is built from the stored context field rather than
        // called as a plain in-task start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing here keeps Back on the permission screen from returning to the disclaimer.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_disclaim);
        // Status bar takes the bg1 color, resolved against the current theme.
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg1, getTheme()));

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        yesView = findViewById(R.id.Txt_Yes);
        noView = findViewById(R.id.Txt_No);
        messageView = findViewById(R.id.textmsg);

        // yes button click listener.
        yesView.setOnClickListener(v -> {
                    // apply writes asynchronously, so the flag is in memory at once but may not
                    // yet be on disk when the next screen opens.
                    prefs.edit().putBoolean("inst", true).apply();
                    openPermissionScreen();
                }
        );

        // no button click listener.
        noView.setOnClickListener(v -> {
            finish();
        });
        // Without LinkMovementMethod, links in the message would show but not respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
