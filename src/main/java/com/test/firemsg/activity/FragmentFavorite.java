/*
 * Runs the favourites screen. onCreate opens the track database, gates all screen setup behind a
 * one-time ads consent dialog, and may show a redirect prompt driven by AppConfig. Once the user
 * accepts, FavoriteSetupTask fills the binding, adapter and disc image fields declared here and
 * calls back into initAds, loadTracks and openUrl; until then those fields stay null. initAds also
 * starts the User Messaging Platform consent check, which reshows its form while consent is
 * required. Back routes to ExitActivity, and onResume rebinds the list so stored scores and
 * favourites are re-read.
 */
package com.test.firemsg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.makeramen.roundedimageview.RoundedImageView;
import com.test.firemsg.App;
import com.test.firemsg.R;
import com.test.firemsg.databinding.DialogAdsConsentBinding;
import com.test.firemsg.databinding.MainActivityBinding;
import com.test.firemsg.model.Music;

import app.adapter.SectionAdapter;

import config.AppConfig;

import util.Constants;
import util.DialogHelper;
import util.MusicDatabase;
import util.SpinAnimation;
import util.TitleFormatter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FragmentFavorite extends BaseActivity {


    /**
     * Log tag shared by the adapter and listeners; it is MainActivity's simple name, so these logs
     * appear under that tag.
     */
    protected static final String TAG = MainActivity.class
            .getSimpleName();
    /**
     * binding, listAdapter and itemAdapter are set by FavoriteSetupTask.run and stay null until
     * consent is accepted.
     */
    MainActivityBinding binding;
    SectionAdapter listAdapter;
    SectionAdapter.ListSection itemAdapter;
    SpinAnimation spinAnimation;
    RoundedImageView discImage;
    MusicDatabase dbHelper;
    SQLiteDatabase database;
    Boolean pendingFlag = null;
    /**
     * consentInfo is set in initAds and read by showConsentForm, so showConsentForm must not run
     * before initAds.
     */
    private ConsentInformation consentInfo;
    private ConsentForm consentForm;


    /**
     * Runs onAccept at once when consent was stored earlier. Otherwise it shows the consent dialog
     * and runs onAccept only after Accept, so the screen stays unbuilt until then.
     */
    private void requireAdsConsent(Runnable onAccept) {
        if (App.getBoolean("ads_consent", false)) {
            onAccept.run();
            return;
        }

        DialogHelper.showBindingDialog(
                this,
                R.string.ads_consent_title,
                R.layout.dialog_ads_consent,
                false,
                new DialogHelper.BindingCallback() {
                    @Override
                    public void onBind(final DialogInterface dialog, Object viewBinding) {
                        DialogAdsConsentBinding b =
                                (DialogAdsConsentBinding) viewBinding;

                        b.acceptButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag is saved before onAccept runs, so the dialog is skipped
                                // on every later launch.
                                App.putBoolean("ads_consent", true);
                                onAccept.run();
                                dialog.dismiss();
                            }
                        });

                        b.declineButton.setOnClickListener(new View.OnClickListener () {
                            @Override
                            public void onClick( View v) {
                                // Decline invokes the inherited back handling rather than this
                                // class's override, so ExitActivity is not opened from here and
                                // setup never runs.
                                FragmentFavorite.super.onBackPressed();
                                dialog.dismiss();
                            }
                        });

                    }
                }
        ).show();
    }

    /**
     * Builds one Music per raw resource by reflection over R.raw, in the order getFields returns,
     * which Java does not specify. Underscores in field names become spaces and the result is
     * formatted into a title; for example, a field my_song gives TitleFormatter.format("my song").
     * Names containing either of the two excluded substrings are skipped.
     */
    public List loadTracks() {
        List<Music> musicList = new ArrayList<Music>();

        final Field[] fields = R.raw.class.getFields();
        for (int count = 0; count < fields.length; count++) {
            try {
                final String name = fields[count].getName().replace("_", " ");
                if (name.contains("sdk") || name.contains("onesignal")) {
                    continue; // Skip this iteration
                }

                // count changes on each pass, so it is copied into an effectively final local that
                // the anonymous Music can capture.
                int index = count;
                musicList.add(new Music() {
                    {
                        // The raw fields are static ints, so getInt ignores its argument and
                        // returns the resource id, which later keys the stored best, stars and
                        // fave values.
                        id = fields[index].getInt(fields[index]);
                        title = TitleFormatter.format(name);
                        speed = 9;
                    }
                });

            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and left out of the list.
                e.printStackTrace();
            }
        }

        return musicList;
    }

    /**
     * Opens url with ACTION_VIEW; RateClickListener uses this for its store page.
     */
    void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }


    /**
     * Method untuk memunculkan halaman form dari UMP GDPR
     */
    public void showConsentForm() {
        // Loads the form and shows it only while the consent status is REQUIRED; each dismissal
        // calls this method again, so the form reappears until the status changes.
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm loadedConsentForm) {
                        consentForm = loadedConsentForm;
                        if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(FragmentFavorite.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            showConsentForm();
                                        }
                                    }
                            );
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {

                    }
                }
        );
    }

    public void initAds() {
        // The disc spins from 0 to 360 degrees about its own centre (0.5, 0.5 relative to itself),
        // repeating forever at constant speed.
        spinAnimation = new SpinAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(Constants.ANIMATION_DURATION);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setInterpolator(new LinearInterpolator());
        discImage = findViewById(R.id.discImage);
        discImage.startAnimation(spinAnimation);

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();
        // limit ad content to the "G" rating
        RequestConfiguration config =
                MobileAds.getRequestConfiguration()
                        .toBuilder()
                        .setMaxAdContentRating("G")
                        .build();
        // Set globally before the consent request below, so later ad requests carry the G limit.
        MobileAds.setRequestConfiguration(config);

        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        consentInfo.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The form is loaded only when one is reported available; showConsentForm
                        // then decides whether to show it.
                        if (consentInfo.isConsentFormAvailable()) {
                            showConsentForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {

                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        // Back always leaves for ExitActivity and finishes this screen, so it is not returned to.
        Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge is enabled before any content is set, which is why FavoriteSetupTask pads
        // the bars for insets.
        EdgeToEdge.enable(this);
        dbHelper = new MusicDatabase(getApplicationContext());
        // This handle stays open for the favourite-number queries in FavoriteListAdapter.bindItem,
        // until onDestroy.
        database = dbHelper.getReadableDatabase();

        // Screen setup runs only through this call; if consent was already stored, it happens here
        // synchronously.
        requireAdsConsent(new FavoriteSetupTask(this));

        // When redirectFlag is "1", a non-cancelable prompt with only Yes is shown, possibly
        // alongside the consent dialog. Yes opens redirectUrl and closes this screen through the
        // inherited back handling and finish.
        if ((AppConfig.redirectFlag).equals("1")){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(AppConfig.redirectMessage)
                    .setCancelable(false)
                    .setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    String url = AppConfig.redirectUrl;
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    startActivity(i);
                                    FragmentFavorite.super.onBackPressed();

                                    finish();
                                }
                            });
            builder.show();

        }
    }




    @Override
    protected void onDestroy() {
        // Closes dbHelper, from which database was opened in onCreate, before the activity is torn
        // down.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // listAdapter is null while consent is pending. Afterwards every row is rebound, so
        // bindItem re-reads stored values and collapses tracks that were unfavourited.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

}
