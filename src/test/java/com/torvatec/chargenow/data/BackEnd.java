package com.torvatec.chargenow.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.account2.AuthenticationFacadeImpl;
import com.torvatec.chargenow.account2.UserContractRepository;
import com.torvatec.chargenow.account2.UserPreferencesImpl;
import com.torvatec.chargenow.app.config.DefaultSchedulerProvider;
import com.torvatec.chargenow.app.config.MiniBrandConfig;
import com.torvatec.chargenow.authorization.AppAuthOemAuthenticationService;
import com.torvatec.chargenow.authorization.DcsAuthorizationServiceImpl;
import com.torvatec.chargenow.authorization.OemDcsTokenSource;
import com.torvatec.chargenow.business.injection.factory.AuthorizationApiProvider;
import com.torvatec.chargenow.business.injection.factory.GsonConverterFactoryProvider;
import com.torvatec.chargenow.business.injection.factory.GsonFactory;
import com.torvatec.chargenow.business.injection.factory.LoggingInterceptorFactory;
import com.torvatec.chargenow.business.injection.factory.NetworkModule;
import com.torvatec.chargenow.business.injection.factory.OkHttpClientFactory;
import com.torvatec.chargenow.business.injection.factory.OpenInformerApiFactory;
import com.torvatec.chargenow.business.injection.factory.OpenInformerApiV3Factory;
import com.torvatec.chargenow.business.injection.factory.PublicOpenInformerApiV3Factory;
import com.torvatec.chargenow.business.injection.factory.RxJava2CallAdapterFactoryProvider;
import com.torvatec.chargenow.data.authorization.SharedPreferencesAuthorizationStorage;
import com.torvatec.chargenow.data.openinformer.SharedPreferencesUserStore;
import com.torvatec.chargenow.injection.charging.OpenInformerRepository;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The replacement back end (stubs/server), started once, and the app's networking pieces wired
 * from its own factories as the app component wires them. Base URLs are the app's settings plus
 * the paths ApiConfig appends.
 */
public final class BackEnd {

    public static final NetworkModule MODULE = new NetworkModule();
    public static final Provider<OkHttpClient> CLIENT = OkHttpClientFactory.create(MODULE, LoggingInterceptorFactory.create(MODULE));
    public static final Provider<RxJava2CallAdapterFactory> CALL_ADAPTER = RxJava2CallAdapterFactoryProvider.create(MODULE);
    public static final Provider<GsonConverterFactory> CONVERTER = GsonConverterFactoryProvider.create(MODULE, GsonFactory.create(MODULE));

    private static boolean started;

    private BackEnd() {
    }

    /**
     * Starts the server in a JVM of its own (the test JVM's security providers are Robolectric's)
     * and waits until it answers; a server that already listens on the port is used as it is.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "stubserver.ReplacementServer").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int attempt = 0; !started; attempt++) {
            try (Socket socket = new Socket("127.0.0.1", 8089)) {
                started = true;
            } catch (IOException notYet) {
                if (attempt == 300) {
                    throw notYet;
                }
                Thread.sleep(100);
            }
        }
    }

    public static String setting(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The base URL of an API below the app's resource URI, e.g. "/private/user-content/v1/". */
    public static Provider<String> url(String path) {
        return () -> setting(R.string.CLIENT_CREDENTIALS_AUTHORIZATION_RESOURCE_URI) + path;
    }

    public static String subscriptionKey() {
        return setting(R.string.SUBSCRIPTION_KEY_PUBLIC);
    }

    /** The app's own client-credentials sign-in, keeping its token where the app keeps it. */
    public static DcsAuthorizationServiceImpl dcsAuthorization() {
        return new DcsAuthorizationServiceImpl(
                AuthorizationApiProvider.create(MODULE, () -> setting(R.string.LOGIN_BASE_URL), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                new SharedPreferencesAuthorizationStorage(RuntimeEnvironment.getApplication().getSharedPreferences("dcs", 0)),
                new DefaultSchedulerProvider(),
                setting(R.string.CLIENT_CREDENTIALS_GRANT_CLIENTID), setting(R.string.CLIENT_CREDENTIALS_GRANT_CLIENT_SECRET),
                subscriptionKey(), setting(R.string.CLIENT_CREDENTIALS_AUTHORIZATION_RESOURCE_URI));
    }

    /** The client-credentials token header. */
    public static String clientToken() {
        return dcsAuthorization().getAccessToken().toBlocking().value();
    }

    /** The code the sign-in page sends back to the redirect URI for an authorization request. */
    public static String authorizationCode(String authorizationRequest) throws Exception {
        OkHttpClient client = CLIENT.get().newBuilder().followRedirects(false).build();
        try (Response response = client.newCall(new Request.Builder().url(authorizationRequest).build()).execute()) {
            return Uri.parse(response.header("Location")).getQueryParameter("code");
        }
    }

    /** The signed-in driver's OEM token, from the app's own sign-in. */
    public static String userToken(String login) throws Exception {
        return new SignedIn(login).oem.getOemAccessToken().toBlocking().value();
    }

    /** The HTTP status a call ends with; 200 when it succeeds. */
    public static int status(Runnable call) {
        try {
            call.run();
            return 200;
        } catch (HttpException e) {
            return e.code();
        }
    }

    /** The value of a Single that answers on the main thread (the code exchange, the charging results). */
    public static <T> T await(rx.Single<T> single) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        single.subscribe(result::set, failure::set);
        for (int i = 0; i < 500 && result.get() == null && failure.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
        return result.get();
    }

    /** The app's OEM sign-in, signed out until a sign-in answer reaches it. */
    public static AppAuthOemAuthenticationService oemAuthentication() {
        Application app = RuntimeEnvironment.getApplication();
        return new AppAuthOemAuthenticationService(app, app.getSharedPreferences("oem", 0),
                setting(R.string.OPENIDCONNECT_AUTHORIZATION_ENDPOINT), setting(R.string.OPENIDCONNECT_TOKEN_ENDPOINT),
                setting(R.string.OPENIDCONNECT_CLIENTID), setting(R.string.OPENIDCONNECT_SECRET), setting(R.string.OPENIDCONNECT_REDIRECTURL),
                Collections.singletonList("openid"), Collections.emptyMap(), setting(R.string.SUBSCRIPTION_KEY_PRIVATE), Activity.class);
    }

    /** The sign-in page's answer for the seeded driver named by login, as the browser hands it to the app. */
    public static Intent signInAnswer(String login) throws Exception {
        AuthorizationRequest request = new AuthorizationRequest.Builder(new AuthorizationServiceConfiguration(
                Uri.parse(setting(R.string.OPENIDCONNECT_AUTHORIZATION_ENDPOINT)), Uri.parse(setting(R.string.OPENIDCONNECT_TOKEN_ENDPOINT))),
                setting(R.string.OPENIDCONNECT_CLIENTID), ResponseTypeValues.CODE, Uri.parse(setting(R.string.OPENIDCONNECT_REDIRECTURL)))
                .setLoginHint(login).build();
        return new AuthorizationResponse.Builder(request)
                .setAuthorizationCode(authorizationCode(request.toUri().toString())).setState(request.state).build().toIntent();
    }

    /** A driver signed in the way the app signs in, with the services that ride on it. */
    public static final class SignedIn {
        public final AppAuthOemAuthenticationService oem;
        public final AuthenticationFacadeImpl authentication;
        public final SharedPreferencesUserStore userStore;
        public final OemDcsTokenSource tokens;
        public final OpenInformerRepository customerData;
        public final UserContractRepository users;
        public final boolean exchanged;

        /** Sends the sign-in page's answer to the app, as the browser would, and waits for the code exchange. */
        public SignedIn(String login) throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            oem = oemAuthentication();
            userStore = new SharedPreferencesUserStore(app.getSharedPreferences("user", 0));
            authentication = new AuthenticationFacadeImpl(new UserPreferencesImpl(userStore), oem, new DefaultSchedulerProvider());
            exchanged = await(authentication.handleActivityResult(signInAnswer(login), Robolectric.buildActivity(Activity.class).get()));
            tokens = new OemDcsTokenSource(dcsAuthorization(), oem);
            customerData = new OpenInformerRepository(tokens,
                    OpenInformerApiFactory.newFactory(MODULE, url("/private/customer-data/v2/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                    OpenInformerApiV3Factory.newFactory(MODULE, url("/private/customer-data/v3/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                    PublicOpenInformerApiV3Factory.newFactory(MODULE, url("/public/customer-service/v3/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                    new DefaultSchedulerProvider());
            users = new UserContractRepository(tokens, oem, customerData, userStore, new MiniBrandConfig(), setting(R.string.OPENIDCONNECT_USER_ID_CLAIM));
        }
    }
}
