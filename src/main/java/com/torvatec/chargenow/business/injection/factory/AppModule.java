/*
 * Builds app-wide objects for injection: analytics, preferences, permission checks, scheduler
 * providers and brand and build settings. The Application passed to the constructor is the only
 * stored state; createTracker and getContext use it, while the five methods that take a Context
 * use the one passed in. Methods that call a constructor build a new instance on every call, so
 * any sharing is up to the injector that calls them. getAppHelper instead hands out
 * ResourceHelper's shared instance.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.business.helper.VibrationHelper;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.analytics.AnalyticsTracker;
import com.torvatec.chargenow.app.config.MiniBrandConfig;
import com.torvatec.chargenow.app.config.BuildTypeProvider;
import com.torvatec.chargenow.app.config.DataSourceProvider;
import com.torvatec.chargenow.app.config.DefaultSchedulerProvider;
import com.torvatec.chargenow.app.config.IoSchedulerProvider;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.app.config.StationProvider;
import com.torvatec.chargenow.location.permission.ContextPermissionChecker;
import com.torvatec.chargenow.location.permission.LocationPermissionRepository;
import com.torvatec.chargenow.location.permission.LocationPermissionStatus;
import com.torvatec.chargenow.location.permission.PermissionChecker;
import com.digitalchargingsolutions.chargenow.mini.R;

import org.jetbrains.annotations.NotNull;

import rx.subscriptions.CompositeSubscription;

public final class AppModule {
    
    private final Context context;
    
    public AppModule(@NotNull Application context) {
        
        this.context = context;
    }
    
    @NotNull
    public final AnalyticsService createTracker(@NotNull StationProvider buildConfigService, @NotNull RequestContext brandService) {
        
        Context appContext = context;
        // The key is read through ResourceHelper's shared instance, and the stored Application
        // context is passed to the tracker.
        String apiKey = ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.mixpanel_api_key, null, 2, null);
        return new AnalyticsTracker(appContext, apiKey, buildConfigService, brandService);
    }
    
    @NotNull
    public final CompositeSubscription createCompositeSubscription() {
        return new CompositeSubscription();
    }
    
    @NotNull
    public final Context getContext() {
        return context;
    }
    
    @NotNull
    public final SharedPreferences createEncryptedPreferences(@NotNull Context context) {
        try {
            MasterKey.Builder builder = new MasterKey.Builder(context);
            builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            // AES256_GCM makes the builder create or load a 256-bit AES key in the Android
            // keystore, and the preferences file below is bound to that key.
            MasterKey masterKey = builder.build();

            // This name must stay the same, or values stored under the old name are no longer
            // found.
            String fileName = "encryptedSharedPreferences";
            // Key names use AES256_SIV, a deterministic scheme, so the same preference name always
            // encrypts to the same stored name and lookups by key keep working; values use
            // AES256_GCM.
            EncryptedSharedPreferences.PrefKeyEncryptionScheme keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
            EncryptedSharedPreferences.PrefValueEncryptionScheme valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;

            SharedPreferences preferences = EncryptedSharedPreferences.create(context, fileName, masterKey, keyScheme, valueScheme);
            return preferences;
        } catch (Throwable thrown) {
            // Keystore and I/O failures here are checked exceptions that this method doesn't
            // declare, and rethrow passes them on unchanged. The throw in front only satisfies
            // Java's return rule, since rethrow never returns.
            throw rethrow(thrown);
        }
    }
    
    @NotNull
    public final VibrationHelper createHelper(@NotNull Context context) {
        return new VibrationHelper(context);
    }
    
    @NotNull
    public final RequestContext createBrandService() {
        return new MiniBrandConfig();
    }
    
    @NotNull
    public final StationProvider createBuildConfigService() {
        return new BuildTypeProvider();
    }
    
    @NotNull
    public final LocationPermissionStatus createPermissionPolicy(@NotNull PermissionChecker permissionChecker) {
        return new LocationPermissionRepository(permissionChecker);
    }
    
    @NotNull
    public final PermissionChecker createPermissionChecker(@NotNull Context context) {
        return new ContextPermissionChecker(context);
    }
    
    @NotNull
    public final Resources getResources(@NotNull Context context) {
        Resources resources = context.getResources();
        return resources;
    }
    
    @NotNull
    public final SchedulerProvider createDeviceService() {
        return new DefaultSchedulerProvider();
    }
    
    @NotNull
    public final DataSourceProvider createVehicleService() {
        return new IoSchedulerProvider();
    }

    @NotNull
    public final SharedPreferences getDefaultSharedPreferences(@NotNull Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences;
    }
    
    @NotNull
    public final ResourceHelper getAppHelper() {
        return ResourceHelper.INSTANCE;
    }

    // Rethrows any throwable unchanged, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is,
        // whatever its type.
        throw (T) thrown;
    }
}
