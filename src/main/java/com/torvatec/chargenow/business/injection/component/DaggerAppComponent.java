/*
 * Builds the app's object graph from one AppModule plus three modules it creates itself, and fills
 * screens, fragments, adapters and views through one inject method per target. Long-lived services
 * sit in nullable fields that are filled by their getter the first time it runs. Later calls
 * return that same object, so every target shares it. Getters call one another to get their
 * inputs, so the first request for a deep service also builds everything beneath it. View models,
 * presenters, formatters and subscription sets are built anew on each inject call, over those
 * shared services.
 */
package com.torvatec.chargenow.business.injection.component;

import com.torvatec.chargenow.App;
import com.torvatec.chargenow.business.receiver.AppChooserReceiver;
import com.torvatec.chargenow.app.config.NavigationAppLauncher;
import com.torvatec.chargenow.presentation.customviews.CarSelectionSectionView;
import com.torvatec.chargenow.presentation.customviews.dialogs.featureannouncement.FeatureAnnouncementDialog;
import com.torvatec.chargenow.presentation.customviews.dialogs.featureannouncement.FeatureAnnouncements;
import com.torvatec.chargenow.presentation.customviews.dialogs.base.BaseDialog;
import com.torvatec.chargenow.presentation.views.billing.cardactivation.CardActivationActivity;
import com.torvatec.chargenow.presentation.views.billing.chargingrecord.ChargingRecordActivity;
import com.torvatec.chargenow.presentation.views.billing.chargingrecord.ContractListAdapter;
import com.torvatec.chargenow.presentation.views.billing.contract.ContractActivity;
import com.torvatec.chargenow.presentation.views.billing.invoice.InvoiceActivity;
import com.torvatec.chargenow.presentation.views.billing.promocode.PromoCodeActivity;
import com.torvatec.chargenow.presentation.views.billing.switchcontract.SwitchContractActivity;
import com.torvatec.chargenow.presentation.views.charging.ChargingRFIDActivity;
import com.torvatec.chargenow.presentation.views.charging.QRReaderActivity;
import com.torvatec.chargenow.presentation.views.charging.chargepointselection.ChargePointAdapter;
import com.torvatec.chargenow.presentation.views.charging.chargepointselection.ChargePointSelectionActivity;
import com.torvatec.chargenow.presentation.views.charging.charging.ChargingActivity;
import com.torvatec.chargenow.presentation.views.filter.FilterAccessActivity;
import com.torvatec.chargenow.presentation.views.filter.FilterActivity;
import com.torvatec.chargenow.presentation.views.filter.FilterAmenitiesActivity;
import com.torvatec.chargenow.presentation.views.filter.FilterChargingSpeedActivity;
import com.torvatec.chargenow.presentation.views.filter.FilterFillingStationTypeActivity;
import com.torvatec.chargenow.presentation.views.filter.FilterOtherActivity;
import com.torvatec.chargenow.presentation.views.filter.FilterPlugTypeActivity;
import com.torvatec.chargenow.presentation.views.filter.FilterWalkingDistanceActivity;
import com.torvatec.chargenow.presentation.views.login.LoginActivity;
import com.torvatec.chargenow.presentation.views.map.MapLegendActivity;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;
import com.torvatec.chargenow.presentation.views.map.map.MapStyleControls;
import com.torvatec.chargenow.presentation.views.navigation.MapboxNavigationActivity;
import com.torvatec.chargenow.presentation.views.navigation.NavigationActivityBinder;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewModel;
import com.torvatec.chargenow.presentation.views.rating.ownratings.OwnRatingsActivity;
import com.torvatec.chargenow.presentation.views.rating.poolrating.PoolRatingActivity;
import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditActivity;
import com.torvatec.chargenow.presentation.views.search.poisearch.POISearchActivity;
import com.torvatec.chargenow.presentation.views.search.poisearch.POISearchAdapter;
import com.torvatec.chargenow.presentation.views.search.poisearch.POISearchAdapterInjector;
import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchActivity;
import com.torvatec.chargenow.presentation.views.search.search.SearchActivity;
import com.torvatec.chargenow.presentation.views.settings.DebugSettingsActivity;
import com.torvatec.chargenow.presentation.views.settings.legal.LegalActivity;
import com.torvatec.chargenow.presentation.views.settings.settings.SettingsActivity;
import com.torvatec.chargenow.presentation.views.settings.usagedata.UsageDataActivity;
import com.torvatec.chargenow.presentation.views.tripplanner.FilterWalkingDistanceForAmenityBreakActivity;
import com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak.AddAmenityBreakActivity;
import com.torvatec.chargenow.presentation.views.tripplanner.routing.RoutingProposalFragment;
import com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.TripPlannerActivity;
import com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings.TripPlannerSettingsActivity;
import com.torvatec.chargenow.presentation.views.vehicle.BarcodeReaderActivity;
import com.torvatec.chargenow.presentation.views.vehicle.carmakeselection.CarMakeSelectionActivity;
import com.torvatec.chargenow.presentation.views.vehicle.carproductselection.CarProductSelectionActivity;
import com.torvatec.chargenow.presentation.views.vehicle.connectdongle.ConnectDongleActivity;
import com.torvatec.chargenow.presentation.views.vehicle.myvehicle.MyVehicleActivity;
import com.torvatec.chargenow.presentation.views.welcome.PrivacyNoteActivity;
import com.torvatec.chargenow.presentation.views.welcome.SplashActivity;
import com.torvatec.chargenow.presentation.views.welcome.WelcomeActivity;
import com.torvatec.chargenow.presentation.views.welcome.WelcomeFragment;
import com.torvatec.chargenow.presentation.views.welcome.WelcomePagerAdapter;
import com.torvatec.chargenow.eroute.stops.ERouteFragment;
import com.torvatec.chargenow.eroute.stops.StopListAdapter;
import com.torvatec.chargenow.fillingstation.pooldetails.PoolDetailsFragment;
import com.torvatec.chargenow.favorites.StationDetailsFragment;
import com.torvatec.chargenow.favoritelist.FavoriteListAdapter;
import com.torvatec.chargenow.favoritelist.FavoriteStationsFragment;
import com.torvatec.chargenow.favoritelist.FavoriteStationsStore;
import com.torvatec.chargenow.favorite.stations.FavoriteStationsApi;
import com.torvatec.chargenow.favorite.stations.FavoriteStationsService;
import com.torvatec.chargenow.favorites.FavoriteStationsPresenter;
import com.torvatec.chargenow.favorites.StationDetailsFragmentInjector;
import com.torvatec.chargenow.fillingstation.pooldetails.PoolDetailsInjector;
import com.torvatec.chargenow.fillingstation.pooldetails.PoolDetailsPresenter;
import com.torvatec.chargenow.account.TariffPriceProvider;
import com.torvatec.chargenow.persistence.favorites.SharedPreferencesFavoritePoolRepository;
import com.torvatec.chargenow.station.service.StationListAdapter;
import com.torvatec.chargenow.station.service.StationListFragment;
import com.torvatec.chargenow.search.details.SearchDetailsFragment;
import org.jetbrains.annotations.NotNull;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.torvatec.chargenow.account.CardRepositoryImpl;
import com.torvatec.chargenow.account.ContentVisibilityProvider;
import com.torvatec.chargenow.account.OpenInformerService;
import com.torvatec.chargenow.account.OpenInformerServiceImpl;
import com.torvatec.chargenow.account.PromoCodeRepository;
import com.torvatec.chargenow.account.ViewModeStream;
import com.torvatec.chargenow.account2.AuthenticationFacade;
import com.torvatec.chargenow.account2.AuthenticationFacadeImpl;
import com.torvatec.chargenow.account2.UserContractRepository;
import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.account2.UserPreferencesImpl;
import com.torvatec.chargenow.account2.UserRepository;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.BrandAppLauncher;
import com.torvatec.chargenow.app.config.CarImageLoader;
import com.torvatec.chargenow.app.config.DebugSettingsRepository;
import com.torvatec.chargenow.app.config.DisplayFormatter;
import com.torvatec.chargenow.app.config.MigrationRunner;
import com.torvatec.chargenow.app.config.NavigationSettings;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.RouteRenderer;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.app.config.StationProvider;
import com.torvatec.chargenow.app.config.SupportCallService;
import com.torvatec.chargenow.app.config.TokenStore;
import com.torvatec.chargenow.app.config.TrackingSettings;
import com.torvatec.chargenow.authorization.AppAuthOemAuthenticationService;
import com.torvatec.chargenow.authorization.DcsAuthorizationService;
import com.torvatec.chargenow.authorization.DcsAuthorizationServiceImpl;
import com.torvatec.chargenow.authorization.OemAuthenticationService;
import com.torvatec.chargenow.authorization.OemDcsTokenSource;
import com.torvatec.chargenow.authorization.TokenSource;
import com.torvatec.chargenow.business.injection.factory.ApiConfig;
import com.torvatec.chargenow.business.injection.factory.AppModule;
import com.torvatec.chargenow.business.injection.factory.LocationModule2;
import com.torvatec.chargenow.business.injection.factory.NetworkModule;
import com.torvatec.chargenow.chargepoint.StationRepository;
import com.torvatec.chargenow.chargepoint.StationRepositoryImpl;
import com.torvatec.chargenow.data.abrp.IABRPServiceApi;
import com.torvatec.chargenow.data.authorization.SharedPreferencesAuthorizationStorage;
import com.torvatec.chargenow.data.openinformer.SharedPreferencesUserStore;
import com.torvatec.chargenow.data.openinformer.TariffStore;
import com.torvatec.chargenow.data.preferences.SharedPreferencesAuthenticationMethod;
import com.torvatec.chargenow.domain.services.gasstation.GasStationService;
import com.torvatec.chargenow.domain.services.gasstation.GasStationServiceImpl;
import com.torvatec.chargenow.dongle.model.DongleTelemetryApi;
import com.torvatec.chargenow.dongle.model.DongleTelemetryService;
import com.torvatec.chargenow.eroute.stops.ERouteStopsModel;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.filter.FilterManager;
import com.torvatec.chargenow.injection.charging.OpenInformerRepository;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.location.permission.LocationPermissionStatus;
import com.torvatec.chargenow.domain.services.places.PlacesRepository;
import com.torvatec.chargenow.domain.services.places.PlacesService;
import com.torvatec.chargenow.navigation.DirectionsRepository;
import com.torvatec.chargenow.navigation.RouteStopEditor;
import com.torvatec.chargenow.navigation.RoutingService;
import com.torvatec.chargenow.navigation.MapboxRouteMapRenderer;
import com.torvatec.chargenow.navigation.MapboxTripNavigator;
import com.torvatec.chargenow.business.injection.factory.LocationModule;
import com.torvatec.chargenow.location.DataService;
import com.torvatec.chargenow.persistence.filter.FilterStoreImpl;
import com.torvatec.chargenow.pool.service.PoolQueryService;
import com.torvatec.chargenow.pool.service.PoolQueryServiceImpl;
import com.torvatec.chargenow.presentation.views.billing.cardactivation.CardActivationControllerImpl;
import com.torvatec.chargenow.presentation.views.billing.chargingrecord.ChargingRecordViewModel;
import com.torvatec.chargenow.presentation.views.billing.contract.ContractPresenter;
import com.torvatec.chargenow.presentation.views.billing.invoice.InvoiceListViewModel;
import com.torvatec.chargenow.presentation.views.billing.promocode.PromoCodeViewModelImpl;
import com.torvatec.chargenow.presentation.views.billing.switchcontract.SwitchContractViewModelImpl;
import com.torvatec.chargenow.presentation.views.charging.chargepointselection.ChargePointSelectionPresenter;
import com.torvatec.chargenow.presentation.views.charging.charging.ChargingPresenter;
import com.torvatec.chargenow.presentation.views.filter.FilterViewModelImpl;
import com.torvatec.chargenow.presentation.views.login.LoginPresenterImpl;
import com.torvatec.chargenow.presentation.views.map.map.MapViewModel;
import com.torvatec.chargenow.presentation.views.rating.ownratings.OwnRatingsPresenterImpl;
import com.torvatec.chargenow.presentation.views.rating.poolrating.PoolRatingPresenterImpl;
import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditPresenterImpl;
import com.torvatec.chargenow.presentation.views.search.poisearch.PoiSearchPresenterImpl;
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchPresenterImpl;
import com.torvatec.chargenow.presentation.views.search.search.SearchPresenter;
import com.torvatec.chargenow.presentation.views.settings.legal.LegalPresenter;
import com.torvatec.chargenow.presentation.views.settings.settings.SettingsPresenterImpl;
import com.torvatec.chargenow.presentation.views.settings.usagedata.UsageDataStoreImpl;
import com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak.AddAmenityBreakPresenter;
import com.torvatec.chargenow.presentation.views.tripplanner.routing.RoutingViewModelImpl;
import com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.TripPlannerPresenter;
import com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings.TripPlannerSettingsPresenter2;
import com.torvatec.chargenow.presentation.views.vehicle.carmakeselection.CarMakeSelectionPresenterImpl;
import com.torvatec.chargenow.presentation.views.vehicle.carproductselection.ProductSelectionPresenter;
import com.torvatec.chargenow.presentation.views.vehicle.connectdongle.ConnectDonglePresenter;
import com.torvatec.chargenow.presentation.views.vehicle.myvehicle.MyVehiclePresenterImpl;
import com.torvatec.chargenow.presentation.views.vehicle.presenter.VehiclePresenterImpl;
import com.torvatec.chargenow.presentation.views.welcome.AnnouncementWelcomeCallbacks;
import com.torvatec.chargenow.rating.RatingRepository;
import com.torvatec.chargenow.rating.RatingService;
import com.torvatec.chargenow.remotecharging.RemoteChargingRepositoryImpl;
import com.torvatec.chargenow.remotecharging.RemoteChargingService;
import com.torvatec.chargenow.route.RouteRepository;
import com.torvatec.chargenow.route.TripPlanningRepository;
import com.torvatec.chargenow.search.SearchService;
import com.torvatec.chargenow.search.SearchServiceImpl;
import com.torvatec.chargenow.search.details.NearbyStationsPresenter;
import com.torvatec.chargenow.searchitems.POISearchItem;
import com.torvatec.chargenow.searchitems.PoiSearchCache;
import com.torvatec.chargenow.searchitems.RouteSearchCache;
import com.torvatec.chargenow.searchitems.RouteSearchItem;
import com.torvatec.chargenow.selectedcar.SelectedCarStore;
import com.torvatec.chargenow.selectedcar.SelectedCarStoreImpl;
import com.torvatec.chargenow.station.service.GasStationUseCaseImpl;
import com.torvatec.chargenow.storage.charging.SharedPreferencesChargingPropertiesStore;
import com.torvatec.chargenow.storage.dongle.SharedPreferencesDonglePersistence;
import com.torvatec.chargenow.trip.stations.MapService;
import com.torvatec.chargenow.trip.stations.StationSelectionPresenter;
import com.torvatec.chargenow.trip.stations.TripPlannerMapService;
import com.torvatec.chargenow.trip.stations.TripPlannerMapServiceImpl;
import com.torvatec.chargenow.tripplanning.TripPlanningOptionsStore;
import com.torvatec.chargenow.usercar.SharedPreferencesUserCarRepository;

import org.jetbrains.annotations.NotNull;

import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's component, written by hand in the place of the one Dagger would generate: it builds
 * the app-wide objects from the modules once, on first use, and hands them to each injection
 * target.
 */
public final class DaggerAppComponent implements ActivityInjector {

    /**
     * Supplied through Builder; provides the context and resources, and creates services such as
     * the brand, build config, scheduler and permission objects.
     */
    private final AppModule appModule;
    /**
     * Created together with the component instead of being passed in, so only AppModule can be
     * swapped through Builder.
     */
    private final NetworkModule networkModule = new NetworkModule();
    /**
     * Supplies the base URLs and, from resources, the client ids, secrets, scopes and keys the
     * getters below pass on.
     */
    private final ApiConfig apiConfig = new ApiConfig();
    /**
     * Builds the fused location service; the navigation screen uses a separate LocationModule made
     * on each injection.
     */
    private final LocationModule2 locationModule = new LocationModule2();

    /**
     * Each nullable field here caches one long-lived object. It stays null until its getter first
     * runs and is never reset afterwards, so the object lives as long as the component does.
     */
    private RequestContext brandService;
    private StationProvider buildConfigService;
    private SchedulerProvider schedulerProvider;
    private SharedPreferences preferences;
    /**
     * Holds the authorization storage, the OEM sign-in state and the tariff store. Filters, cars,
     * favorites and search history use the plain preferences instead.
     */
    private SharedPreferences encryptedPreferences;
    /**
     * One client is shared by each API this component builds, so all of them go through the same
     * logging interceptor and connection pool.
     */
    private OkHttpClient httpClient;
    private AnalyticsService analyticsService;
    private NavigationSettings navigationSettings;
    private FilterController filterController;
    private TariffStore tariffStore;
    private DcsAuthorizationService dcsAuthorizationService;
    private OemAuthenticationService oemAuthenticationService;
    private TokenSource tokenSource;
    private UserPreferences userPreferences;
    private ViewModeStream contentVisibility;
    private OpenInformerRepository openInformerRepository;
    private UserRepository userRepository;
    private AuthenticationFacade authenticationFacade;
    private TokenStore tokenStore;
    private TrackingSettings trackingSettings;
    private SelectedCarStore selectedCarStore;
    private IABRPServiceApi abrpServiceApi;
    private DongleTelemetryApi dongleTelemetryApi;
    private RouteRepository routeRepository;
    private PoolQueryService poolQueryService;
    /**
     * Two separate search histories, one for routes and one for points of interest, each with its
     * own cache in the plain preferences.
     */
    private SearchService<RouteSearchItem> routeSearchItems;
    private SearchService<POISearchItem> poiSearchItems;
    private LocationProviderService locationProviderService;
    private LocationPermissionStatus locationPermissionStatus;
    private PlacesService placesService;
    private RoutingService routingService;
    private RouteStopEditor routeStopEditor;
    private StationRepository stationRepository;
    private GasStationService gasStationService;
    private TripPlannerMapService tripPlannerMapService;
    private MapService mapService;
    private FavoriteStationsApi favoriteStations;
    /**
     * Typed RouteRenderer but filled with a NavigationAppLauncher; it goes to the trip planner,
     * station details, pool details, e-route and routing proposal targets.
     */
    private RouteRenderer navigationAppLauncher;
    private RemoteChargingService remoteChargingService;
    private MigrationRunner migrationRunner;

    /**
     * Private so that the component is only made through Builder, which checks the module first.
     */
    private DaggerAppComponent(AppModule appModule) {
        this.appModule = appModule;
    }

    @NotNull
    public static Builder builder() {
        // Each call returns a new, empty Builder.
        return new Builder();
    }

    public static final class Builder {

        private AppModule appModule;

        private Builder() {
        }

        @NotNull
        public Builder appModule(@NotNull AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        @NotNull
        public ActivityInjector build() {
            // Fails here at build time instead of later, at the first getter, where each path
            // through appModule would run into the null.
            if (appModule == null) {
                throw new IllegalStateException("AppModule must be set");
            }
            // The builder returns the component as ActivityInjector, so callers see only the
            // inject methods.
            return new DaggerAppComponent(appModule);
        }
    }

    private Resources getResources() {
        // Not cached: the resources are fetched again on each call, which is why getters that read
        // several values take them once into a local.
        return appModule.getResources(appModule.getContext());
    }

    private RequestContext getBrandService() {
        if (brandService == null) {
            // The RequestContext from createBrandService is what many screens and services below
            // receive as their brand service; this one instance serves all of them.
            brandService = appModule.createBrandService();
        }
        return brandService;
    }

    private StationProvider getBuildConfigService() {
        if (buildConfigService == null) {
            // Analytics is built from this too, and the map and settings screens get it directly.
            buildConfigService = appModule.createBuildConfigService();
        }
        return buildConfigService;
    }

    private SchedulerProvider getSchedulerProvider() {
        if (schedulerProvider == null) {
            // The scheduler provider comes from createDeviceService; nearly each presenter and
            // repository below takes this one instance.
            schedulerProvider = appModule.createDeviceService();
        }
        return schedulerProvider;
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            // Plain default preferences, used by the filter, selected car, favorite, search,
            // dongle, charging and announcement stores and by the migration runner.
            preferences = appModule.getDefaultSharedPreferences(appModule.getContext());
        }
        return preferences;
    }

    private SharedPreferences getEncryptedPreferences() {
        if (encryptedPreferences == null) {
            encryptedPreferences = appModule.createEncryptedPreferences(appModule.getContext());
        }
        return encryptedPreferences;
    }

    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // The logging interceptor is made once and built into the cached client.
            httpClient = networkModule.createHttpClient(networkModule.createLoggingInterceptor());
        }
        return httpClient;
    }

    private RxJava2CallAdapterFactory getCallAdapterFactory() {
        // Not cached, unlike the getters above: this and getConverterFactory make a new factory on
        // each call, so each API gets its own.
        return networkModule.createRxJava2CallAdapterFactory();
    }

    private GsonConverterFactory getConverterFactory() {
        // A new Gson instance is made for each converter factory.
        return networkModule.createGsonConverterFactory(networkModule.createGson());
    }

    private AnalyticsService getAnalyticsService() {
        if (analyticsService == null) {
            // Needs the build config and brand services, so the first call here also builds those
            // two if they are not cached yet.
            analyticsService = appModule.createTracker(getBuildConfigService(), getBrandService());
        }
        return analyticsService;
    }

    private NavigationSettings getNavigationSettings() {
        if (navigationSettings == null) {
            // Reads the plain preferences through SharedPreferencesAuthenticationMethod, and also
            // takes the brand service.
            navigationSettings = new NavigationSettings(new SharedPreferencesAuthenticationMethod(getPreferences()), getBrandService());
        }
        return navigationSettings;
    }

    private FilterController getFilterController() {
        if (filterController == null) {
            // One FilterManager over the plain preferences. Because it is cached, a filter set on
            // one filter screen is the same object the map, station lists, trip planning and pool
            // queries hold.
            filterController = new FilterManager(new FilterStoreImpl(getPreferences()));
        }
        return filterController;
    }

    private TariffStore getTariffStore() {
        if (tariffStore == null) {
            // Over the encrypted preferences; user preferences, content visibility, the user
            // repository and the support call service all read this same store.
            tariffStore = new SharedPreferencesUserStore(getEncryptedPreferences());
        }
        return tariffStore;
    }

    private DcsAuthorizationService getDcsAuthorizationService() {
        if (dcsAuthorizationService == null) {
            // Resources are fetched once here and reused for the four client credentials values
            // below.
            Resources resources = getResources();
            // Builds an authorization API against the login URL and keeps its data in the
            // encrypted preferences; the client id, secret, public subscription key and resource
            // URI come from resources.
            dcsAuthorizationService = new DcsAuthorizationServiceImpl(
                    networkModule.createAuthorizationApi(apiConfig.getMicrosoftLoginUrl(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()),
                    new SharedPreferencesAuthorizationStorage(getEncryptedPreferences()), getSchedulerProvider(),
                    apiConfig.getClientCredentialsGrantClientId(resources), apiConfig.getClientCredentialsGrantClientSecret(resources),
                    apiConfig.getSubscriptionKeyPublic(resources), apiConfig.getClientCredentialsAuthorizationResourceUri(resources));
        }
        return dcsAuthorizationService;
    }

    private OemAuthenticationService getOemAuthenticationService() {
        if (oemAuthenticationService == null) {
            Resources resources = getResources();
            // Passes LoginActivity as the completion activity, so the browser sign-in result
            // returns to that screen. The endpoints, client data, scopes, extra parameters and
            // private subscription key all come from resources.
            oemAuthenticationService = new AppAuthOemAuthenticationService(appModule.getContext(), getEncryptedPreferences(),
                    apiConfig.getOpenIdAuthorizationEndpoint(resources), apiConfig.getOpenIdTokenEndpoint(resources),
                    apiConfig.getOpenIdClientId(resources), apiConfig.getOpenIdSecret(resources), apiConfig.getOpenIdRedirectUrl(resources),
                    apiConfig.getOpenIdScopes(resources), apiConfig.getOpenIdAdditionalParameters(resources),
                    apiConfig.getSubscriptionKeyPrivate(resources), LoginActivity.class);
        }
        return oemAuthenticationService;
    }

    private TokenSource getTokenSource() {
        if (tokenSource == null) {
            // Joins both authorization services into one token source that the data repositories
            // below take for their calls; the first call builds both services if they are not
            // cached yet.
            tokenSource = new OemDcsTokenSource(getDcsAuthorizationService(), getOemAuthenticationService());
        }
        return tokenSource;
    }

    private UserPreferences getUserPreferences() {
        if (userPreferences == null) {
            userPreferences = new UserPreferencesImpl(getTariffStore());
        }
        return userPreferences;
    }

    private ViewModeStream getContentVisibility() {
        if (contentVisibility == null) {
            // Calls getAuthenticationFacade first, which pulls in the user preferences, the OEM
            // sign-in and the scheduler, then adds the tariff store and brand service.
            contentVisibility = new ContentVisibilityProvider(getAuthenticationFacade(), getTariffStore(), getBrandService());
        }
        return contentVisibility;
    }

    private OpenInformerRepository getOpenInformerRepository() {
        if (openInformerRepository == null) {
            // Wraps three APIs built from separate base URLs (customer data v2, customer data v3
            // and customer service), all through the shared client and the token source.
            openInformerRepository = new OpenInformerRepository(getTokenSource(),
                    networkModule.createOpenInformerApi(apiConfig.getCustomerDataV2Url(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()),
                    networkModule.createOpenInformerApiV3(apiConfig.getCustomerDataV3Url(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()),
                    networkModule.createPublicOpenInformerApiV3(apiConfig.getCustomerServiceUrl(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()),
                    getSchedulerProvider());
        }
        return openInformerRepository;
    }

    private UserRepository getUserRepository() {
        if (userRepository == null) {
            // Built on the token source, the OEM sign-in, the open informer repository, the tariff
            // store and the brand service; the claim name read from resources comes last.
            userRepository = new UserContractRepository(getTokenSource(),
                    getOemAuthenticationService(), getOpenInformerRepository(), getTariffStore(), getBrandService(),
                    apiConfig.getOpenIdUserIdClaim(getResources()));
        }
        return userRepository;
    }

    private AuthenticationFacade getAuthenticationFacade() {
        if (authenticationFacade == null) {
            // Takes the same OEM sign-in instance as the user repository, so both work on one
            // AuthState.
            authenticationFacade = new AuthenticationFacadeImpl(getUserPreferences(), getOemAuthenticationService(), getSchedulerProvider());
        }
        return authenticationFacade;
    }

    private OpenInformerService getOpenInformerService() {
        // Not cached: each caller gets a new service, though the repositories beneath it are the
        // shared ones.
        return new OpenInformerServiceImpl(getOpenInformerRepository(), getUserRepository(), getSchedulerProvider());
    }

    private RatingService getRatingService() {
        // Not cached either: each call builds new private and public rating APIs, with the shared
        // token source and user repository alongside.
        return new RatingRepository(getTokenSource(),
                networkModule.createPrivateRatingService(apiConfig.getUserContentPrivateUrl(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()),
                networkModule.createPublicRatingService(apiConfig.getUserContentPublicUrl(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()),
                getUserRepository(), getSchedulerProvider());
    }

    private TrackingSettings getTrackingSettings() {
        if (trackingSettings == null) {
            // Debug and tracking settings live in the plain preferences; the navigation app
            // launcher, the debug screen and the navigation screen get this instance.
            trackingSettings = new DebugSettingsRepository(new SharedPreferencesAuthenticationMethod(getPreferences()));
        }
        return trackingSettings;
    }

    private SelectedCarStore getSelectedCarStore() {
        if (selectedCarStore == null) {
            // Cached, so the car chosen on one screen is the same store the vehicle, trip
            // planning, dongle and map objects hold.
            selectedCarStore = new SelectedCarStoreImpl(new SharedPreferencesUserCarRepository(getPreferences()));
        }
        return selectedCarStore;
    }

    private IABRPServiceApi getAbrpServiceApi() {
        if (abrpServiceApi == null) {
            // Built with the cached client and both call adapter factories; dongle telemetry, trip
            // planning and the navigation screen's navigator take this instance.
            abrpServiceApi = networkModule.createAbrpService(apiConfig.getIternioUrl(), getHttpClient(), networkModule.createRxJavaCallAdapterFactory(), getCallAdapterFactory());
        }
        return abrpServiceApi;
    }

    private DongleTelemetryApi getDongleTelemetryApi() {
        if (dongleTelemetryApi == null) {
            // Takes the same selected car store and brand service as the other screens, and keeps
            // its own data through SharedPreferencesDonglePersistence in the plain preferences.
            dongleTelemetryApi = new DongleTelemetryService(getAbrpServiceApi(), getSelectedCarStore(), getBrandService(),
                    new SharedPreferencesDonglePersistence(getPreferences()), getSchedulerProvider());
        }
        return dongleTelemetryApi;
    }

    private RouteRepository getRouteRepository() {
        if (routeRepository == null) {
            // Takes the shared route search history and filter controller; the planning options
            // store is made here but only once, since the result is cached.
            routeRepository = new TripPlanningRepository(getAbrpServiceApi(), new TripPlanningOptionsStore(getPreferences()),
                    getRouteSearchItems(),
                    getFilterController(), getSchedulerProvider());
        }
        return routeRepository;
    }

    private PoolQueryService getPoolQueryService() {
        if (poolQueryService == null) {
            // Takes three APIs from separate base URLs (POI data, POI static data, POI
            // availability) plus the filter controller and token source; the vehicle service is
            // asked from the module only on this first build.
            poolQueryService = new PoolQueryServiceImpl(getFilterController(), getTokenSource(),
                    networkModule.createPoolQueryService(apiConfig.getPoiDataUrl(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()),
                    networkModule.createPoiStaticDataApi(apiConfig.getPoiStaticDataUrl(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()),
                    networkModule.createDynamicDataService(apiConfig.getPoiAvailabilityUrl(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()),
                    getSchedulerProvider(), appModule.createVehicleService());
        }
        return poolQueryService;
    }

    private SearchService<RouteSearchItem> getRouteSearchItems() {
        if (routeSearchItems == null) {
            // The cache over the plain preferences is made here and handed to the generic search
            // service, so both live inside the one cached instance.
            routeSearchItems = new SearchServiceImpl<>(new RouteSearchCache(getPreferences(), getSchedulerProvider()), getSchedulerProvider());
        }
        return routeSearchItems;
    }

    private SearchService<POISearchItem> getPoiSearchItems() {
        if (poiSearchItems == null) {
            // Built the same way as the route history but with its own cache, so route and
            // point-of-interest searches never mix.
            poiSearchItems = new SearchServiceImpl<>(new PoiSearchCache(getPreferences(), getSchedulerProvider()), getSchedulerProvider());
        }
        return poiSearchItems;
    }

    private LocationProviderService getLocationProviderService() {
        if (locationProviderService == null) {
            Context context = appModule.getContext();
            // The location manager resolver, fused client and location request are made here but
            // only once, since the service they feed is cached; the permission status is the
            // shared one.
            locationProviderService = locationModule.provideLocationProviderService(context, locationModule.provideLocationManagerResolver(context),
                    getLocationPermissionStatus(), locationModule.provideFusedLocationProviderClient(context),
                    locationModule.provideLocationRequest(), getSchedulerProvider());
        }
        return locationProviderService;
    }

    private PlacesService getPlacesService() {
        if (placesService == null) {
            // Built with the RxJava call adapter factory rather than the RxJava2 one used by most
            // APIs here, and given the API key read from a string resource through ResourceHelper.
            placesService = new PlacesRepository(networkModule.createPlacesApi(apiConfig.getGoogleMapsUrl(), getHttpClient(),
                    networkModule.createRxJavaCallAdapterFactory(), getConverterFactory()),
                    ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.google_maps_api_key, null, 2, null), getSchedulerProvider());
        }
        return placesService;
    }

    private LocationPermissionStatus getLocationPermissionStatus() {
        if (locationPermissionStatus == null) {
            // The permission checker is built from the context and wrapped by the module's
            // permission policy; the map, the location service and the navigation screen share
            // this instance.
            locationPermissionStatus = appModule.createPermissionPolicy(appModule.createPermissionChecker(appModule.getContext()));
        }
        return locationPermissionStatus;
    }

    private RoutingService getRoutingService() {
        if (routingService == null) {
            // Directions come from the maps base URL through the shared client; the route stop
            // editor, the map service and the route search screen take this instance.
            routingService = new DirectionsRepository(getSchedulerProvider(),
                    networkModule.createMapDirectionsApi(apiConfig.getGoogleMapsUrl(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()));
        }
        return routingService;
    }

    private RouteStopEditor getRouteStopEditor() {
        if (routeStopEditor == null) {
            // Works on the same route search history instance that the trip planning repository
            // and the route search screen hold.
            routeStopEditor = new RouteStopEditor(getSchedulerProvider(), getRoutingService(), getRouteSearchItems());
        }
        return routeStopEditor;
    }

    private GasStationService getGasStationService() {
        if (gasStationService == null) {
            // Queries gas stations from the POI API base URL; the station repository and the map
            // service both take this instance.
            gasStationService = new GasStationServiceImpl(
                    networkModule.createGasStationQueryService(apiConfig.getPoiApiBaseUrl(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()),
                    getSchedulerProvider());
        }
        return gasStationService;
    }

    private StationRepository getStationRepository() {
        if (stationRepository == null) {
            // Puts charging pools and gas stations behind one repository, with the shared filter
            // controller and brand service.
            stationRepository = new StationRepositoryImpl(getPoolQueryService(), getGasStationService(), getBrandService(), getFilterController());
        }
        return stationRepository;
    }

    private TripPlannerMapService getTripPlannerMapService() {
        if (tripPlannerMapService == null) {
            // Needs no inputs; cached so the trip planner, the map service and pool details all
            // hold the same one.
            tripPlannerMapService = new TripPlannerMapServiceImpl();
        }
        return tripPlannerMapService;
    }

    private MapService getMapService() {
        if (mapService == null) {
            // One StationSelectionPresenter serves as the map service for the map, trip planner,
            // station details, search details, pool details, favorites, station list and e-route
            // targets, so all of them hold the same object.
            mapService = new StationSelectionPresenter(getSchedulerProvider(), getLocationProviderService(), getRoutingService(),
                    getStationRepository(), getGasStationService(), getPoiSearchItems(), getTripPlannerMapService());
        }
        return mapService;
    }

    private FavoriteStationsApi getFavoriteStations() {
        if (favoriteStations == null) {
            // Favorites are kept in the plain preferences through
            // SharedPreferencesFavoritePoolRepository.
            favoriteStations = new FavoriteStationsService(new SharedPreferencesFavoritePoolRepository(getPreferences()), getSchedulerProvider());
        }
        return favoriteStations;
    }

    private RouteRenderer getNavigationAppLauncher() {
        if (navigationAppLauncher == null) {
            // Wraps a BrandAppLauncher for the brand service together with the tracking settings.
            navigationAppLauncher = new NavigationAppLauncher(new BrandAppLauncher(getBrandService()), getTrackingSettings(), getBrandService());
        }
        return navigationAppLauncher;
    }

    private RemoteChargingService getRemoteChargingService() {
        if (remoteChargingService == null) {
            // Builds the remote control API with the token source and keeps charging properties in
            // the plain preferences; the charging screen, charge point selection and the charge
            // point adapter share it.
            remoteChargingService = new RemoteChargingRepositoryImpl(getTokenSource(),
                    networkModule.createRemoteChargingApi(apiConfig.getPoiRemoteControlUrl(), getHttpClient(), getCallAdapterFactory(), getConverterFactory()),
                    getSchedulerProvider(), new SharedPreferencesChargingPropertiesStore(getPreferences()), getUserPreferences(),
                    getAnalyticsService());
        }
        return remoteChargingService;
    }

    private TokenStore getTokenStore() {
        if (tokenStore == null) {
            // Typed TokenStore but built as SupportCallService; screens receive it through their
            // telephone service setters.
            tokenStore = new SupportCallService(appModule.getContext(), getOpenInformerRepository(), getTariffStore(), getAnalyticsService());
        }
        return tokenStore;
    }

    private MigrationRunner getMigrationRunner() {
        if (migrationRunner == null) {
            // Needs the authorization service and the user repository, so the first call builds
            // the sign-in chain beneath them as well.
            migrationRunner = new MigrationRunner(getDcsAuthorizationService(), getUserRepository(), getPreferences());
        }
        return migrationRunner;
    }

    @Override
    public void injectApp(@NotNull App app) {
        // The migration runner is set before the brand service; on a first call,
        // getMigrationRunner builds the authorization and user repository chain.
        app.setMigrationService(getMigrationRunner());
        app.setBrandService(getBrandService());
    }

    @Override
    public void injectAppChooserReceiver(@NotNull AppChooserReceiver appChooserReceiver) {
        appChooserReceiver.setAnalyticsService(getAnalyticsService());
    }

    @Override
    public void injectStopListAdapter(@NotNull StopListAdapter stopListAdapter) {
        // Adapters get the shared services written straight into their fields, not through
        // setters.
        stopListAdapter.schedulerProvider = getSchedulerProvider();
        stopListAdapter.fillingStationService = getStationRepository();
        stopListAdapter.filterService = getFilterController();
    }

    @Override
    public void injectFilterWalkingDistanceForAmenityBreakActivity(@NotNull FilterWalkingDistanceForAmenityBreakActivity filterWalkingDistanceActivity) {
        // It has no injected members.
    }

    @Override
    public void injectPOISearchActivity(@NotNull POISearchActivity POISearchActivity) {
        // Each injection gets a new presenter over the shared point-of-interest history and
        // location service.
        POISearchActivity.setViewModel(new PoiSearchPresenterImpl(getSchedulerProvider(), getPoiSearchItems(), getLocationProviderService()));
        // Each screen gets its own new subscription set from the module, never a shared one.
        POISearchActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectMapActivity(@NotNull MapActivity mapActivity) {
        // The map screen gets the support call service as its telephone service and the scheduler
        // provider as its settings service, as its setters are typed.
        mapActivity.setTelephoneService(getTokenStore());
        mapActivity.setBrandService(getBrandService());
        mapActivity.setAnalyticsService(getAnalyticsService());
        mapActivity.setBuildConfigService(getBuildConfigService());
        mapActivity.setAnnouncementService(getNavigationSettings());
        mapActivity.setSettingsService(getSchedulerProvider());
        // The view model is new per injection; ten of its eleven inputs are cached services, and
        // only FeatureAnnouncements is made fresh over the plain preferences.
        mapActivity.setViewModel(new MapViewModel(getMapService(), getLocationProviderService(), getLocationPermissionStatus(), getFilterController(),
                getRouteStopEditor(), getSchedulerProvider(),
                new FeatureAnnouncements(getPreferences()), getSelectedCarStore(), getPoiSearchItems(), getStationRepository(), getBrandService()));
        mapActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectChargingRFIDActivity(@NotNull ChargingRFIDActivity chargingRFIDActivity) {
        chargingRFIDActivity.setBrandService(getBrandService());
    }

    @Override
    public void injectSwitchContractActivity(@NotNull SwitchContractActivity switchContractActivity) {
        // A new view model over the shared user preferences and user repository.
        switchContractActivity.setViewModel(new SwitchContractViewModelImpl(getUserPreferences(), getAnalyticsService(), getUserRepository(), getSchedulerProvider()));
        switchContractActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectPromoCodeActivity(@NotNull PromoCodeActivity promoCodeActivity) {
        // A new PromoCodeRepository is built for this screen; the contract screen builds its own
        // over the same shared repositories.
        promoCodeActivity.setViewModel(new PromoCodeViewModelImpl(new PromoCodeRepository(getOpenInformerRepository(), getUserPreferences(), getUserRepository()), getSchedulerProvider()));
        promoCodeActivity.setSubscriptions(appModule.createCompositeSubscription());
        promoCodeActivity.setAnalyticsService(getAnalyticsService());
    }

    @Override
    public void injectContractActivity(@NotNull ContractActivity contractActivity) {
        // Builds another PromoCodeRepository and a new OpenInformerService for this screen alone;
        // the rest are the shared services.
        contractActivity.setViewModel(new ContractPresenter(new PromoCodeRepository(getOpenInformerRepository(), getUserPreferences(), getUserRepository()),
                getUserPreferences(), getSchedulerProvider(), getOpenInformerService(), getAnalyticsService(), getUserRepository(),
                getContentVisibility()));
        contractActivity.setSubscriptions(appModule.createCompositeSubscription());
        contractActivity.setBrandService(getBrandService());
    }

    @Override
    public void injectCardActivationActivity(@NotNull CardActivationActivity cardActivationActivity) {
        // The card repository is new for each injection and sits over the shared open informer
        // repository, user preferences and user repository.
        cardActivationActivity.setViewModel(new CardActivationControllerImpl(new CardRepositoryImpl(getOpenInformerRepository(), getUserPreferences(), getUserRepository()),
                getSchedulerProvider(), getUserPreferences()));
        cardActivationActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectInvoiceActivity(@NotNull InvoiceActivity invoiceActivity) {
        // Here the subscription set is given before the view model.
        invoiceActivity.setSubscriptions(appModule.createCompositeSubscription());
        invoiceActivity.setViewModel(new InvoiceListViewModel(getOpenInformerService(), getAnalyticsService(), getSchedulerProvider(), appModule.getContext()));
        // The invoice screen's settings setter receives the scheduler provider.
        invoiceActivity.setSettings(getSchedulerProvider());
    }

    @Override
    public void injectFilterPlugTypeActivity(@NotNull FilterPlugTypeActivity filterPlugTypeActivity) {
        // Each filter screen gets its own FilterViewModelImpl over the one cached filter
        // controller, so a change made on any of them lands in the same controller.
        filterPlugTypeActivity.setViewModel(new FilterViewModelImpl(getSchedulerProvider(), getFilterController(), getAnalyticsService()));
        filterPlugTypeActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectFilterActivity(@NotNull FilterActivity filterActivity) {
        filterActivity.setViewModel(new FilterViewModelImpl(getSchedulerProvider(), getFilterController(), getAnalyticsService()));
        filterActivity.setSubscriptions(appModule.createCompositeSubscription());
        filterActivity.setBrandService(getBrandService());
        // DisplayFormatter takes no inputs and is made new for each target that needs one.
        filterActivity.setFormattingUtils(new DisplayFormatter());
    }

    @Override
    public void injectFilterWalkingDistanceActivity(@NotNull FilterWalkingDistanceActivity filterWalkingDistanceActivity) {
        filterWalkingDistanceActivity.setViewModel(new FilterViewModelImpl(getSchedulerProvider(), getFilterController(), getAnalyticsService()));
        filterWalkingDistanceActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectFilterChargingSpeedActivity(@NotNull FilterChargingSpeedActivity filterChargingSpeedActivity) {
        filterChargingSpeedActivity.setViewModel(new FilterViewModelImpl(getSchedulerProvider(), getFilterController(), getAnalyticsService()));
        filterChargingSpeedActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectFilterAccessActivity(@NotNull FilterAccessActivity filterAccessActivity) {
        filterAccessActivity.setViewModel(new FilterViewModelImpl(getSchedulerProvider(), getFilterController(), getAnalyticsService()));
        filterAccessActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectFilterOtherActivity(@NotNull FilterOtherActivity filterOtherActivity) {
        filterOtherActivity.setViewModel(new FilterViewModelImpl(getSchedulerProvider(), getFilterController(), getAnalyticsService()));
        filterOtherActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectFilterAmenitiesActivity(@NotNull FilterAmenitiesActivity filterAmenitiesActivity) {
        filterAmenitiesActivity.setViewModel(new FilterViewModelImpl(getSchedulerProvider(), getFilterController(), getAnalyticsService()));
        filterAmenitiesActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectFilterFillingStationTypeActivity(@NotNull FilterFillingStationTypeActivity filterFillingStationTypeActivity) {
        filterFillingStationTypeActivity.setViewModel(new FilterViewModelImpl(getSchedulerProvider(), getFilterController(), getAnalyticsService()));
        filterFillingStationTypeActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectChargingRecordActivity(@NotNull ChargingRecordActivity chargingRecordActivity) {
        // The view model and the screen each get their own DisplayFormatter.
        chargingRecordActivity.setViewModel(new ChargingRecordViewModel(getOpenInformerService(), getSchedulerProvider(), new DisplayFormatter(), getAnalyticsService(),
                getContentVisibility(), getBrandService()));
        chargingRecordActivity.setBrandService(getBrandService());
        chargingRecordActivity.setFormattingUtils(new DisplayFormatter());
        chargingRecordActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectSplashActivity(@NotNull SplashActivity splashActivity) {
        // Splash uses the shared authentication facade, which carries the OEM sign-in state loaded
        // from the encrypted preferences.
        splashActivity.setUserAuthService(getAuthenticationFacade());
        splashActivity.setAnnouncementService(getNavigationSettings());
        splashActivity.setAnalyticsService(getAnalyticsService());
    }

    @Override
    public void injectChargingActivity(@NotNull ChargingActivity chargingActivity) {
        // The shared remote charging service, the same instance the charge point screen and
        // adapter hold.
        chargingActivity.setViewModel(new ChargingPresenter(getRemoteChargingService(), getSchedulerProvider()));
        chargingActivity.setSubscriptions(appModule.createCompositeSubscription());
        chargingActivity.setSchedulerProvider(getSchedulerProvider());
    }

    @Override
    public void injectSettingsActivity(@NotNull SettingsActivity settingsActivity) {
        // The support call service goes into the presenter and also straight to the screen below.
        settingsActivity.setViewModel(new SettingsPresenterImpl(getAuthenticationFacade(),
                getContentVisibility(),
                getTokenStore(), getAnalyticsService(), getSchedulerProvider()));
        settingsActivity.setTelephoneService(getTokenStore());
        settingsActivity.setSubscriptions(appModule.createCompositeSubscription());
        settingsActivity.setUserPrefsService(getUserPreferences());
        settingsActivity.setBuildConfigService(getBuildConfigService());
        // The settings screen gets the build config and brand services directly as well as through
        // its presenter's inputs.
        settingsActivity.setBrandService(getBrandService());
    }

    @Override
    public void injectSearchActivity(@NotNull SearchActivity searchActivity) {
        // Takes both search histories, points of interest and routes.
        searchActivity.setViewModel(new SearchPresenter(getSchedulerProvider(), getPoiSearchItems(), getRouteSearchItems()));
        searchActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectLegalActivity(@NotNull LegalActivity legalActivity) {
        // The legal screen's repository setter receives the scheduler provider.
        legalActivity.setRepository(getSchedulerProvider());
        legalActivity.setViewModel(new LegalPresenter(getOpenInformerService(), getSchedulerProvider(), appModule.getContext()));
        legalActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectUsageDataActivity(@NotNull UsageDataActivity usageDataActivity) {
        // This screen gets no subscription set; its view model is built from analytics alone.
        usageDataActivity.setViewModel(new UsageDataStoreImpl(getAnalyticsService()));
    }

    @Override
    public void injectOwnRatingsActivity(@NotNull OwnRatingsActivity ownRatingsActivity) {
        // Each injection gets new rating APIs through getRatingService, alongside the cached pool
        // query service.
        ownRatingsActivity.setViewModel(new OwnRatingsPresenterImpl(getRatingService(), getPoolQueryService(), getAnalyticsService(), getSchedulerProvider()));
        ownRatingsActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectMapLegendActivity(@NotNull MapLegendActivity mapLegendActivity) {
        mapLegendActivity.setBrandService(getBrandService());
    }

    @Override
    public void injectDebugSettingsActivity(@NotNull DebugSettingsActivity debugSettingsActivity) {
        // The debug screen gets the cached tracking, announcement, car, dongle and pool services,
        // so changes made here act on the instances the rest of the app holds.
        debugSettingsActivity.setDebugSettingsService(getTrackingSettings());
        debugSettingsActivity.setAnnouncementService(getNavigationSettings());
        debugSettingsActivity.setUserCarService(getSelectedCarStore());
        debugSettingsActivity.setDongleService(getDongleTelemetryApi());
        debugSettingsActivity.setPoolService(getPoolQueryService());
    }

    @Override
    public void injectChargePointSelectionActivity(@NotNull ChargePointSelectionActivity chargePointSelectionActivity) {
        // New presenter over the shared station repository and remote charging service.
        chargePointSelectionActivity.setViewmodel(new ChargePointSelectionPresenter(getStationRepository(), getRemoteChargingService(), getSchedulerProvider()));
        chargePointSelectionActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectCarMakeSelectionActivity(@NotNull CarMakeSelectionActivity carMakeSelectionActivity) {
        // Built over the trip planning repository and the shared selected car store.
        carMakeSelectionActivity.setViewModel(new CarMakeSelectionPresenterImpl(getRouteRepository(), getSelectedCarStore(), getSchedulerProvider()));
        carMakeSelectionActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectCarProductSelectionActivity(@NotNull CarProductSelectionActivity carProductSelectionActivity) {
        // The product selection presenter takes only the shared selected car store.
        carProductSelectionActivity.setPresenter(new ProductSelectionPresenter(getSelectedCarStore()));
    }

    @Override
    public void injectLoginActivity(@NotNull LoginActivity loginActivity) {
        // Shares the user repository and authentication facade with the rest of the app;
        // LoginActivity is also the completion target of the OEM sign-in built in
        // getOemAuthenticationService.
        loginActivity.setViewModel(new LoginPresenterImpl(getUserRepository(), getSchedulerProvider(), getBrandService(), getAuthenticationFacade()));
        loginActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectMyVehicleActivity(@NotNull MyVehicleActivity myVehicleActivity) {
        // A new CarImageLoader for each injection.
        myVehicleActivity.setVehicleUtils(new CarImageLoader());
        myVehicleActivity.setFormattingUtils(new DisplayFormatter());
        myVehicleActivity.setViewModel(new MyVehiclePresenterImpl(getRouteRepository(), getSelectedCarStore(), getDongleTelemetryApi(), getSchedulerProvider()));
        myVehicleActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectPoolRatingActivity(@NotNull PoolRatingActivity poolRatingActivity) {
        // Each injection builds new rating APIs through getRatingService.
        poolRatingActivity.setViewModel(new PoolRatingPresenterImpl(getRatingService(), getAnalyticsService(), getSchedulerProvider()));
        poolRatingActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectPoolRatingEditActivity(@NotNull PoolRatingEditActivity poolRatingEditActivity) {
        poolRatingEditActivity.setViewModel(new PoolRatingEditPresenterImpl(getRatingService(), getAnalyticsService(), getSchedulerProvider()));
        poolRatingEditActivity.setFormattingUtils(new DisplayFormatter());
        poolRatingEditActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectWelcomeActivity(@NotNull WelcomeActivity welcomeActivity) {
        // The welcome screen's callbacks wrap the shared navigation settings.
        welcomeActivity.setViewModel(new AnnouncementWelcomeCallbacks(getNavigationSettings()));
    }

    @Override
    public void injectPrivacyNoteActivity(@NotNull PrivacyNoteActivity privacyNoteActivity) {
        // Privacy note and splash both take the same navigation settings as their announcement
        // service.
        privacyNoteActivity.setAnalyticsService(getAnalyticsService());
        privacyNoteActivity.setAnnouncementService(getNavigationSettings());
    }

    @Override
    public void injectQRReaderActivity(@NotNull QRReaderActivity qrReaderActivity) {
        // A new helper from the module for each injection.
        qrReaderActivity.setHapticFeedbackGenerator(appModule.createHelper(appModule.getContext()));
    }

    @Override
    public void injectRouteSearchActivity(@NotNull RouteSearchActivity routeSearchActivity) {
        // Shares the routing service, location service and both search histories with the other
        // screens.
        routeSearchActivity.setViewModel(new RouteSearchPresenterImpl(getSchedulerProvider(), getRoutingService(), getLocationProviderService(), getPoiSearchItems(), getRouteSearchItems()));
        routeSearchActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectTripPlannerActivity(@NotNull TripPlannerActivity tripPlannerActivity) {
        // The presenter joins trip planning, stations and the shared map service; the screen also
        // gets the launcher, support call and announcement services below.
        tripPlannerActivity.setViewModel(new TripPlannerPresenter(getSchedulerProvider(), getRouteRepository(), getStationRepository(), getMapService(),
                getTripPlannerMapService(), getFilterController(), getSelectedCarStore(), getAnalyticsService()));
        tripPlannerActivity.setSubscriptions(appModule.createCompositeSubscription());
        tripPlannerActivity.setNavigationAppLauncher(getNavigationAppLauncher());
        tripPlannerActivity.setTelephoneService(getTokenStore());
        tripPlannerActivity.setAnalyticsService(getAnalyticsService());
        tripPlannerActivity.setAnnouncementService(getNavigationSettings());
    }

    @Override
    public void injectTripPlannerSettingsActivity(@NotNull TripPlannerSettingsActivity tripPlannerSettingsActivity) {
        // Nine inputs, all cached services, including dongle telemetry and the selected car store.
        tripPlannerSettingsActivity.setViewModel(new TripPlannerSettingsPresenter2(getSchedulerProvider(), getLocationProviderService(), getRouteRepository(), getRouteSearchItems(),
                getFilterController(), getBrandService(), getAnalyticsService(), getDongleTelemetryApi(), getSelectedCarStore()));
        tripPlannerSettingsActivity.setSubscriptions(appModule.createCompositeSubscription());
        tripPlannerSettingsActivity.setFormattingUtils(new DisplayFormatter());
    }

    @Override
    public void injectAddAmenityBreakActivity(@NotNull AddAmenityBreakActivity addAmenityBreakActivity) {
        // The module's app helper is asked for on each injection.
        addAmenityBreakActivity.setViewModel(new AddAmenityBreakPresenter(getSchedulerProvider(), new DisplayFormatter(), appModule.getAppHelper(), getAnalyticsService()));
        addAmenityBreakActivity.setFormattingUtils(new DisplayFormatter());
        addAmenityBreakActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectNavigationAppLauncher(@NotNull NavigationAppLauncher navigationAppLauncher) {
        // Sets only the analytics field on a launcher passed in by its caller.
        navigationAppLauncher.analyticsService = getAnalyticsService();
    }

    @Override
    public void injectPoiSearchAdapter(@NotNull POISearchAdapter poiSearchAdapter) {
        // The adapter's fields are set through POISearchAdapterInjector rather than its own
        // setters.
        POISearchAdapterInjector.injectAnalyticsService(poiSearchAdapter, getAnalyticsService());
        POISearchAdapterInjector.injectPlacesService(poiSearchAdapter, getPlacesService());
        POISearchAdapterInjector.injectSchedulerProvider(poiSearchAdapter, getSchedulerProvider());
    }

    @Override
    public void injectStationDetailsFragment(@NotNull StationDetailsFragment stationDetailsFragment) {
        // Members go through StationDetailsFragmentInjector; the favorites presenter is new, while
        // the favorites and map services are the shared ones.
        StationDetailsFragmentInjector.setViewModel(stationDetailsFragment, new FavoriteStationsPresenter(getSchedulerProvider(), getFavoriteStations(), getMapService()));
        StationDetailsFragmentInjector.setSubscriptions(stationDetailsFragment, appModule.createCompositeSubscription());
        StationDetailsFragmentInjector.setNavigationAppLauncher(stationDetailsFragment, getNavigationAppLauncher());
        StationDetailsFragmentInjector.setLocationProviderService(stationDetailsFragment, getLocationProviderService());
        StationDetailsFragmentInjector.setBrandService(stationDetailsFragment, getBrandService());
    }

    @Override
    public void injectSearchDetailsFragment(@NotNull SearchDetailsFragment searchDetailsFragment) {
        // Fields are set directly on the fragment.
        searchDetailsFragment.viewModel = new NearbyStationsPresenter(getSchedulerProvider(), getMapService(), getStationRepository(), getPoiSearchItems(), getAnalyticsService());
        searchDetailsFragment.subscriptions = appModule.createCompositeSubscription();
        searchDetailsFragment.locationProviderService = getLocationProviderService();
        searchDetailsFragment.analyticsService = getAnalyticsService();
        searchDetailsFragment.brandService = getBrandService();
    }

    @Override
    public void injectPoolDetailsFragment(@NotNull PoolDetailsFragment poolDetailsFragment) {
        // The presenter takes fourteen inputs; the TariffPriceProvider and the rating service are
        // built new for it, and the rest are cached services.
        PoolDetailsInjector.injectViewModel(poolDetailsFragment, new PoolDetailsPresenter(getAuthenticationFacade(), getContentVisibility(),
                new TariffPriceProvider(getOpenInformerRepository(), getUserPreferences(), getUserRepository()), getSchedulerProvider(), getTokenStore(),
                getAnalyticsService(), getRatingService(), getBrandService(), getRouteRepository(), getPoiSearchItems(), getFilterController(),
                getMapService(), getTripPlannerMapService(), getFavoriteStations()));
        PoolDetailsInjector.injectSubscriptions(poolDetailsFragment, appModule.createCompositeSubscription());
        PoolDetailsInjector.injectAnalyticsService(poolDetailsFragment, getAnalyticsService());
        PoolDetailsInjector.injectNavigationAppLauncher(poolDetailsFragment, getNavigationAppLauncher());
        PoolDetailsInjector.injectLocationProviderService(poolDetailsFragment, getLocationProviderService());
        PoolDetailsInjector.injectBrandService(poolDetailsFragment, getBrandService());
        // A separate BrandAppLauncher from the one inside the cached navigation app launcher,
        // though both use the same brand service.
        PoolDetailsInjector.injectAppLauncher(poolDetailsFragment, new BrandAppLauncher(getBrandService()));
    }

    @Override
    public void injectFavoriteStationsFragment(@NotNull FavoriteStationsFragment favoriteStationsFragment) {
        // Fields are set directly on the fragment; the helper comes new from the module.
        favoriteStationsFragment.hapticFeedbackGenerator = appModule.createHelper(appModule.getContext());
        favoriteStationsFragment.viewModel = new FavoriteStationsStore(getFavoriteStations(), getSchedulerProvider(), getFilterController(),
                getMapService(), getAnalyticsService());
        favoriteStationsFragment.compositeSubscription = appModule.createCompositeSubscription();
    }

    @Override
    public void injectERouteFragment(@NotNull ERouteFragment eRouteFragment) {
        // A new stops model over the shared route stop editor and map service.
        eRouteFragment.viewModel = new ERouteStopsModel(getSchedulerProvider(), getRouteStopEditor(),
                getMapService(), getAnalyticsService());
        eRouteFragment.subscriptions = appModule.createCompositeSubscription();
        eRouteFragment.navigationAppLauncher = getNavigationAppLauncher();
    }

    @Override
    public void injectRoutingProposalFragment(@NotNull RoutingProposalFragment routingProposalFragment) {
        routingProposalFragment.viewModel = new RoutingViewModelImpl(getSchedulerProvider(), getRouteRepository(), getFilterController());
        // The fragment's resource resolver field gets the cached navigation app launcher.
        routingProposalFragment.resourceResolver = getNavigationAppLauncher();
        routingProposalFragment.formattingUtils = new DisplayFormatter();
        routingProposalFragment.analyticsService = getAnalyticsService();
        routingProposalFragment.subscriptions = appModule.createCompositeSubscription();
    }

    @Override
    public void injectWelcomeFragment(@NotNull WelcomeFragment welcomeFragment) {
        // Only the brand service is injected.
        welcomeFragment.brandService = getBrandService();
    }

    @Override
    public void injectWelcomePagerAdapter(@NotNull WelcomePagerAdapter welcomePagerAdapter) {
        welcomePagerAdapter.brandService = getBrandService();
    }

    @Override
    public void injectFavoriteListAdapter(@NotNull FavoriteListAdapter favoriteListAdapter) {
        favoriteListAdapter.setLocationProviderService(getLocationProviderService());
        favoriteListAdapter.setFillingStationService(getStationRepository());
        favoriteListAdapter.setSchedulerProvider(getSchedulerProvider());
        // The favorites list shares the location, station and filter services with the map.
        favoriteListAdapter.setFilterService(getFilterController());
    }

    @Override
    public void injectChargingRecordContractListAdapter(@NotNull ContractListAdapter chargingRecordContractListAdapter) {
        // Two adapters share the ContractListAdapter name in different packages; this one is the
        // charging record list, and the next method fills the switch contract list.
        chargingRecordContractListAdapter.brandService = getBrandService();
    }

    @Override
    public void injectSwitchContractListAdapter(@NotNull com.torvatec.chargenow.presentation.views.billing.switchcontract.ContractListAdapter switchContractListAdapter) {
        switchContractListAdapter.brandService = getBrandService();
    }

    @Override
    public void injectStationListFragment(@NotNull StationListFragment stationListFragment) {
        // A new gas station use case per fragment over the shared map service and station
        // repository.
        stationListFragment.viewModel = new GasStationUseCaseImpl(getMapService(), getStationRepository(), getSchedulerProvider(), getAnalyticsService());
        stationListFragment.compositeSubscription = appModule.createCompositeSubscription();
    }

    @Override
    public void injectStationListAdapter(@NotNull StationListAdapter stationListAdapter) {
        stationListAdapter.locationProviderService = getLocationProviderService();
    }

    @Override
    public void injectMapStyleControls(@NotNull MapStyleControls mapStyleControls) {
        mapStyleControls.setAnalyticsService(getAnalyticsService());
    }

    @Override
    public void injectChargePointAdapter(@NotNull ChargePointAdapter chargePointAdapter) {
        // Shares the remote charging service with the charging screens and gets the user
        // preferences as its charging settings.
        chargePointAdapter.remoteChargingService = getRemoteChargingService();
        chargePointAdapter.schedulerProvider = getSchedulerProvider();
        chargePointAdapter.chargingSettings = getUserPreferences();
    }

    @Override
    public void injectConnectDongleActivity(@NotNull ConnectDongleActivity connectDongleActivity) {
        connectDongleActivity.setFormattingUtils(new DisplayFormatter());
        // A new presenter over the shared dongle telemetry service.
        connectDongleActivity.setViewModel(new ConnectDonglePresenter(getDongleTelemetryApi(), getSchedulerProvider()));
        connectDongleActivity.setSubscriptions(appModule.createCompositeSubscription());
    }

    @Override
    public void injectBarcodeReaderActivity(@NotNull BarcodeReaderActivity barcodeReaderActivity) {
        barcodeReaderActivity.setHapticFeedbackGenerator(appModule.createHelper(appModule.getContext()));
    }

    @Override
    public void injectMapboxNavigationActivity(@NotNull MapboxNavigationActivity mapboxNavigationActivity) {
        // A new LocationModule is made on each injection, so the replayer, replay engine and
        // location engine below belong to this one screen and are never cached.
        LocationModule module = new LocationModule();
        com.mapbox.navigation.core.replay.MapboxReplayer replayer = module.provideReplayer();
        // The replay engine is built on the replayer, and the same pair reaches both the location
        // engine and the navigator.
        com.mapbox.navigation.core.replay.ReplayLocationEngine replayEngine = module.provideReplayLocationEngine(replayer);
        // Wraps the replay engine with the shared permission status and a new engine request.
        DataService replayLocations = module.provideLocationEngine(getLocationPermissionStatus(), module.provideLocationEngineRequest(), replayEngine);
        // The navigator gets the replay objects made above together with shared services such as
        // trip planning, dongle telemetry and the fused location service.
        MapboxTripNavigator navigator = new MapboxTripNavigator(appModule.getContext(), getAbrpServiceApi(), getLocationPermissionStatus(),
                getTrackingSettings(), replayer, replayEngine, getRouteRepository(), getSchedulerProvider(),
                getLocationProviderService(), getDongleTelemetryApi(), replayLocations);
        // The model setter receives the permission status.
        NavigationActivityBinder.setModel(mapboxNavigationActivity, getLocationPermissionStatus());
        NavigationActivityBinder.setSubscriptions(mapboxNavigationActivity, appModule.createCompositeSubscription());
        // The view model gets the same navigator and replay location source that were built above,
        // so both work on one location source.
        NavigationActivityBinder.setView(mapboxNavigationActivity, new NavigationViewModel(navigator, new MapboxRouteMapRenderer(),
                getStationRepository(), getSchedulerProvider(), getLocationProviderService(), replayLocations,
                getDongleTelemetryApi(), getTrackingSettings()));
    }

    @Override
    public void injectDialog(@NotNull BaseDialog dialog) {
        // It has no injected members.
    }

    @Override
    public void injectFeatureAnnouncementDialog(@NotNull FeatureAnnouncementDialog featureAnnouncementDialog) {
        // A new FeatureAnnouncements over the plain preferences; the map view model builds its own
        // over the same preferences.
        featureAnnouncementDialog.setViewModel(new FeatureAnnouncements(getPreferences()));
    }

    @Override
    public void injectCarSelectionSectionView(@NotNull CarSelectionSectionView carSelectionSectionView) {
        carSelectionSectionView.setVehicleUtils(new CarImageLoader());
        // A new presenter per view over the shared car and dongle services.
        carSelectionSectionView.setViewModel(new VehiclePresenterImpl(getSelectedCarStore(), getDongleTelemetryApi(), getSchedulerProvider()));
        carSelectionSectionView.setSubscriptions(appModule.createCompositeSubscription());
    }
}
