/*
 * Full-screen interstitial ad. Each opening shows the next entry of C.interstitials (loaded with
 * the configuration at start-up), in turn, until the user closes it. A tap on the image opens the
 * ad's link when it has one. With no interstitial available the screen finishes at once.
 */
package cytetra.worldwide.derby;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cytetra.worldwide.derby.models.C;
import cytetra.worldwide.derby.models.DerbyInterstitial;

import core.media.ImageManager;

import java.util.List;

public class AdScreenActivity extends AppCompatActivity {

    /**
     * Index of the interstitial shown by the next opening.
     */
    private static int nextInterstitial = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DerbyInterstitial interstitial = pickInterstitial();
        if (interstitial == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_ad_screen);
        ImageView image = findViewById(R.id.ad_screen_image);
        ImageManager.loadImageIntoView(this, interstitial.getImage(), 0, 0, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(interstitial.getLink());
            }
        });
        findViewById(R.id.ad_screen_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Returns the next interstitial in turn, or null when there is none.
     */
    private static DerbyInterstitial pickInterstitial() {
        List<DerbyInterstitial> interstitials = C.interstitials;
        if (interstitials == null || interstitials.isEmpty()) {
            return null;
        }
        if (nextInterstitial >= interstitials.size()) {
            nextInterstitial = 0;
        }
        return interstitials.get(nextInterstitial++);
    }

    private void openLink(String link) {
        if (link == null || link.isEmpty()) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // No browser: the ad stays on screen.
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base.getApplicationContext()));
    }
}
