/*
 * Shows a spinning logo while the home gallery, the tutorial and the configuration are requested
 * from the server, then opens BottomTabsActivity. Startup is split into four steps, all counted in
 * numberOfEndedActions: a minimum three-second timer, the gallery step, the tutorial step and the
 * configuration step. The gallery and tutorial steps end only after Picasso has finished every
 * image fetch. The activity is the Retrofit callback for all three requests, and onResponse tells
 * the replies apart by their action. Before leaving, the saved configuration can require a root
 * check that blocks the app with a dialog.
 */
package it.dorberia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import it.dorberia.databinding.ActivitySplashBinding;
import it.dorberia.model.Configuration;
import it.dorberia.model.Gallery;
import it.dorberia.model.Image;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * La replica delle dispense -> splash screen
 */
public class SplashActivity extends AppCompatActivity implements Callback<DorbeRiaResponse> {

    // viewbinding
    private ActivitySplashBinding binding;

    /**
     * Holds this activity. It is used as the context for the launch intents and is passed to
     * App.setCurrentContext again in onResume.
     */
    public AppCompatActivity mContext;

    /**
     * Counts finished startup steps out of four: the timer, the gallery, the tutorial and the
     * configuration. Navigation runs only from the increment that brings it to exactly 4, and that
     * can happen in any of those four places.
     */
    int numberOfEndedActions = 0;
    /**
     * Counts home gallery image prefetches Picasso has finished, successfully or not; the gallery
     * step ends only when this equals the gallery list size.
     */
    int numberOfImagesFetched = 0;
    /**
     * Tutorial counterpart of numberOfImagesFetched. It is compared against the tutorial list size
     * instead of the gallery size.
     */
    int numberOfImagesFetchedTutorial = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mContext = this;

        App.setCurrentContext(this);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Chiamo il Server per 1) Home 2) Tutorial 3) getConfiguration
        RestClient.getInstance().getGallery(this);
        // All three requests use this activity as their callback, so their replies reach
        // onResponse or onFailure in any order and are told apart by the response action.
        RestClient.getInstance().getTutorial(this);
        RestClient.getInstance().getConfiguration(this);

        // faccio roteare il logo, mentre carico le immagini
        final RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        // One full turn every 900 ms around the logo centre, repeated without end at constant
        // speed.
        rotate.setDuration(900);
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());

        binding.logoImage.startAnimation(rotate);

        // timer per mostrare lo splashscreen almeno tre secondi
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // The timer is counted as a step, so the splash stays up for at least 3 seconds
                // even if all three requests finish at once.
                numberOfEndedActions++;

                if (numberOfEndedActions == 4) {

                    waitAndgoToMainActivity();

                }

            }

        }, 3 * 1000); // wait for 3 seconds

    }


    @Override
    public void onResume() {

        super.onResume();

        App.setCurrentContext(mContext);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    // il controllo sulla configurazione
    public void waitAndgoToMainActivity() {

        // Filled by the "index" branch of onResponse. A null configuration skips the root check
        // and goes straight to the main screen.
        final Configuration configuration = DataManager.getInstance().getConfiguration();

        if (configuration != null) {

            if (configuration.isApp_check_for_jailbroken_devices()) {

                // Uses the root detection from the Crashlytics common utilities and runs only when
                // the configuration asks for it.
                boolean isDeviceRooted = CommonUtils.isRooted(SplashActivity.this);

                if (isDeviceRooted) {

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(SplashActivity.this);
                    builder.title("Device sbloccato rilevato");
                    builder.content("Per motivi di sicurezza la nostra applicazione non può essere utilizzata su dispositivi sbloccati, premendo ok l'applicazione verrà chiusa");
                    builder.positiveText("CHIUDI");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            // Ends this activity and removes its task, so the app closes instead
                            // of going on to the main screen.
                            finishAndRemoveTask();

                        }
                    });
                    // Not cancelable, so back or an outside tap cannot dismiss it. CHIUDI is the
                    // only way out.
                    builder.cancelable(false);
                    builder.build();
                    builder.show();

                } else {

                    // butto l'utente nell'activity principale
                    Intent intent = new Intent(mContext, BottomTabsActivity.class);
                    // The clear-task flags make BottomTabsActivity the root of a fresh task, so
                    // pressing back from it does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle bndlanimation =
                            ActivityOptionsCompat.makeCustomAnimation(mContext, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();

                    try {

                        startActivity(intent, bndlanimation);

                    } catch (Exception e) {
                    }

                }

            } else {

                // butto l'utente nell'activity principale
                Intent intent = new Intent(mContext, BottomTabsActivity.class);
                // Same launch as the non-rooted branch, used when the configuration turns the root
                // check off.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Bundle bndlanimation =
                        ActivityOptionsCompat.makeCustomAnimation(mContext, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();

                try {

                    startActivity(intent, bndlanimation);

                } catch (Exception e) {
                }

            }

        } else {

            // butto l'utente nell'activity principale
            Intent intent = new Intent(mContext, BottomTabsActivity.class);
            // Same launch again, used when no configuration is stored.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bundle bndlanimation =
                    ActivityOptionsCompat.makeCustomAnimation(mContext, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();

            try {

                startActivity(intent, bndlanimation);

            } catch (Exception e) {
            }

        }

    }

    /**
     * Does the same count-and-check that is written inline elsewhere. It is used where a step ends
     * with nothing left to wait for.
     */
    private void endAction() {

        numberOfEndedActions++;

        if (numberOfEndedActions == 4) {

            waitAndgoToMainActivity();

        }

    }

    @Override
    protected void onPause() {

        super.onPause();

        // Finishing in onPause closes the splash as soon as it leaves the foreground. That happens
        // when BottomTabsActivity starts, and also when the user switches away during loading.
        finish();

    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {

        try {

            int statusCode = response.code();

            final DorbeRiaResponse dispensaResponse = response.body();

            // Only responses whose body code is 0 are handled; anything else just ends its step.
            if (dispensaResponse.code == 0) {

                if (dispensaResponse.getAction().equals("home")) {

                    final Gallery gallery = dispensaResponse.getData().getGallery();

                    DataManager.getInstance().saveGallery(gallery);

                    // An empty list ends the step at once, because no fetch callback would ever
                    // fire. The loop below then does nothing.
                    if (gallery.getImage_list().isEmpty()) {
                        endAction();
                    }

                    for (Image image : dispensaResponse.getData().getGallery().getImage_list()) {

                        // fetch only downloads the image into Picasso's cache without showing it.
                        // Later loads of the same URL on other screens can then be served from
                        // that cache.
                        Picasso.get().load(image.getUrl()).fetch(new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                                numberOfImagesFetched++;

                                // Failed fetches are counted too, so one failed image does not
                                // keep this step from ending. With 5 images, the step ends on
                                // the fifth finished fetch.
                                if (numberOfImagesFetched == gallery.getImage_list().size()) {

                                    numberOfEndedActions++;

                                    if (numberOfEndedActions == 4) {

                                        waitAndgoToMainActivity();

                                    }

                                }

                            }

                            @Override
                            public void onError(Exception e) {

                                onSuccess();

                            }
                        });

                    }

                } else if (dispensaResponse.getAction().equals("tutorial")) {

                    final Gallery tutorial = dispensaResponse.getData().getGallery();

                    DataManager.getInstance().saveTutorial(tutorial);

                    // Same empty-list shortcut as the gallery step.
                    if (tutorial.getImage_list().isEmpty()) {
                        endAction();
                    }

                    for (Image image : dispensaResponse.getData().getGallery().getImage_list()) {

                        Picasso.get().load(image.getUrl()).fetch(new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                                numberOfImagesFetchedTutorial++;

                                // Same rule as the gallery: every tutorial image has to finish
                                // loading.
                                if (numberOfImagesFetchedTutorial == tutorial.getImage_list().size()) {

                                    numberOfEndedActions++;

                                    if (numberOfEndedActions == 4) {

                                        waitAndgoToMainActivity();

                                    }

                                }

                            }

                            @Override
                            public void onError(Exception e) {

                                onSuccess();

                            }
                        });

                    }

                } else if (dispensaResponse.getAction().equals("index")) {

                    Configuration configuration = dispensaResponse.getData().getConfiguration();

                    DataManager.getInstance().saveConfiguration(configuration);

                    // The configuration step has no images to wait for, so it ends as soon as the
                    // configuration is saved.
                    numberOfEndedActions++;

                    if (numberOfEndedActions == 4) {

                        waitAndgoToMainActivity();

                    }

                }

            } else {

                // A non-zero body code ends its step without saving anything, so the startup count
                // still reaches 4.
                endAction();

            }

        } catch (Exception e) {

            // A missing body or data ends up here and its step is counted as ended.
            Logger.e(e, "errore");

            endAction();

        }

    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        /*
         *
         * Sei OFFLINE, mi dispiace il tuo Buono
         *
         * */

        Logger.v("failure", t);

        // Runs for a failure of any of the three requests, not only the gallery one. Each failure
        // stores this one-item placeholder gallery with an empty URL and the offline text, and
        // counts one step.
        Gallery gallery = new Gallery();

        Image image = new Image();
        image.setUrl("");
        image.setName("ORDINA IN ASPORTO O DELIVERY");
        image.setDescription("Il Buono dell'Emilia è sempre con te!");

        List<Image> imageList = new ArrayList<>();
        imageList.add(image);

        gallery.setImage_list(imageList);

        DataManager.getInstance().saveGallery(gallery);

        // Counting the failed step lets the splash move on when offline. If all three requests
        // fail, the three failures plus the timer bring the count to 4.
        numberOfEndedActions++;

        if (numberOfEndedActions == 4) {

            waitAndgoToMainActivity();

        }

    }

}
