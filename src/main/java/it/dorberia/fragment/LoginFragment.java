/*
 * Drives the login screen: it reads the shared Configuration to decide whether the password field
 * and reset link appear, then offers four ways in. These are the email form, a deep link whose
 * path is login/x/y, a Facebook login followed by a Graph "me" request, and a Google sign-in that
 * returns through onActivityResult. The email and deep-link paths call RestClient.doLogin, while
 * both social paths build a User and go through socialLogin, which calls
 * checkUserByEmailForEasyLogin. Every request uses this fragment as its Retrofit callback, so
 * onResponse tells the paths apart by the response action and code. On success it saves the user
 * and token in DataManager, restores locally stored read notifications and goes back.
 */
package it.dorberia.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import it.dorberia.App;
import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentLoginBinding;
import it.dorberia.model.Configuration;
import it.dorberia.model.Notification;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import lt.neworld.spanner.Spanner;
import lt.neworld.spanner.Spans;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the single Retrofit callback for normal, deep-link and easy-login requests, and as the
 * background touch listener that hides the keyboard after a short tap.
 */
public class LoginFragment extends BaseFragment implements Callback<DorbeRiaResponse>, View.OnTouchListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so a network callback that arrives after
     * the view is gone must check it for null, as onFailure does.
     */
    private FragmentLoginBinding binding;

    /**
     * Request code passed to startActivityForResult for Google sign-in; onActivityResult parses
     * only results that carry this value.
     */
    int RC_SIGN_IN=118;
    /**
     * Created in onCreateView and handed to LoginManager both when registering the callback and on
     * every login attempt, so the same instance must be used for both.
     */
    CallbackManager callbackManager;
    boolean passwordVisible = false;
    /**
     * Read once from DataManager in onCreateView; doLogin reuses its magic-link flag, so the form
     * follows the configuration as it was when the view was created.
     */
    Configuration configuration;

    /**
     * Email sent by the last magic-link login, kept in a field so onResponse can pass it to the
     * OTP screen on code 17; the password branch of doLogin uses a local variable and leaves this
     * unchanged.
     */
    String email;

    /**
     * Stores i in the arguments under argsInstance, the same way the screens pushed from here are
     * created with mInt + 1.
     */
    public static LoginFragment newInstance(int i) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", i);
        LoginFragment f = new LoginFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);

        configuration = DataManager.getInstance().getConfiguration();
        // The forgot-password link is shown only when the configuration enables password reset.
        if(configuration.isApp_enable_reset_password()){
            binding.textPasswordForgot.setVisibility(View.VISIBLE);
        } else {
            binding.textPasswordForgot.setVisibility(View.GONE);
        }
        // In magic-link mode the password field is hidden, and doLogin then never reads it.
        if(configuration.isMagiclink()){
            binding.editPassword.setVisibility(View.GONE);
        } else {
            binding.editPassword.setVisibility(View.VISIBLE);
        }
        // Moves the toolbar down by the status bar height; the cast requires the toolbar's parent
        // to be a RelativeLayout.
        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams toolbarLp = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        toolbarLp.setMargins(0,statusBarHeight,0,0);
        binding.toolbar.setLayoutParams(toolbarLp);

        // Two-line prompt, both lines brown and the second also bold.
        Spanner spanner = new Spanner()
                .append("Non sei ancora dei nostri?\n", Spans.foreground(Utils.getColor(R.color.brown)))
                .append("Subito a registrarsi!", Spans.foreground(Utils.getColor(R.color.brown)), Spans.bold());
        binding.textSocial.setText(spanner);

        // Background touches go to onTouch, which hides the keyboard after a short tap.
        binding.background.setOnTouchListener(this);
        binding.backButton.setOnClickListener(v -> {
            ((BottomTabsActivity)requireActivity()).onBackPressed();
        });
        binding.buttonLogin.setOnClickListener(v -> {
            doLogin();
        });
        binding.textPasswordForgot.setOnClickListener(v -> {
            if(mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(RetrievePasswordFragment.newInstance(mInt + 1));
            }
        });
        binding.buttonSignup.setOnClickListener(v -> {
            if(mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(SignupFragment.newInstance(mInt + 1));
            }
        });
        // The activity's intent is cleared before its data is read, so a login deep link is
        // handled at most once and recreating the view does not resend it.
        Intent intent = requireActivity().getIntent();

        if(intent != null) {
            requireActivity().setIntent(null);
            String action = intent.getAction();
            // Only a VIEW intent received while nobody is logged in is processed.
            if (Intent.ACTION_VIEW.equals(action) && DataManager.getInstance().getLoggedUser() == null) {
                Uri uri = intent.getData();
                String scheme = uri.getScheme();
                String host = uri.getHost();
                List<String> params = uri.getPathSegments();
                // Only paths with exactly three segments are considered: for example login/a/b
                // calls doLogin with a as the email and b as the password, while login/a or a
                // four-segment path is ignored.
                if(params.size() == 3) {
                    String firstPathSegment = params.get(0);
                    String secondPathSegment = params.get(1);
                    String thirdPathSegment = params.get(2);

                    if (firstPathSegment != null && firstPathSegment.equals("login")) {
                        if (secondPathSegment != null && !secondPathSegment.isEmpty()) {
                            if(thirdPathSegment != null && !thirdPathSegment.isEmpty()) {
                                RestClient.getInstance().doLogin(this, "login", secondPathSegment, thirdPathSegment, DataManager.getInstance().getFcmId(), "android", Utils.getOsVersion(), App.getVersionName(), App.getVersionCode());
                            }
                        }
                    }
                    Logger.v("scheme="+scheme);
                    Logger.v("host="+host);
                    Logger.v("firstPathSegment="+firstPathSegment);
                    Logger.v("secondPathSegment="+secondPathSegment);
                }
            }

        }
        // Facebook flow: on success a Graph me request fetches the profile fields, and its result
        // is turned into a User that goes to socialLogin.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Logger.v(loginResult.toString(), "success");
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject response, GraphResponse graphResponse) {
                                // The access token string, not the user id, is what ends up as the
                                // User's external id.
                                String token = loginResult.getAccessToken().getToken();
                                // A null Graph response ends the flow after logging; no User is
                                // built and no message is shown.
                                if (response == null) {
                                    Logger.e("empty graph response", "error");
                                    return;
                                }
                                try {
                                    String name = response.getString("first_name");
                                    String surname = response.getString("last_name");
                                    // The avatar URL is built from the Facebook user id rather
                                    // than read from the response.
                                    String profile_pic_url = "https://graph.facebook.com/"+loginResult.getAccessToken().getUserId()+"/picture?type=large";
                                    // Email falls back to the Facebook user id when the response
                                    // has no email field, so the easy-login check still receives a
                                    // value.
                                    String email = loginResult.getAccessToken().getUserId();
                                    if(response.has("email")) {
                                        email = response.getString("email");
                                    }

                                    User user = new User();
                                    user.setExternal_platform("facebook");
                                    user.setExternal_avatar_url(profile_pic_url);
                                    user.setExternal_id(token);
                                    user.setName(name);
                                    user.setSurname(surname);
                                    user.setEmail(email);

                                    socialLogin(user);

                                } catch (JSONException e) {
                                    Logger.e(e.getMessage(), "error");
                                }
                            }
                        });
                        Bundle parameters = new Bundle();
                        // Of these fields only first_name, last_name and email are read in
                        // onCompleted.
                        parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday"); // Parámetros que pedimos a FB
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {

                        Logger.e("error", exception);

                    }
                });
        binding.facebookButton.setOnClickListener(v -> {
            // Logging out first clears any current Facebook session so each tap starts a new login
            // with public_profile and email.
            LoginManager.getInstance().logOut();
            LoginManager.getInstance().logInWithReadPermissions(requireActivity(), callbackManager, Arrays.asList("public_profile", "email"));
        });

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        final GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);

        // Google flow: the sign-in activity's result comes back through onActivityResult with
        // RC_SIGN_IN.
        binding.googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==RC_SIGN_IN){
            // Other request codes are ignored here; a failed or cancelled sign-in makes the task
            // throw ApiException inside handleSignInResult.
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
     }

    /**
     * Maps a completed Google sign-in to a User: the ID token becomes the external id, the given
     * and family names become name and surname, and the photo URL is set only when present.
     * Failures are only logged, so the user sees no message.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount acct = completedTask.getResult(ApiException.class);

            if (acct != null) {
                String idToken = acct.getIdToken();
                String personName = acct.getDisplayName();
                String personGivenName = acct.getGivenName();
                String personFamilyName = acct.getFamilyName();
                String email = acct.getEmail();
                String account_id = acct.getId();
                Uri personPhoto = acct.getPhotoUrl();

                User user = new User();
                user.setExternal_platform("google");
                if(personPhoto != null) {
                    user.setExternal_avatar_url(personPhoto.toString());
                }
                user.setExternal_id(idToken);
                user.setName(personGivenName);
                user.setSurname(personFamilyName);
                user.setEmail(email);

                socialLogin(user);
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Logger.w("signInResult:failed code=" + e.getStatusCode(), "social google");
        }
    }

    /**
     * Social user waiting on the easy-login check; onResponse hands it to CompleteSignupFragment
     * when the server answers code 1 for that action.
     */
    User socialUser;

    /**
     * Shows the blocking layer and progress dialog before the request; onResponse and onFailure
     * hide both again.
     */
    public void socialLogin(User user) {
        socialUser = user;
        binding.layer.setVisibility(View.VISIBLE);
        Utils.showProgressDialog();
        RestClient.getInstance().checkUserByEmailForEasyLogin(this, user);
    }

    public void doLogin(){

        if (!Utils.isEmailValid(binding.editEmail.getText().toString())) {
            Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.wrong_email));
        } else {
            if(configuration.isMagiclink() && !binding.editEmail.getText().toString().isEmpty()){
                email = binding.editEmail.getText().toString();
                email = email.substring(0, 1).toLowerCase() + email.substring(1);
                binding.buttonLogin.setText("ATTENDERE");
                RestClient.getInstance().doLogin(this, "login", email, "Passwor6!", DataManager.getInstance().getFcmId(), "android", Utils.getOsVersion(), App.getVersionName(), App.getVersionCode());

            } else if (!binding.editEmail.getText().toString().isEmpty() && !binding.editPassword.getText().toString().isEmpty()) {
                String email = binding.editEmail.getText().toString();
                email = email.substring(0, 1).toLowerCase() + email.substring(1);
                binding.buttonLogin.setText("ATTENDERE");
                RestClient.getInstance().doLogin(this, "login", email, binding.editPassword.getText().toString(), DataManager.getInstance().getFcmId(), "android", Utils.getOsVersion(), App.getVersionName(), App.getVersionCode());

            } else {
                Utils.showMessageDialog("Errore", "Devi inserire username e password");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Prefills the email saved in Prefs after a successful non-social login; the social branch
        // of onResponse never writes this key.
        String loggedEmail = Prefs.getString("email", "");
        if(!loggedEmail.isEmpty()) {
            binding.editEmail.setText(loggedEmail);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding; callbacks that may still arrive test it for null.
        binding = null;
    }

    /**
     * Time of the last ACTION_DOWN on the background, used by onTouch to measure the tap length.
     */
    private long startClickTime;
    /**
     * Longest press, in milliseconds, that still counts as a tap for hiding the keyboard.
     */
    private static final int MAX_CLICK_DURATION = 200;

    /**
     * Hides the progress UI first, then lets the body's code choose the outcome. Any exception
     * thrown while handling, for example when response.body() is null, is caught, logged and
     * resets the button label.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            Utils.hideProgressDialog();
            if (binding != null)
                binding.layer.setVisibility(View.GONE);
            int httpCode = response.code();
            DorbeRiaResponse d = response.body();
            Logger.json(d.toJson());
            switch (d.code) {
                case 0:
                    // Code 0 without data does nothing and leaves the screen as it is.
                    if (d.getData() != null) {
                        // Social path: the user and token are saved but the email is not written
                        // to Prefs.
                        if (d.getAction().equals("check-user-by-email-for-easy-login")) {
                            binding.layer.setVisibility(View.GONE);
                            User user = d.getData().getUser();
                            DataManager.getInstance().saveLoggedUser(user);
                            DataManager.getInstance().saveToken(d.getToken());

                            // Read notifications are stored per user under read-notifications plus
                            // the user id as a JSON list; an empty string means none were saved,
                            // and DataManager's list is left untouched.
                            String readNotificationsAsString = Prefs.getString("read-notifications" + user.getUser_id(), "");
                            if (!readNotificationsAsString.equals("")) {
                                List<Notification> readNotifications = new Gson().fromJson(readNotificationsAsString, new TypeToken<ArrayList<Notification>>() {
                                }.getType());
                                DataManager.getInstance().setReadNotifications((ArrayList<Notification>) readNotifications);
                            }
                            ((BottomTabsActivity) requireActivity()).onBackPressed();
                        } else {
                            User user = d.getData().getUser();

                            Prefs.putString("email", user.getEmail());
                            DataManager.getInstance().saveLoggedUser(user);
                            DataManager.getInstance().saveToken(d.getToken());

                            String readNotificationsAsString = Prefs.getString("read-notifications" + user.getUser_id(), "");
                            if (!readNotificationsAsString.equals("")) {
                                List<Notification> readNotifications = new Gson().fromJson(readNotificationsAsString, new TypeToken<ArrayList<Notification>>() {
                                }.getType());
                                DataManager.getInstance().setReadNotifications((ArrayList<Notification>) readNotifications);
                            }

                            // Hides the keyboard before leaving, since the login form may still
                            // hold focus.
                            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (requireActivity().getCurrentFocus() != null)
                                imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);

                            ((BottomTabsActivity) requireActivity()).onBackPressed();
                        }
                    }
                    break;
                // Code 1 depends on the action: for the easy-login check the account is unknown,
                // so signup continues with the social data, and for a normal login it is an error
                // whose description is shown, or a generic text when the description is ERROR.
                case 1:
                    if (d.getAction().equals("check-user-by-email-for-easy-login")) {
                        if(mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(CompleteSignupFragment.newInstance(mInt + 1, socialUser, true));
                        }
                    } else {
                        binding.buttonLogin.setText("ACCEDI");
                        if (d.getDescription().equals("ERROR")) {
                            Utils.showMessageDialog(getResources().getString(R.string.title_error_1), getResources().getString(R.string.error_1));
                        } else {
                            Utils.showMessageDialog(getResources().getString(R.string.title_error_1), d.getDescription());
                        }
                    }
                    break;
                // Codes 2 to 8 each map to their own title and message resources and restore the
                // button label.
                case 2:
                    binding.buttonLogin.setText("ACCEDI");
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_2), getResources().getString(R.string.error_2));
                    break;
                case 3:
                    binding.buttonLogin.setText("ACCEDI");
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_3), getResources().getString(R.string.error_3));
                    break;
                case 4:
                    binding.buttonLogin.setText("ACCEDI");
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_4), getResources().getString(R.string.error_4));
                    break;
                case 5:
                    binding.buttonLogin.setText("ACCEDI");
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_5), getResources().getString(R.string.error_5));
                    break;
                case 6:
                    binding.buttonLogin.setText("ACCEDI");
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_6), getResources().getString(R.string.error_6));
                    break;
                case 7:
                    binding.buttonLogin.setText("ACCEDI");
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_7), getResources().getString(R.string.error_7));
                    break;
                case 8:
                    binding.buttonLogin.setText("ACCEDI");
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_8), getResources().getString(R.string.error_8));
                    break;

                // Code 17 opens the OTP screen for the email stored by the magic-link branch of
                // doLogin.
                case 17:
                    if(mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(OtpLoginFragment.newInstance(mInt + 1, email));
                    }
                    break;

                // Code -1 shows the maintenance message.
                case -1:
                    binding.buttonLogin.setText("ACCEDI");
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_9), getResources().getString(R.string.error_manutenzione));
                    break;
                // Any other code falls back to the generic unexpected-error dialog.
                default:
                    binding.buttonLogin.setText("ACCEDI");
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_default), getResources().getString(R.string.unexpected_error));
                    break;

            }
        } catch (Exception e) {
            if (binding != null)
                binding.buttonLogin.setText("ACCEDI");
            Logger.e(e, "errore onResponse Login");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // Network failure: hides the progress UI, resets the layer and label when the view still
        // exists, and always shows the communication error.
        Utils.hideProgressDialog();
        Logger.v("failure", t);
        if (binding != null) {
            binding.layer.setVisibility(View.GONE);
            binding.buttonLogin.setText("ACCEDI");
        }
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }

    /**
     * Returns false so the touch is never consumed and other handlers still receive it. For views
     * other than EditText, a press from 1000 ms to 1150 ms lasts 150 ms, under MAX_CLICK_DURATION,
     * and hides the keyboard; a 250 ms press does not.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof EditText)
        {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    break;
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    break;
                }
                case MotionEvent.ACTION_UP:
                    long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                    if(clickDuration < MAX_CLICK_DURATION) {
                        InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
            }
        }
        return false;
    }
}
