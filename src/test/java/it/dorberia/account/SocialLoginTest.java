/*
 * Drives the login screen through its Google and Facebook buttons, with the sign-in results faked
 * in advance, and then checks the app's logged user, the fake server's records and the screen
 * reached. For Google, the test catches the sign-in activity request and answers it with a
 * prepared result intent, then waits for the home greeting. For Facebook, the login result and the
 * Graph profile are set before the tap, and the test then fills in the complete-signup form. Both
 * tests call the base class's launch and openLogin first.
 */
package it.dorberia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import it.dorberia.R;
import it.dorberia.fragment.CompleteSignupFragment;
import it.dorberia.fragment.HomeNewFragment;
import it.dorberia.fragment.LoginFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Log in with Google (a known user) or Facebook (a new user completes the sign-up). */
public class SocialLoginTest extends LoginTestBase {

    @Test
    public void googleAccountOfAKnownUserLogsIn() {
        launch();
        LoginFragment login = openLogin();
        tap(login.getView().findViewById(R.id.google_button));
        // The tap does not sign in by itself: it starts an activity for result, which Robolectric
        // records, and the action check makes sure that start is the Google sign-in request.
        ShadowActivity.IntentForResult signIn = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        // Handing the prepared result back to the activity stands in for the account picker, with
        // the known user's email so the server finds an existing account.
        shadowOf(main.get()).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignIn.resultIntentForTests("g-42", "google-id-token", EMAIL, "Mario Rossi", "Mario", "Rossi"));
        HomeNewFragment home = waitForTop(HomeNewFragment.class);
        // The greeting is polled for rather than checked at once, because it appears only after
        // the asynchronous login has finished.
        waitUntil(() -> visibleTexts(home.getView()).contains("Ciao Mario"));
        assertEquals(EMAIL, DataManager.getInstance().getLoggedUser().getEmail());
        // The server records the platform the account came from and exactly one open session, so a
        // second login for the same tap would show here as 2.
        assertEquals("google", DorbeRiaServer.user(EMAIL).get("external_platform").getAsString());
        assertEquals(1, DorbeRiaServer.openSessions(EMAIL));
    }

    @Test
    public void facebookAccountOfANewUserCompletesTheSignup() throws Exception {
        String email = "luca.bianchi@example.com";
        launch();
        LoginFragment login = openLogin();
        // The login result carries only the token and user id, and the profile with the email
        // comes from the faked Graph reply, so both are set before the button is tapped.
        LoginManager.setNextLoginResultForTests(new LoginResult(new AccessToken("fb-token", "10203")));
        GraphRequest.setMeForTests(new JSONObject().put("id", "10203").put("name", "Luca Bianchi")
                .put("first_name", "Luca").put("last_name", "Bianchi").put("email", email));
        tap(login.getView().findViewById(R.id.facebook_button));
        CompleteSignupFragment complete = waitForTop(CompleteSignupFragment.class);
        // For this social sign-up the privacy block stays hidden, so only the terms box is ticked
        // before the sign-up button.
        assertEquals(View.GONE, complete.getView().findViewById(R.id.rel_privacy).getVisibility());
        tap(complete.getView().findViewById(R.id.check_terms));
        tap(complete.getView().findViewById(R.id.button_signup));
        waitUntil(() -> DataManager.getInstance().isUserLoggedIn());
        // Passing the dialog text as the message shows what the dialog said when the check fails.
        assertTrue(dialogText(), dialogText().startsWith(complete.getString(R.string.title_registration)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitForTop(HomeNewFragment.class);
        // After the dialog is confirmed, home must be the only entry on the current navigation
        // stack.
        assertEquals(1, main.get().mNavController.getCurrentStack().size());
        assertEquals("Luca", DataManager.getInstance().getLoggedUser().getName());
        assertEquals("facebook", DorbeRiaServer.user(email).get("external_platform").getAsString());
        assertTrue(DorbeRiaServer.user(email).get("subscribe").getAsBoolean());
        assertNotNull(AccessToken.getCurrentAccessToken());
    }
}
