/*
 * Builds one shared HTTP client for the server and turns each server operation into a request body
 * sent through a Retrofit service. The constructor sets up the main OkHttp client: 60-second
 * timeouts, a certificate pin taken from a certificate bundled as a raw resource, body logging in
 * debug builds, and a Basic Authorization header on every request. Each API method fills a new
 * DorbeRiaRequest and asks checkCertificate whether the pin check passes. If it passes, the method
 * uses the pinned service; otherwise it uses a second service without a pinner, built on first
 * need. The first time that second service is chosen, callApiNew also reports the switch to the
 * server through notifyCertificatePinningError.
 */
package it.dorberia.utility;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;

import it.dorberia.App;
import it.dorberia.R;
import it.dorberia.model.Article;
import it.dorberia.model.Notification;
import it.dorberia.model.Prize;
import it.dorberia.model.User;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A singleton. The private constructor and getInstance keep a single instance, and every
 * asynchronous API method writes into the instance-wide request and call fields before it
 * dispatches.
 */
public class RestClient {

    /**
     * Holds the base URL and the Gson converter for the main client. It is kept after retrofit is
     * built, but nothing else in this class reads it again.
     */
    private Retrofit.Builder builder;
    /**
     * This field and the other NoCertificate fields below stay null until
     * createServiceNoCertificate runs. The API methods call it only when checkCertificate returns
     * false.
     */
    private Retrofit.Builder builderNoCertificate;
    private Retrofit retrofit;
    private Retrofit retrofitNoCertificate;
    /**
     * Assigned only inside the constructor's try block. If the bundled certificate cannot be read
     * or pinned, it stays null and the main client is built without any pinner.
     */
    private CertificatePinner certificatePinner;
    private HttpLoggingInterceptor interceptor;
    private HttpLoggingInterceptor interceptorNoCertificate;
    private OkHttpClient httpClient;
    /**
     * The pinned Retrofit proxy. Every API method uses it when checkCertificate returns true, and
     * generateImages always uses it.
     */
    private DorbeRiaService service;
    private OkHttpClient httpClientNoCertificate;
    private DorbeRiaService serviceNoCertificate;
    /**
     * Loaded once from the raw resource in the constructor. checkCertificate reuses it as the only
     * entry of the list it validates.
     */
    private Certificate certificate;

    /**
     * A scratch request shared by the API methods. Each method replaces it with a new instance, so
     * it only ever holds the body built most recently. Calls already created keep the request
     * object they were created with, so a later replacement does not change a call that is already
     * in flight.
     */
    private DorbeRiaRequest request;
    /**
     * Holds the last asynchronous call created by an API method. The background methods and
     * generateImages use a local variable instead. notifyCertificatePinningError enqueues its call
     * without storing it here.
     */
    private Call<DorbeRiaResponse> call;
    /**
     * The single instance, created lazily by initInstance and returned by getInstance.
     */
    private static RestClient instance;
    /**
     * Set to true the first time callApiNew runs and never cleared in this class. So the server
     * hears about a pinning failure at most once for the life of the instance.
     */
    private boolean certificateApiCalled = false;

    /**
     * The base URL comes from the system property dorberia.server, with the production address as
     * the default. It is read here for the main client and read again in
     * createServiceNoCertificate for the fallback.
     */
    private String url = System.getProperty("dorberia.server", "https://app.dorberia.it/");
    private String ipAddress;
    private String portNumber;

    /**
     * Private, so instances come only through initInstance. One OkHttpClient.Builder collects the
     * timeouts, the pinner and both interceptors, and build() then fixes them into httpClient.
     */
    private RestClient() {
        // Gson reads and writes java.util.Date values using the pattern year-month-day followed by
        // hour:minute:second. A date field in a response that uses any other layout fails to
        // parse.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        // Read and connect timeouts are both 60 seconds. A connection or read that takes longer
        // fails with an IOException, which Retrofit passes to the callback's onFailure.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        try {
            // Utils.readCert loads the certificate bundled in the app. If it throws, the catch
            // only prints the stack trace, which leaves certificate and certificatePinner null and
            // adds no pinner to httpBuilder.
            certificate = Utils.readCert(App.getAppContext(), R.raw.app_dorberia_it);
            // CertificatePinner.pin returns the certificate's public-key hash as "sha256/"
            // followed by Base64, which is the form the pinner builder accepts.
            String ittPin = CertificatePinner.pin(certificate);

            // The pin is registered only for app.dorberia.it. Requests to any other host named
            // through dorberia.server are not checked against this pin.
            certificatePinner = new CertificatePinner.Builder()
                    .add("app.dorberia.it", ittPin)
                    .build();

            // The pinner is attached only when the certificate loaded and hashed without an
            // exception.
            httpBuilder.certificatePinner(certificatePinner);

        } catch (CertificateException | IOException e) {
            e.printStackTrace();
        }


        // At BODY level the logger prints request and response lines, headers and bodies in debug
        // builds. At NONE it prints nothing.
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(Utils.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // This is added before the authorization interceptor. OkHttp runs application interceptors
        // in the order they were added, so the logger records the request before the Authorization
        // header is attached and the credentials do not appear in the log.
        httpBuilder.interceptors().add(interceptor);

        // The builder gets its HTTP client later, only after every interceptor has been added to
        // httpBuilder.
        builder = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson));

        // The header is built once from a fixed user:password string. NO_WRAP keeps the Base64
        // output on one line, because a line break inside a header value would make the request
        // invalid.
        final String basic = "Basic " + Base64.encodeToString("<API_USER>:<API_PASSWORD>".getBytes(), Base64.NO_WRAP);

        // Puts the Authorization header on every outgoing request from this client, including
        // requests that follow redirects within the chain.
        httpBuilder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // newBuilder copies the URL, the headers and the body. header() replaces any
                // existing Authorization value rather than adding a second one, and method() keeps
                // the original verb and payload.
                Request request = original.newBuilder()
                        .header("Authorization", basic)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        // After build, httpClient is fixed: any later change to httpBuilder would not reach it.
        httpClient = httpBuilder.build();
        retrofit = builder.client(httpClient).build();
        // create generates a proxy that implements DorbeRiaService. Its methods return Call
        // objects that do nothing until they are enqueued or executed.
        service = retrofit.create(DorbeRiaService.class);
    }

    /**
     * Creates the instance on the first call. Later calls see it is already set and return without
     * doing anything, so the certificate is read and the main client is built only once.
     */
    public static void initInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
    }

    /**
     * Calls initInstance first, so it returns a built instance even when nobody called
     * initInstance before.
     */
    public static RestClient getInstance() {
        initInstance();
        return instance;
    }

    // Same client as the main one, but without certificate pinning
    private void createServiceNoCertificate() {
        // Reads dorberia.server again. The fallback base URL is therefore the property value at
        // the time of the first fallback, which can differ from the value the main client took at
        // construction.
        url = System.getProperty("dorberia.server", "https://app.dorberia.it/");

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        // Same timeouts as the main client. No certificatePinner is set on this builder, so
        // connections rely only on the platform's default certificate validation.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);


        interceptorNoCertificate = new HttpLoggingInterceptor();
        interceptorNoCertificate.setLevel(Utils.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Added ahead of the authorization interceptor, so here too the log shows requests without
        // the Authorization header.
        httpBuilder.interceptors().add(interceptorNoCertificate);

        builderNoCertificate = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson));

        // The same Basic credential header as the main client, computed again for this builder.
        final String basic = "Basic " + Base64.encodeToString("<API_USER>:<API_PASSWORD>".getBytes(), Base64.NO_WRAP);

        // Attaches the Authorization header to every fallback request, in the same way as the main
        // client's interceptor.
        httpBuilder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .header("Authorization", basic)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        // serviceNoCertificate is assigned as the last step, so the null checks in the API methods
        // see it set only after the whole fallback chain exists.
        httpClientNoCertificate = httpBuilder.build();
        retrofitNoCertificate = builderNoCertificate.client(httpClientNoCertificate).build();
        serviceNoCertificate = retrofitNoCertificate.create(DorbeRiaService.class);
    }

    /**
     * Checks the certificate loaded at construction, not one presented by a live server, against
     * the pins registered for app.dorberia.it. Returns true when a pin matches and false when the
     * pinner rejects the certificate.
     */
    private boolean checkCertificate() {
        try {
            List<Certificate> peerCertificates = new ArrayList<Certificate>();
            // The list holds only the bundled certificate. The check passes when that
            // certificate's pin is among the pins configured for the host.
            peerCertificates.add(this.certificate);
            certificatePinner.check("app.dorberia.it", peerCertificates);
            return true;
        } catch (SSLPeerUnverifiedException e) {
            // Logs the rejection and then falls through to return false. That sends the calling
            // API method to the fallback service.
            Logger.e(e, null);
        }

        return false;
    }

    //region API CALLS


    public void callApiNew(Callback<DorbeRiaResponse> callback){
        if(!certificateApiCalled){
            // The flag is set before the report is enqueued, so a report that fails is never
            // retried.
            certificateApiCalled = true;
            notifyCertificatePinningError(callback, DataManager.getInstance().getToken());
        }
    }

    public void setIpAddess(String ipAddess) {
        this.ipAddress = ipAddess;
    }


    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }


    /**
     * Sends the username, password, device details and app version to the login endpoint. action
     * is copied into the body unchanged.
     */
    public void doLogin(Callback<DorbeRiaResponse> callback, String action, String username, String password, String deviceID, String devicePlatform, String deviceOSVersion, String appVersionCode, int appBuildNumber) {
        request = new DorbeRiaRequest();
        request.setAction(action);
        request.setUsername(username);
        request.setPassword(password);
        request.setDevice_id(deviceID);
        request.setDevice_platform(devicePlatform);
        request.setDevice_os_version(deviceOSVersion);
        request.setApp_version_code(appVersionCode);
        request.setApp_build_number(appBuildNumber);

        // Every asynchronous method below follows the same pattern. It uses the pinned service
        // when checkCertificate passes. Otherwise it builds the fallback service if it does not
        // exist yet, creates the call on it, and lets callApiNew report the first fallback before
        // the call is enqueued.
        if (checkCertificate()) {
            call = service.doLogin(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.doLogin(request);
            // Called after the call is created but before it is enqueued, so the report is handed
            // to OkHttp first. The two requests can still complete in either order.
            callApiNew(callback);
        }
        // enqueue returns at once. The response or failure arrives later through callback, and the
        // call object can be enqueued only once.
        call.enqueue(callback);
    }

    /**
     * Uses the same login endpoint as doLogin. The only difference in the body is the one-time
     * code added with setOtp.
     */
    public void doLoginWithOtp(Callback<DorbeRiaResponse> callback, String action, String username, String password, String otp, String deviceID, String devicePlatform, String deviceOSVersion, String appVersionCode, int appBuildNumber) {
        request = new DorbeRiaRequest();
        request.setAction(action);
        request.setUsername(username);
        request.setPassword(password);
        // The only field this body adds compared with doLogin.
        request.setOtp(otp);
        request.setDevice_id(deviceID);
        request.setDevice_platform(devicePlatform);
        request.setDevice_os_version(deviceOSVersion);
        request.setApp_version_code(appVersionCode);
        request.setApp_build_number(appBuildNumber);

        if (checkCertificate()) {
            call = service.doLogin(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.doLogin(request);
            callApiNew(callback);
        }
        call.enqueue(callback);
    }

    /**
     * Sends the User object itself as the body, not a DorbeRiaRequest. The shared request field
     * keeps its previous value.
     */
    public void socialLogin(Callback<DorbeRiaResponse> callback, User user) {
        if (checkCertificate()) {
            call = service.socialLogin(user);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.socialLogin(user);
            callApiNew(callback);
        }
        call.enqueue(callback);
    }

    /**
     * Like socialLogin, sends the User as the body, here to the endpoint that looks the user up by
     * email.
     */
    public void checkUserByEmailForEasyLogin(Callback<DorbeRiaResponse> callback, User user) {
        if (checkCertificate()) {
            call = service.checkUserByEmailForEasyLogin(user);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.checkUserByEmailForEasyLogin(user);
            callApiNew(callback);
        }
        call.enqueue(callback);
    }

    /**
     * The logout body carries only the session token and the action value.
     */
    public void doLogout(Callback<DorbeRiaResponse> callback, String action, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setAction(action);
        if (checkCertificate()) {
            call = service.doLogout(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.doLogout(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Registration sends the caller's User object as the body, so its fields decide what the
     * server receives.
     */
    public void registration(Callback<DorbeRiaResponse> callback, User user) {
        if (checkCertificate()) {
            call = service.registration(user);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.registration(user);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Takes a DorbeRiaRequest the caller has already built and does not store it in the request
     * field. That parameter hides the field inside this method.
     */
    public void saveChange(Callback<DorbeRiaResponse> callback, DorbeRiaRequest request) {
        if (checkCertificate()) {
            call = service.saveChange(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.saveChange(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Sends a User body to the change-password endpoint. updatePassword below is the token-based
     * version, which uses separate password fields.
     */
    public void changePassword(Callback<DorbeRiaResponse> callback, User user) {
        if (checkCertificate()) {
            call = service.changePassword(user);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.changePassword(user);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Fetches the profile with the token plus the same device and app-version fields that doLogin
     * sends, minus the credentials.
     */
    public void getUser(Callback<DorbeRiaResponse> callback, String token, String deviceID, String devicePlatform, String deviceOSVersion, String appVersionCode, int appBuildNumber) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setDevice_id(deviceID);
        request.setDevice_platform(devicePlatform);
        request.setDevice_os_version(deviceOSVersion);
        request.setApp_version_code(appVersionCode);
        request.setApp_build_number(appBuildNumber);

        if (checkCertificate()) {
            call = service.getUser(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getUser(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Same device fields as getUser, plus mode and limit, which are passed to the server
     * unchanged.
     */
    public void getTransactions(Callback<DorbeRiaResponse> callback, String token, String deviceID, String devicePlatform, String deviceOSVersion, String appVersionCode, int appBuildNumber, int mode, int limit) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setDevice_id(deviceID);
        request.setDevice_platform(devicePlatform);
        request.setDevice_os_version(deviceOSVersion);
        request.setApp_version_code(appVersionCode);
        request.setApp_build_number(appBuildNumber);
        request.setMode(mode);
        request.setLimit(limit);

        if (checkCertificate()) {
            call = service.getTransactions(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getTransactions(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * The asynchronous counterpart of getNotificationsBackground. The body holds only the token.
     */
    public void getNotifications(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getNotifications(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getNotifications(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Synchronous. execute() blocks the calling thread until the response arrives, so on Android
     * it must run off the main thread. Returns the parsed body, which Retrofit leaves null for a
     * non-2xx status. Unlike the asynchronous methods, it never calls callApiNew, so a fallback
     * here is not reported.
     */
    public DorbeRiaResponse getNotificationsBackground(String token) {
        // This local variable hides the call field, so the blocking call does not replace the
        // instance-wide asynchronous call.
        Call<DorbeRiaResponse> call = null;

        try {
            request = new DorbeRiaRequest();
            request.setToken(token);
            if (checkCertificate()) {
                call = service.getNotifications(request);
            } else {
                if (serviceNoCertificate == null) createServiceNoCertificate();
                call = serviceNoCertificate.getNotifications(request);
            }

            return call.execute().body();
        } catch (Exception e) {
            // Any exception thrown while choosing the service, creating the call or executing it
            // is logged here. The method then returns the fixed fallback response instead of
            // throwing.
            Logger.e(e, null);
        }

        // A failure yields a response built with -1 rather than null. A null is still possible
        // from the success path when the status is not 2xx.
        return new DorbeRiaResponse(-1);
    }


    /**
     * Requests a prize barcode, identified by the token and the prize id.
     */
    public void getPrizeBarcode(Callback<DorbeRiaResponse> callback, String token, int id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(id);
        if (checkCertificate()) {
            call = service.getPrizeBarcode(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getPrizeBarcode(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Sends the same token-and-id body as getPrizeBarcode, but to the seqrcode endpoint.
     */
    public void getSeqrcode(Callback<DorbeRiaResponse> callback, String token, int id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(id);
        if (checkCertificate()) {
            call = service.getSeqrcode(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getSeqrcode(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Fetches FAQs. Only the token is set.
     */
    public void getFaqs(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);

        if (checkCertificate()) {
            call = service.getFaqs(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getFaqs(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * The shop list for a logged-in user, with the token set.
     */
    public void getShops(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getShops(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getShops(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Overload without a token. It sends an empty DorbeRiaRequest to the same shops endpoint.
     */
    public void getShops(Callback<DorbeRiaResponse> callback) {
        request = new DorbeRiaRequest();
        if (checkCertificate()) {
            call = service.getShops(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getShops(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * shopID is passed to the service method as its own argument and is never set on the request
     * body, which carries only the token.
     */
    public void getShop(Callback<DorbeRiaResponse> callback, String token, String shopID) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getShop(request, shopID);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getShop(request, shopID);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Sends the coordinates as doubles through setLat and setLng alongside the token.
     */
    public void getShopsByDistance(Callback<DorbeRiaResponse> callback, String token, double latitude, double longitude) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setLat(latitude);
        request.setLng(longitude);
        if (checkCertificate()) {
            call = service.getShopsByDistance(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getShopsByDistance(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * The title argument is stored with setType, not in a field named title. A message body and
     * the target shop id are also set.
     */
    public void sendCommunication(Callback<DorbeRiaResponse> callback, String token, int shopId, String title, String message) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setShop_id(shopId);
        request.setType(title);
        request.setMessage(message);
        if (checkCertificate()) {
            call = service.sendCommunication(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.sendCommunication(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * amount is a float. requestPaymentToken is copied into the body as a flag next to the payment
     * type.
     */
    public void requestPayment(Callback<DorbeRiaResponse> callback, String token, int payment_type_id, float amount, boolean requestPaymentToken) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setPayment_type_id(payment_type_id);
        request.setAmount(amount);
        request.setRequest_payment_token(requestPaymentToken);
        if (checkCertificate()) {
            call = service.requestPayment(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.requestPayment(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Same endpoint as requestPayment. It differs only in the order id added to the body.
     */
    public void requestPaymentForOrder(Callback<DorbeRiaResponse> callback, String token, int payment_type_id, float amount, boolean requestPaymentToken, int order_id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setPayment_type_id(payment_type_id);
        request.setAmount(amount);
        request.setRequest_payment_token(requestPaymentToken);
        request.setOrder_id(order_id);
        if (checkCertificate()) {
            call = service.requestPayment(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.requestPayment(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Lists the stored payment tokens for the user identified by the session token.
     */
    public void getUserTokens(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getUserTokens(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getUserTokens(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Fetches charging cuts. The body carries only the token.
     */
    public void getChargingCuts(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getChargingCuts(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getChargingCuts(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Pays with a stored payment token and links the payment to the invoice data record given by
     * invoiceDataID.
     */
    public void payWithToken(Callback<DorbeRiaResponse> callback, String token, int payment_type_id, float amount, String payment_token, String devicePlatform, int appBuildNumber, int invoiceDataID) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setPayment_type_id(payment_type_id);
        request.setAmount(amount);
        request.setPayment_token(payment_token);
        request.setDevice_platform(devicePlatform);
        request.setApp_build_number(appBuildNumber);
        request.setInvoice_data_id(invoiceDataID);
        if (checkCertificate()) {
            call = service.payWithToken(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.payWithToken(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Sends the order id instead of an invoice data id, to the payWithTokenforOrder endpoint
     * rather than payWithToken.
     */
    public void payWithTokenforOrder(Callback<DorbeRiaResponse> callback, String token, int payment_type_id, float amount, String payment_token, int orderID, String devicePlatform, int appBuildNumber) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setPayment_type_id(payment_type_id);
        request.setAmount(amount);
        request.setPayment_token(payment_token);
        request.setOrder_id(orderID);
        request.setDevice_platform(devicePlatform);
        request.setApp_build_number(appBuildNumber);
        if (checkCertificate()) {
            call = service.payWithTokenforOrder(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.payWithTokenforOrder(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Same endpoint as payWithToken. The Google Pay token goes into google_pay_token, and
     * payment_token is left unset.
     */
    public void payWithTokenGoogle(Callback<DorbeRiaResponse> callback, String token, int payment_type_id, float amount,
                                   String google_pay_token, String devicePlatform, int appBuildNumber, int invoiceDataID) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setPayment_type_id(payment_type_id);
        request.setAmount(amount);
        request.setGoogle_pay_token(google_pay_token);
        request.setDevice_platform(devicePlatform);
        request.setApp_build_number(appBuildNumber);
        request.setInvoice_data_id(invoiceDataID);
        if (checkCertificate()) {
            call = service.payWithToken(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.payWithToken(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Same endpoint as payWithTokenforOrder. The Google Pay token replaces the stored payment
     * token.
     */
    public void payWithTokenforOrderGoogle(Callback<DorbeRiaResponse> callback, String token, int payment_type_id, float amount,
                                           String google_pay_token, int orderID, String devicePlatform, int appBuildNumber) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setPayment_type_id(payment_type_id);
        request.setAmount(amount);
        request.setGoogle_pay_token(google_pay_token);
        request.setOrder_id(orderID);
        request.setDevice_platform(devicePlatform);
        request.setApp_build_number(appBuildNumber);
        if (checkCertificate()) {
            call = service.payWithTokenforOrder(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.payWithTokenforOrder(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Deletes the stored payment token named by payment_token for the user identified by token.
     */
    public void removeToken(Callback<DorbeRiaResponse> callback, String token, String payment_token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setPayment_token(payment_token);
        if (checkCertificate()) {
            call = service.removeToken(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.removeToken(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Sends the new password, its confirmation and the current password as three separate fields,
     * together with the token.
     */
    public void updatePassword(Callback<DorbeRiaResponse> callback, String token, String password, String password_confirm, String password_current) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setPassword(password);
        request.setPassword_confirm(password_confirm);
        request.setPassword_current(password_current);

        if (checkCertificate()) {
            call = service.updatePassword(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.updatePassword(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Fetches the groups and articles of one shop.
     */
    public void getGroupsAndArticles(Callback<DorbeRiaResponse> callback, String token, int shopID) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setShop_id(shopID);
        if (checkCertificate()) {
            call = service.getGroupsAndArticles(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getGroupsAndArticles(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Same endpoint as getGroupsAndArticles. categoryID is stored with setGroup_id to narrow the
     * result.
     */
    public void getGroupsAndArticlesWithId(Callback<DorbeRiaResponse> callback, String token, int categoryID, int shopID) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setGroup_id(categoryID);
        request.setShop_id(shopID);
        if (checkCertificate()) {
            call = service.getGroupsAndArticles(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getGroupsAndArticles(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Fetches one article by id within the given shop.
     */
    public void getArticle(Callback<DorbeRiaResponse> callback, String token, int id, int shopID) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(id);
        request.setShop_id(shopID);
        if (checkCertificate()) {
            call = service.getArticle(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getArticle(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Fetches the latest articles for a shop, using the token and the shop id.
     */
    public void getLatestArticles(Callback<DorbeRiaResponse> callback, String token, int shopID) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setShop_id(shopID);
        if (checkCertificate()) {
            call = service.getLatestArticles(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getLatestArticles(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * All three createOrder variants call service.createOrder and differ only in which optional
     * fields they fill. This one sets payments but no pickup or delivery data.
     */
    public void createOrder(Callback<DorbeRiaResponse> callback, String token, int order_type_id, int order_payment_type_id, int shop_id, int table_number, String name, String note, List<Article> items,
                            String order_date, String begin_timestamp, List<Prize> prizes, List<Notification> coupons, String app_guid, int table_order_type_id, boolean isReorder, String appVersionCode, int appBuildNumber, int invoiceDataID, Map<String, Float> payments) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setOrder_type_id(order_type_id);
        request.setOrder_payment_type_id(order_payment_type_id);
        request.setShop_id(shop_id);
        request.setTable_number(table_number);
        request.setName(name);
        request.setNote(note);
        request.setItems(items);
        request.setOrder_date(order_date);
        request.setBegin_timestamp(begin_timestamp);
        request.setPrizes(prizes);
        request.setCoupons(coupons);
        request.setApp_guid(app_guid);
        // The setter is named setTableorder_type_id, so the parameter table_order_type_id goes
        // into that field.
        request.setTableorder_type_id(table_order_type_id);
        request.setIs_reorder(isReorder);
        request.setApp_version_code(appVersionCode);
        request.setApp_build_number(appBuildNumber);
        request.setInvoice_data_id(invoiceDataID);
        request.setPayments(payments);
        if (checkCertificate()) {
            call = service.createOrder(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.createOrder(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * The takeaway variant. It adds the pickup flags, the pickup map, the cutlery flag and the
     * payments map to the common order fields.
     */
    public void createOrderAppGo(Callback<DorbeRiaResponse> callback, String token, int order_type_id, int order_payment_type_id, int shop_id, int table_number, String name, String note, List<Article> items,
                                 String order_date, String begin_timestamp, List<Prize> prizes, List<Notification> coupons, String app_guid, int table_order_type_id,
                                 boolean isReorder, String appVersionCode, int appBuildNumber, boolean is_pickup, int is_takeaway_with_number, int is_pickup_with_number, int show_notification_button, HashMap<String, Object> pickup, boolean is_takeaway_with_cutlery, int invoiceDataID, Map<String, Float> payments) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setOrder_type_id(order_type_id);
        request.setOrder_payment_type_id(order_payment_type_id);
        request.setShop_id(shop_id);
        request.setTable_number(table_number);
        request.setName(name);
        request.setNote(note);
        request.setItems(items);
        request.setOrder_date(order_date);
        request.setBegin_timestamp(begin_timestamp);
        request.setPrizes(prizes);
        request.setCoupons(coupons);
        request.setApp_guid(app_guid);
        request.setTableorder_type_id(table_order_type_id);
        request.setIs_reorder(isReorder);
        request.setApp_version_code(appVersionCode);
        request.setApp_build_number(appBuildNumber);
        request.setIs_pickup(is_pickup);
        request.setIs_pickup_with_number(is_pickup_with_number);
        request.setIs_takeaway_with_number(is_takeaway_with_number);
        request.setShow_notification_button(show_notification_button);
        request.setPickup(pickup);
        request.setIs_takeaway_with_cutlery(is_takeaway_with_cutlery);
        request.setInvoice_data_id(invoiceDataID);
        request.setPayments(payments);
        if (checkCertificate()) {
            call = service.createOrder(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.createOrder(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * The delivery variant. It sends the delivery map and the cutlery flag but no payments map and
     * no pickup fields.
     */
    public void createOrderDelivery(Callback<DorbeRiaResponse> callback, String token, int order_type_id, int order_payment_type_id, int shop_id, int table_number, String name, String note, List<Article> items,
                                    String order_date, String begin_timestamp, List<Prize> prizes, List<Notification> coupons, String app_guid, int table_order_type_id,
                                    boolean isReorder, String appVersionCode, int appBuildNumber, HashMap<String, Object> delivery, boolean is_takeaway_with_cutlery, int invoiceDataID) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setOrder_type_id(order_type_id);
        request.setOrder_payment_type_id(order_payment_type_id);
        request.setShop_id(shop_id);
        request.setTable_number(table_number);
        request.setName(name);
        request.setNote(note);
        request.setItems(items);
        request.setOrder_date(order_date);
        request.setBegin_timestamp(begin_timestamp);
        request.setPrizes(prizes);
        request.setCoupons(coupons);
        request.setApp_guid(app_guid);
        request.setTableorder_type_id(table_order_type_id);
        request.setIs_reorder(isReorder);
        request.setApp_version_code(appVersionCode);
        request.setApp_build_number(appBuildNumber);
        request.setDelivery(delivery);
        request.setIs_takeaway_with_cutlery(is_takeaway_with_cutlery);
        request.setInvoice_data_id(invoiceDataID);
        if (checkCertificate()) {
            call = service.createOrder(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.createOrder(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * shop_id is stored with setId, not setShop_id, together with the notification number.
     */
    public void sendNotificationToShop(Callback<DorbeRiaResponse> callback, String token, int shop_id, String notification_number) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(shop_id);
        request.setNotification_number(notification_number);
        if (checkCertificate()) {
            call = service.sendNotificationToShop(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.sendNotificationToShop(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Sends the cart items, prizes, coupons and order type to the calculateOrder endpoint.
     */
    public void calculateOrder(Callback<DorbeRiaResponse> callback, String token, int shop_id, List<Article> items, List<Prize> prizes, List<Notification> coupons, int order_type_id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setShop_id(shop_id);
        request.setItems(items);
        request.setPrizes(prizes);
        request.setCoupons(coupons);
        request.setOrder_type_id(order_type_id);
        if (checkCertificate()) {
            call = service.calculateOrder(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.calculateOrder(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Builds exactly the same body as calculateOrder but sends it to the calculateOrderTotal
     * endpoint.
     */
    public void calculateOrderTotal(Callback<DorbeRiaResponse> callback, String token, int shop_id, List<Article> items, List<Prize> prizes, List<Notification> coupons, int order_type_id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setShop_id(shop_id);
        request.setItems(items);
        request.setPrizes(prizes);
        request.setCoupons(coupons);
        request.setOrder_type_id(order_type_id);
        if (checkCertificate()) {
            call = service.calculateOrderTotal(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.calculateOrderTotal(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * shop_id goes into setId. The float preparationTime is stored with setPreparation_weight, and
     * the order type is added as well.
     */
    public void getTimeslots(Callback<DorbeRiaResponse> callback, String token, int shop_id, float preparationTime, int order_type_id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(shop_id);
        request.setPreparation_weight(preparationTime);
        request.setOrder_type_id(order_type_id);
        if (checkCertificate()) {
            call = service.getTimeslots(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getTimeslots(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Passes the favorite flag and the shop id as filters for the order list.
     */
    public void getFavoriteOrders(Callback<DorbeRiaResponse> callback, String token, boolean favorite, int shopID) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setFavorite(favorite);
        request.setShop_id(shopID);
        if (checkCertificate()) {
            call = service.getFavoriteOrders(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getFavoriteOrders(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Fetches one order by numeric id. getOrderGuid reaches the same endpoint using an app guid.
     */
    public void getOrder(Callback<DorbeRiaResponse> callback, String token, int id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(id);
        if (checkCertificate()) {
            call = service.getOrder(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getOrder(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Lists the user's orders. Only the token is set.
     */
    public void getOrders(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getOrders(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getOrders(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Sends an order id to the toggle-favorite endpoint, with the token.
     */
    public void toggleFavoriteOrder(Callback<DorbeRiaResponse> callback, String token, int id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(id);
        if (checkCertificate()) {
            call = service.toggleFavoriteOrder(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.toggleFavoriteOrder(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Fetches points, prizes and coupons with only the token.
     */
    public void getPointsPrizesCoupons(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getPointsPrizesCoupons(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getPointsPrizesCoupons(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Same endpoint as getPointsPrizesCoupons, with the shop id and order type id added as
     * filters.
     */
    public void getPointsPrizesCouponsWithShopAndOrderId(Callback<DorbeRiaResponse> callback, String token, int shopID, int order_type_id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setOrder_type_id(order_type_id);
        request.setShop_id(shopID);
        if (checkCertificate()) {
            call = service.getPointsPrizesCoupons(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getPointsPrizesCoupons(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * The full catalogue for a shop, without cache hashes.
     */
    public void getAllGroupsAndArticles(Callback<DorbeRiaResponse> callback, String token, int shopID) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setShop_id(shopID);
        if (checkCertificate()) {
            call = service.getAllGroupsAndArticles(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getAllGroupsAndArticles(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Adds the two hash strings from an earlier catalogue response to the same endpoint.
     */
    public void getAllGroupsAndArticles(Callback<DorbeRiaResponse> callback, String token, int shopID, String article_group_hash, String article_hash) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setShop_id(shopID);
        request.setArticle_groups_hash(article_group_hash);
        request.setArticles_hash(article_hash);
        if (checkCertificate()) {
            call = service.getAllGroupsAndArticles(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getAllGroupsAndArticles(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Same endpoint and hashes as the previous overload, with the order type id added.
     */
    public void getAllGroupsAndArticleswithOrderTypeId(Callback<DorbeRiaResponse> callback, String token, int shopID, String article_group_hash, String article_hash, int orderTypeId) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setShop_id(shopID);
        request.setArticle_groups_hash(article_group_hash);
        request.setArticles_hash(article_hash);
        request.setOrder_type_id(orderTypeId);
        if (checkCertificate()) {
            call = service.getAllGroupsAndArticles(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getAllGroupsAndArticles(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Sends an empty request, with no token, to a separate no-user catalogue endpoint.
     */
    public void getAllGroupsAndArticlesNoUser(Callback<DorbeRiaResponse> callback) {
        request = new DorbeRiaRequest();
        if (checkCertificate()) {
            call = service.getAllGroupsAndArticlesNoUser(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getAllGroupsAndArticlesNoUser(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Fetches the Wi-Fi configuration. Only the token is set.
     */
    public void getWifiConfiguration(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getWifiConfiguration(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getWifiConfiguration(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Calls the same service.getOrder endpoint as getOrder, but identifies the order by app_guid
     * and leaves the id unset.
     */
    public void getOrderGuid(Callback<DorbeRiaResponse> callback, String token, String app_guid) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setApp_guid(app_guid);
        if (checkCertificate()) {
            call = service.getOrder(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getOrder(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * No token is set, so only the tax code is sent.
     */
    public void checkTaxcode(Callback<DorbeRiaResponse> callback, String taxcode) {
        request = new DorbeRiaRequest();
        request.setTaxcode(taxcode);
        if (checkCertificate()) {
            call = service.checkTaxcode(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.checkTaxcode(request);
            callApiNew(callback);
        }
        call.enqueue(callback);
    }


    /**
     * Fetches the user's invitation code with the token.
     */
    public void getInvitationCode(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getInvitationCode(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getInvitationCode(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Like getShopsByDistance, but sent to the nearest-shop endpoint.
     */
    public void getNearestShop(Callback<DorbeRiaResponse> callback, String token, double lat, double lng) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setLat(lat);
        request.setLng(lng);
        if (checkCertificate()) {
            call = service.getNearestShop(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getNearestShop(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Stores a payment token with its expiration date string and a display name.
     */
    public void saveUserToken(Callback<DorbeRiaResponse> callback, String token, String paymentToken, String paymentTokenExpirationDate, String name) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setPayment_token(paymentToken);
        request.setPayment_token_expiration_date(paymentTokenExpirationDate);
        request.setName(name);

        if (checkCertificate()) {
            call = service.saveUserToken(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.saveUserToken(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * id selects the shop whose available order kinds are returned.
     */
    public void getAvailableShopOrderKinds(Callback<DorbeRiaResponse> callback, String token, int id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(id);
        if (checkCertificate()) {
            call = service.getAvailableShopOrderKinds(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getAvailableShopOrderKinds(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Lists the user's saved delivery addresses.
     */
    public void getSavedDeliveryAddresses(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getSavedDeliveryAddresses(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getSavedDeliveryAddresses(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * id names the saved address to remove.
     */
    public void deleteDeliveryAddresses(Callback<DorbeRiaResponse> callback, String token, int id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(id);
        if (checkCertificate()) {
            call = service.deleteDeliveryAddresses(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.deleteDeliveryAddresses(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Copies each address part, including intercom, interior and stair, into the body along with
     * the coordinates.
     */
    public void saveDeliveryAddress(Callback<DorbeRiaResponse> callback, String token, String name, String street, String homeNumber, String zipcode, String city_name, String intercom, String interior, String stair, double lat, double lng) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setName(name);
        request.setStreet(street);
        request.setHome_number(homeNumber);
        request.setZipcode(zipcode);
        request.setCity_name(city_name);
        request.setIntercom(intercom);
        request.setInterior(interior);
        request.setStair(stair);
        request.setLat(lat);
        request.setLng(lng);
        if (checkCertificate()) {
            call = service.saveDeliveryAddress(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.saveDeliveryAddress(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Always sends on the fallback service and never calls checkCertificate, building that service
     * if needed. It replaces the request field but leaves the call field untouched, so the call an
     * API method just created is still the one that method enqueues.
     */
    public void notifyCertificatePinningError(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (serviceNoCertificate == null) createServiceNoCertificate();
        serviceNoCertificate.notifyCertificatePinningError(request).enqueue(callback);
    }


    /**
     * The gallery request carries no token, so the body is empty.
     */
    public void getGallery(Callback<DorbeRiaResponse> callback) {
        request = new DorbeRiaRequest();
        if (checkCertificate()) {
            call = service.getGallery(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getGallery(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * The tutorial request is also sent as an empty body.
     */
    public void getTutorial(Callback<DorbeRiaResponse> callback) {
        request = new DorbeRiaRequest();
        if (checkCertificate()) {
            call = service.getTutorial(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getTutorial(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Fetches allergens for the user identified by the token.
     */
    public void getAllergens(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getAllergens(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getAllergens(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Lists the invoice data records stored for the user.
     */
    public void getInvoiceDatas(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getInvoiceDatas(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getInvoiceDatas(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * id names the invoice data record to delete.
     */
    public void deleteInvoiceData(Callback<DorbeRiaResponse> callback, String token, int id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(id);
        if (checkCertificate()) {
            call = service.deleteInvoiceData(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.deleteInvoiceData(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * zipcode comes before province_name in this signature, while insertInvoiceData takes them the
     * other way round. Callers that pass arguments by position must follow each signature.
     */
    public void updateInvoiceData(Callback<DorbeRiaResponse> callback, String token, int id, String company_name, String taxcode, String fiscalcode, String address, String city_name, String zipcode, String province_name, String pec, String sdi) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(id);
        request.setCompany_name(company_name);
        request.setTaxcode(taxcode);
        request.setFiscalcode(fiscalcode);
        request.setAddress(address);
        request.setCity_name(city_name);
        request.setProvince_name(province_name);
        request.setZipcode(zipcode);
        request.setPec(pec);
        request.setSdi(sdi);
        if (checkCertificate()) {
            call = service.updateInvoiceData(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.updateInvoiceData(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Builds the same body as updateInvoiceData without an id, so the server creates a new record.
     */
    public void insertInvoiceData(Callback<DorbeRiaResponse> callback, String token, String company_name, String taxcode, String fiscalcode, String address, String city_name, String province_name, String zipcode, String pec, String sdi) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setCompany_name(company_name);
        request.setTaxcode(taxcode);
        request.setFiscalcode(fiscalcode);
        request.setAddress(address);
        request.setCity_name(city_name);
        request.setProvince_name(province_name);
        request.setZipcode(zipcode);
        request.setPec(pec);
        request.setSdi(sdi);
        if (checkCertificate()) {
            call = service.insertInvoiceData(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.insertInvoiceData(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Fetches prizes. Only the token is set.
     */
    public void getPrizes(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getPrizes(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getPrizes(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * The asynchronous counterpart of getCouponsBackground.
     */
    public void getCoupons(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getCoupons(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getCoupons(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * id names the entry to add to the favorites.
     */
    public void addToFavorites(Callback<DorbeRiaResponse> callback, String token, int id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(id);
        if (checkCertificate()) {
            call = service.addToFavorites(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.addToFavorites(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Mirrors addToFavorites on the removal endpoint.
     */
    public void removeFromFavorites(Callback<DorbeRiaResponse> callback, String token, int id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setId(id);
        if (checkCertificate()) {
            call = service.removeFromFavorites(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.removeFromFavorites(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Sends the receipt code to assign it to the user.
     */
    public void assignReceipt(Callback<DorbeRiaResponse> callback, String token, String receiptCode) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setReceipt_code(receiptCode);
        if (checkCertificate()) {
            call = service.assignReceipt(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.assignReceipt(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Synchronous, like getNotificationsBackground. It blocks until the response arrives, returns
     * a null body for a non-2xx status, turns any exception into the response built with -1, and
     * never reports a fallback.
     */
    public DorbeRiaResponse getCouponsBackground(String token) {
        Call<DorbeRiaResponse> call;
        try {
            request = new DorbeRiaRequest();
            request.setToken(token);
            if (checkCertificate()) {
                call = service.getCoupons(request);
            } else {
                if (serviceNoCertificate == null) createServiceNoCertificate();
                call = serviceNoCertificate.getCoupons(request);
            }

            return call.execute().body();
        } catch (Exception e) {
            Logger.e(e, null);
        }

        return new DorbeRiaResponse(-1);
    }


    /**
     * Fetches the configuration with an empty request body, no token needed.
     */
    public void getConfiguration(Callback<DorbeRiaResponse> callback) {
        request = new DorbeRiaRequest();
        if (checkCertificate()) {
            call = service.getConfiguration(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getConfiguration(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Lists the user's active sessions.
     */
    public void getActiveSessions(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.getActiveSessions(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.getActiveSessions(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * token authenticates the caller, while token_id names the session to end. The two can differ.
     */
    public void deleteActiveSession(Callback<DorbeRiaResponse> callback, String token, String token_id) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setToken_id(token_id);
        if (checkCertificate()) {
            call = service.deleteActiveSession(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.deleteActiveSession(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Ends every session for the user identified by the token.
     */
    public void deleteAllActiveSessions(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.deleteAllActiveSessions(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.deleteAllActiveSessions(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Attaches the lottery code to the user.
     */
    public void addLotteryCode(Callback<DorbeRiaResponse> callback, String token, String lottery_code) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setLottery_code(lottery_code);
        if (checkCertificate()) {
            call = service.addLotteryCode(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.addLotteryCode(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * The removal body carries only the token, with no code.
     */
    public void removeLotteryCode(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.removeLotteryCode(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.removeLotteryCode(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }

    /**
     * Attaches the convcode to the user.
     */
    public void addConvcode(Callback<DorbeRiaResponse> callback, String token, String convcode) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        request.setConvcode(convcode);
        if (checkCertificate()) {
            call = service.addConvcode(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.addConvcode(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Like removeLotteryCode, sends only the token.
     */
    public void removeConvcode(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.removeConvcode(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.removeConvcode(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Deletes the account identified by the token.
     */
    public void deleteAccount(Callback<DorbeRiaResponse> callback, String token) {
        request = new DorbeRiaRequest();
        request.setToken(token);
        if (checkCertificate()) {
            call = service.deleteAccount(request);
        } else {
            if (serviceNoCertificate == null) createServiceNoCertificate();
            call = serviceNoCertificate.deleteAccount(request);
            callApiNew(callback);
        }

        call.enqueue(callback);
    }


    /**
     * Synchronous and without a request body. It always uses the pinned service, skipping
     * checkCertificate and the fallback. Any exception, including one from a missing service, is
     * logged and turned into the response built with -1.
     */
    public DorbeRiaResponse generateImages() {
        Call<DorbeRiaResponse> call;
        try {
            call = service.generateImages();
            return call.execute().body();
        } catch (Exception e) {
            Logger.e(e, null);
        }

        return new DorbeRiaResponse(-1);
    }

    //endregion
}
