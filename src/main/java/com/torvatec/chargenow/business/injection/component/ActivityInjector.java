/*
 * Declares the entry points through which dependencies reach objects that already exist. Each
 * method takes one constructed instance and returns nothing, so an implementation can only act on
 * that instance in place. The instance may be an activity, fragment, list adapter, dialog, custom
 * view, receiver, launcher or the application object. No method creates or returns its target.
 * Anything an implementation sets on the passed object is available only after the call returns. A
 * caller therefore has to invoke the matching method before the target reads those members.
 */
package com.torvatec.chargenow.business.injection.component;

import com.torvatec.chargenow.App;
import com.torvatec.chargenow.business.receiver.AppChooserReceiver;
import com.torvatec.chargenow.app.config.NavigationAppLauncher;
import com.torvatec.chargenow.presentation.customviews.CarSelectionSectionView;
import com.torvatec.chargenow.presentation.customviews.dialogs.featureannouncement.FeatureAnnouncementDialog;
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
import com.torvatec.chargenow.presentation.views.rating.ownratings.OwnRatingsActivity;
import com.torvatec.chargenow.presentation.views.rating.poolrating.PoolRatingActivity;
import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditActivity;
import com.torvatec.chargenow.presentation.views.search.poisearch.POISearchActivity;
import com.torvatec.chargenow.presentation.views.search.poisearch.POISearchAdapter;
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
import com.torvatec.chargenow.station.service.StationListAdapter;
import com.torvatec.chargenow.station.service.StationListFragment;
import com.torvatec.chargenow.search.details.SearchDetailsFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The targets are not only activities: the application object, a receiver, fragments, adapters,
 * dialogs and a custom view are accepted too. Every method has its own name and there are no
 * overloads, so the caller chooses by method name and the compiler never has to pick between
 * inject methods for one argument.
 */
public interface ActivityInjector {

    /**
     * Every parameter carries the JetBrains NotNull annotation, which documents the rule and lets
     * tools flag a null argument. The annotation by itself adds no check when the program runs.
     */
    void injectApp(@NotNull App app);

    /**
     * This is a business-layer target with no screen, and like the others it is passed in already
     * constructed.
     */
    void injectAppChooserReceiver(@NotNull AppChooserReceiver appChooserReceiver);

    void injectStopListAdapter(@NotNull StopListAdapter stopListAdapter);

    /**
     * The parameter has the same name as the one in injectFilterWalkingDistanceActivity, but its
     * declared type is the trip-planner class. The type, not the parameter name, decides which
     * object each of the two methods accepts.
     */
    void injectFilterWalkingDistanceForAmenityBreakActivity(@NotNull FilterWalkingDistanceForAmenityBreakActivity filterWalkingDistanceActivity);

    /**
     * The parameter has exactly the same name as its type. Inside an implementation the simple
     * name therefore means the parameter wherever a variable is allowed, and static members of the
     * class must be reached through the qualified name.
     */
    void injectPOISearchActivity(@NotNull POISearchActivity POISearchActivity);

    void injectMapActivity(@NotNull MapActivity mapActivity);

    void injectChargingRFIDActivity(@NotNull ChargingRFIDActivity chargingRFIDActivity);

    void injectSwitchContractActivity(@NotNull SwitchContractActivity switchContractActivity);

    void injectPromoCodeActivity(@NotNull PromoCodeActivity promoCodeActivity);

    void injectContractActivity(@NotNull ContractActivity contractActivity);

    void injectCardActivationActivity(@NotNull CardActivationActivity cardActivationActivity);

    void injectInvoiceActivity(@NotNull InvoiceActivity invoiceActivity);

    void injectFilterPlugTypeActivity(@NotNull FilterPlugTypeActivity filterPlugTypeActivity);

    void injectFilterActivity(@NotNull FilterActivity filterActivity);

    void injectFilterWalkingDistanceActivity(@NotNull FilterWalkingDistanceActivity filterWalkingDistanceActivity);

    void injectFilterChargingSpeedActivity(@NotNull FilterChargingSpeedActivity filterChargingSpeedActivity);

    void injectFilterAccessActivity(@NotNull FilterAccessActivity filterAccessActivity);

    void injectFilterOtherActivity(@NotNull FilterOtherActivity filterOtherActivity);

    void injectFilterAmenitiesActivity(@NotNull FilterAmenitiesActivity filterAmenitiesActivity);

    void injectFilterFillingStationTypeActivity(@NotNull FilterFillingStationTypeActivity filterFillingStationTypeActivity);

    void injectChargingRecordActivity(@NotNull ChargingRecordActivity chargingRecordActivity);

    void injectSplashActivity(@NotNull SplashActivity splashActivity);

    void injectChargingActivity(@NotNull ChargingActivity chargingActivity);

    void injectSettingsActivity(@NotNull SettingsActivity settingsActivity);

    void injectSearchActivity(@NotNull SearchActivity searchActivity);

    void injectLegalActivity(@NotNull LegalActivity legalActivity);

    void injectUsageDataActivity(@NotNull UsageDataActivity usageDataActivity);

    void injectOwnRatingsActivity(@NotNull OwnRatingsActivity ownRatingsActivity);

    void injectMapLegendActivity(@NotNull MapLegendActivity mapLegendActivity);

    void injectDebugSettingsActivity(@NotNull DebugSettingsActivity debugSettingsActivity);

    void injectChargePointSelectionActivity(@NotNull ChargePointSelectionActivity chargePointSelectionActivity);

    void injectCarMakeSelectionActivity(@NotNull CarMakeSelectionActivity carMakeSelectionActivity);

    void injectCarProductSelectionActivity(@NotNull CarProductSelectionActivity carProductSelectionActivity);

    void injectLoginActivity(@NotNull LoginActivity loginActivity);

    void injectMyVehicleActivity(@NotNull MyVehicleActivity myVehicleActivity);

    void injectPoolRatingActivity(@NotNull PoolRatingActivity poolRatingActivity);

    void injectPoolRatingEditActivity(@NotNull PoolRatingEditActivity poolRatingEditActivity);

    void injectWelcomeActivity(@NotNull WelcomeActivity welcomeActivity);

    void injectPrivacyNoteActivity(@NotNull PrivacyNoteActivity privacyNoteActivity);

    void injectQRReaderActivity(@NotNull QRReaderActivity qrReaderActivity);

    void injectRouteSearchActivity(@NotNull RouteSearchActivity routeSearchActivity);

    void injectTripPlannerActivity(@NotNull TripPlannerActivity tripPlannerActivity);

    void injectTripPlannerSettingsActivity(@NotNull TripPlannerSettingsActivity tripPlannerSettingsActivity);

    void injectAddAmenityBreakActivity(@NotNull AddAmenityBreakActivity addAmenityBreakActivity);

    /**
     * NavigationAppLauncher comes from the app config package rather than the presentation layer,
     * yet it reaches its dependencies through the same interface as the screens.
     */
    void injectNavigationAppLauncher(@NotNull NavigationAppLauncher navigationAppLauncher);

    /**
     * This method spells the acronym "Poi", while injectPOISearchActivity spells it "POI". Callers
     * must use the exact spelling of each name.
     */
    void injectPoiSearchAdapter(@NotNull POISearchAdapter poiSearchAdapter);

    /**
     * The fragment targets from here on come from several packages, including favorites, pool
     * details, search details, route stops and the welcome pager. Each is accepted only by its own
     * method.
     */
    void injectStationDetailsFragment(@NotNull StationDetailsFragment stationDetailsFragment);

    void injectSearchDetailsFragment(@NotNull SearchDetailsFragment searchDetailsFragment);

    void injectPoolDetailsFragment(@NotNull PoolDetailsFragment poolDetailsFragment);

    void injectFavoriteStationsFragment(@NotNull FavoriteStationsFragment favoriteStationsFragment);

    void injectERouteFragment(@NotNull ERouteFragment eRouteFragment);

    void injectRoutingProposalFragment(@NotNull RoutingProposalFragment routingProposalFragment);

    void injectWelcomeFragment(@NotNull WelcomeFragment welcomeFragment);

    void injectWelcomePagerAdapter(@NotNull WelcomePagerAdapter welcomePagerAdapter);

    void injectFavoriteListAdapter(@NotNull FavoriteListAdapter favoriteListAdapter);

    /**
     * Two types share the simple name ContractListAdapter. The charging-record one is imported, so
     * the simple name in this parameter resolves to it.
     */
    void injectChargingRecordContractListAdapter(@NotNull ContractListAdapter chargingRecordContractListAdapter);

    /**
     * The switch-contract ContractListAdapter is written fully qualified. Importing it next to the
     * charging-record adapter would make the simple name ambiguous, which Java rejects at compile
     * time.
     */
    void injectSwitchContractListAdapter(@NotNull com.torvatec.chargenow.presentation.views.billing.switchcontract.ContractListAdapter switchContractListAdapter);

    void injectStationListFragment(@NotNull StationListFragment stationListFragment);

    void injectStationListAdapter(@NotNull StationListAdapter stationListAdapter);

    void injectMapStyleControls(@NotNull MapStyleControls mapStyleControls);

    void injectChargePointAdapter(@NotNull ChargePointAdapter chargePointAdapter);

    void injectConnectDongleActivity(@NotNull ConnectDongleActivity connectDongleActivity);

    void injectBarcodeReaderActivity(@NotNull BarcodeReaderActivity barcodeReaderActivity);

    void injectMapboxNavigationActivity(@NotNull MapboxNavigationActivity mapboxNavigationActivity);

    /**
     * The parameter is declared as the base dialog type, so any subclass instance can be passed.
     * Inside the method, however, the object is seen only as a BaseDialog.
     */
    void injectDialog(@NotNull BaseDialog dialog);

    /**
     * FeatureAnnouncementDialog has its own method. Which of the two methods a caller uses decides
     * the static type the implementation receives.
     */
    void injectFeatureAnnouncementDialog(@NotNull FeatureAnnouncementDialog featureAnnouncementDialog);

    /**
     * The custom view is handled like the screens: the existing view instance is handed over
     * rather than built here.
     */
    void injectCarSelectionSectionView(@NotNull CarSelectionSectionView carSelectionSectionView);
}
