/*
 * Collects the settings for an amenity break (category, break duration, arrival time and walking
 * distance) and returns the resulting AmenitySearch to the caller. Taps and picker results go to
 * the injected viewModel, which emits AddAmenityBreakState values through observeStates, and
 * renderState applies each one to the views. The starting search comes from the launch intent and
 * is passed to the view model in onCreate. States are observed only between onResume and onPause.
 * On SearchSubmitted the walking-distance slider opens with request code 200, and on
 * AmenitySearchLoaded the search is set as the result and the activity finishes.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.exhaustive
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.torvatec.chargenow.tripplanning.AmenitySearch
import com.torvatec.chargenow.presentation.customviews.SettingsTextSectionView
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary
import com.torvatec.chargenow.presentation.customviews.filter.FilterGroupItemView
import com.torvatec.chargenow.presentation.customviews.input.ArrivalTimePickerView
import com.torvatec.chargenow.presentation.customviews.input.DurationPickerView
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.torvatec.chargenow.presentation.views.tripplanner.FilterWalkingDistanceForAmenityBreakActivity
import com.digitalchargingsolutions.chargenow.mini.R
import javax.inject.Inject
import org.threeten.bp.Duration
import rx.subscriptions.CompositeSubscription

class AddAmenityBreakActivity : AppCompatActivity() {

    /**
     * Receives every user action wired in setupListeners and produces the states drawn by
     * renderState; it must be injected before loadInitialSearch uses it.
     */
    @Inject
    lateinit var viewModel: AddAmenityBreakContract

    @Inject
    lateinit var formattingUtils: QuantityFormatter

    /**
     * Holds the state subscription; it is emptied in onPause and refilled in onResume, so
     * renderState runs only while the activity is resumed.
     */
    @Inject
    lateinit var subscriptions: CompositeSubscription

    /**
     * highlightAmenity swaps these drawables so one category shows as checked and the rest as
     * unchecked.
     */
    private val checkboxInactiveRes = R.drawable.ic_contract_checkbox_inactive
    private val checkboxActiveRes = R.drawable.ic_contract_checkbox_active

    companion object {
        /**
         * amenitySearch may be null; the same key is read in loadInitialSearch and reused for the
         * result in returnSearchResult.
         */
        fun createIntent(context: Context, amenitySearch: AmenitySearch?): Intent {
            return Intent(context, AddAmenityBreakActivity::class.java).apply {
                putExtra("AMENITY_SEARCH_KEY", amenitySearch)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_amenity_break)

        // Injection comes before loadInitialSearch and setupListeners, because both call
        // viewModel.
        DaggerInjector.getInstance().appComponent.injectAddAmenityBreakActivity(this)

        loadInitialSearch()
        setupListeners()
    }

    override fun onPause() {
        // clear unsubscribes but keeps the composite usable, so the next onResume can add a fresh
        // subscription to it.
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        subscribeToState()
        findViewById<ArrivalTimePickerView>(R.id.arrival_time_picker_view).apply {
            setup24HourView()
        }
    }

    private fun subscribeToState() {
        // The error handler is empty, so an error ends the stream silently and nothing more is
        // rendered until the next onResume subscribes again.
        subscriptions.addAll(
            viewModel.observeStates()
                .subscribe(
                    { renderState(it) },
                    { }
                )
        )
    }

    private fun loadInitialSearch() {
        val intent = intent
        // Null when the caller passed null to createIntent; the view model receives it unchanged.
        val initialSearch = intent.getParcelableExtra<AmenitySearch?>("AMENITY_SEARCH_KEY")
        viewModel.initAmenitySearch(initialSearch)
    }

    private fun returnSearchResult(amenitySearch: AmenitySearch) {
        val resultData = Intent()
        resultData.putExtra("AMENITY_SEARCH_KEY", amenitySearch)
        setResult(RESULT_OK, resultData)
        // finish runs right after setResult, so the caller gets the search back in its own
        // onActivityResult.
        finish()
    }

    private fun renderState(state: AddAmenityBreakState) {
        // The when is used as an expression through exhaustive, so every state subtype must have a
        // branch here.
        when (state) {
            is AddAmenityBreakState.AmenitySearchLoaded -> returnSearchResult(state.amenitySearch)
            is AddAmenityBreakState.ArrivalAtState -> showAtTimeArrival(state.hours, state.minutes, state.text)
            is AddAmenityBreakState.ArrivalAfterState -> showAfterDurationArrival(state.hours, state.minutes, state.text)
            is AddAmenityBreakState.DurationChanged -> showDuration(state.duration)
            is AddAmenityBreakState.CategoryChanged -> highlightAmenity(state.category)
            is AddAmenityBreakState.WalkingDistanceChanged -> showWalkingDistance(state.walkingDistance)
            is AddAmenityBreakState.SearchSubmitted -> startWalkingDistanceScreen(state.walkingDistance)
        }.exhaustive
    }

    private fun startWalkingDistanceScreen(walkingDistance: Int) {
        // The literal 200 must match the request code checked in onActivityResult, or the returned
        // distance is ignored.
        startActivityForResult(FilterWalkingDistanceForAmenityBreakActivity.createIntent(this, walkingDistance), 200)
    }

    private fun showWalkingDistance(walkingDistance: Int) {
        findViewById<FilterGroupItemView>(R.id.filter_walking_distance)
            .setFilterGroupSelectionText(formattingUtils.formatDistance(walkingDistance))
    }

    private fun setupListeners() {
        findViewById<View>(R.id.amenity_restaurant).setOnClickListener {
            viewModel.selectAmenityCategory(AmenityCategory.RESTAURANT)
        }
        findViewById<View>(R.id.amenity_coffee).setOnClickListener {
            viewModel.selectAmenityCategory(AmenityCategory.COFFEE)
        }
        findViewById<View>(R.id.amenity_overnight).setOnClickListener {
            viewModel.selectAmenityCategory(AmenityCategory.OVERNIGHT_STAY)
        }
        findViewById<View>(R.id.amenity_camping).setOnClickListener {
            viewModel.selectAmenityCategory(AmenityCategory.CAMPING)
        }
        findViewById<View>(R.id.amenity_shopping).setOnClickListener {
            viewModel.selectAmenityCategory(AmenityCategory.SHOPPING)
        }
        findViewById<View>(R.id.amenity_sights).setOnClickListener {
            viewModel.selectAmenityCategory(AmenityCategory.SIGHTS)
        }

        findViewById<CustomToolbar>(R.id.customToolbar)
            .setOnLeftButtonClickListener { onBackPressed() }

        // This tap does not open the slider directly; the slider opens only when the view model
        // answers submitBreak with SearchSubmitted.
        findViewById<FilterGroupItemView>(R.id.filter_walking_distance).setOnClickListener {
            viewModel.submitBreak()
        }

        // Opening either picker hides the add button; every close, done and back path for that
        // picker shows it again.
        findViewById<SettingsTextSectionView>(R.id.amenity_break_duration).setOnClickListener {
            findViewById<DurationPickerView>(R.id.duration_picker_view).apply {
                show(findViewById(R.id.add_amenity_break_root_view))
            }
            findViewById<DCSButtonPrimary>(R.id.add_amenity_button).apply {
                visibility = View.GONE
            }
        }

        findViewById<SettingsTextSectionView>(R.id.amenity_break_arrival).setOnClickListener {
            findViewById<ArrivalTimePickerView>(R.id.arrival_time_picker_view).apply {
                show(findViewById(R.id.add_amenity_break_root_view))
            }
            findViewById<DCSButtonPrimary>(R.id.add_amenity_button).apply {
                visibility = View.GONE
            }
        }

        findViewById<DurationPickerView>(R.id.duration_picker_view).setOnCloseClickListener {
            findViewById<DurationPickerView>(R.id.duration_picker_view).apply {
                hide(findViewById(R.id.add_amenity_break_root_view))
            }
            findViewById<DCSButtonPrimary>(R.id.add_amenity_button).apply {
                visibility = View.VISIBLE
            }
        }

        findViewById<DurationPickerView>(R.id.duration_picker_view).setOnDoneClickListener { duration ->
            findViewById<DurationPickerView>(R.id.duration_picker_view).apply {
                hide(findViewById(R.id.add_amenity_break_root_view))
            }
            findViewById<DCSButtonPrimary>(R.id.add_amenity_button).apply {
                visibility = View.VISIBLE
            }
            // The picker's value is narrowed to Int before it goes to the view model.
            viewModel.setDuration(duration.toInt())
        }

        findViewById<ArrivalTimePickerView>(R.id.arrival_time_picker_view)
            .setOnCloseClickListener {
                findViewById<ArrivalTimePickerView>(R.id.arrival_time_picker_view).apply {
                    hide(findViewById(R.id.add_amenity_break_root_view))
                }
                findViewById<DCSButtonPrimary>(R.id.add_amenity_button).apply {
                    visibility = View.VISIBLE
                }
            }

        findViewById<ArrivalTimePickerView>(R.id.arrival_time_picker_view)
            .setOnDoneClickListener { localTime, pickerMode ->
                findViewById<ArrivalTimePickerView>(R.id.arrival_time_picker_view).apply {
                    hide(findViewById(R.id.add_amenity_break_root_view))
                }
                findViewById<DCSButtonPrimary>(R.id.add_amenity_button).apply {
                    visibility = View.VISIBLE
                }
                // The time is sent as seconds since midnight, so 13:30 becomes 48600; the flag is
                // true only in AT_TIME mode and false for AFTER_DURATION.
                viewModel.selectArrivalTime(localTime.toSecondOfDay(), pickerMode == ArrivalTimePickerView.PickerMode.AT_TIME)
            }

        findViewById<DCSButtonPrimary>(R.id.add_amenity_button).setOnClickListener {
            // The outcome comes back as AmenitySearchLoaded, which renderState turns into the
            // returned result.
            viewModel.searchAmenities()
        }
    }

    /**
     * Shares setDuration with the at-time mode; only pickerMode and the caption differ.
     */
    private fun showAfterDurationArrival(hours: Int, minutes: Int, text: String) {
        findViewById<ArrivalTimePickerView>(R.id.arrival_time_picker_view).apply {
            pickerMode = ArrivalTimePickerView.PickerMode.AFTER_DURATION
            setDuration(hours, minutes)
        }
        findViewById<SettingsTextSectionView>(R.id.amenity_break_arrival).optionalText = text
    }

    private fun showAtTimeArrival(hours: Int, minutes: Int, text: String) {
        findViewById<ArrivalTimePickerView>(R.id.arrival_time_picker_view).apply {
            pickerMode = ArrivalTimePickerView.PickerMode.AT_TIME
            setDuration(hours, minutes)
        }
        findViewById<SettingsTextSectionView>(R.id.amenity_break_arrival).optionalText = text
    }

    private fun showDuration(duration: Int) {
        // duration is in seconds: 5400 gives toHours 1 (kept in the value named seconds), and the
        // 1800 seconds left over give toMinutes 30, so the picker shows 1 h 30.
        val durationPeriod = Duration.ofSeconds(duration.toLong())
        val seconds = durationPeriod.toHours()
        findViewById<DurationPickerView>(R.id.duration_picker_view).setDuration(seconds, durationPeriod.minusHours(seconds).toMinutes())
        findViewById<SettingsTextSectionView>(R.id.amenity_break_duration).optionalText = formattingUtils.formatDuration(duration, QuantityFormatter.FormatWidth.SHORT)
    }

    private fun highlightAmenity(category: AmenityCategory) {
        // All six are reset first, so exactly one checkbox is active afterwards.
        listOf(
            findViewById<View>(R.id.amenity_restaurant_radio),
            findViewById<View>(R.id.amenity_coffee_radio),
            findViewById<View>(R.id.amenity_overnight_radio),
            findViewById<View>(R.id.amenity_camping_radio),
            findViewById<View>(R.id.amenity_shopping_radio),
            findViewById<View>(R.id.amenity_sights_radio)
        ).forEach { it.setBackgroundResource(checkboxInactiveRes) }

        // The when result is assigned, so each AmenityCategory value needs a branch here.
        val active = when (category) {
            AmenityCategory.RESTAURANT -> findViewById<View>(R.id.amenity_restaurant_radio)
            AmenityCategory.COFFEE -> findViewById<View>(R.id.amenity_coffee_radio)
            AmenityCategory.OVERNIGHT_STAY -> findViewById<View>(R.id.amenity_overnight_radio)
            AmenityCategory.CAMPING -> findViewById<View>(R.id.amenity_camping_radio)
            AmenityCategory.SHOPPING -> findViewById<View>(R.id.amenity_shopping_radio)
            AmenityCategory.SIGHTS -> findViewById<View>(R.id.amenity_sights_radio)
        }

        active.setBackgroundResource(checkboxActiveRes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results from other request codes, and cancelled results, are ignored.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Only missing data or missing extras skip the update; extras without the key give 0,
            // which is passed on.
            val walkingDistance = data?.extras?.getInt("WALKING_DISTANCE")
            walkingDistance?.let {
                viewModel.setWalkingDistance(it)
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes an open picker, checking the duration picker before the arrival
        // picker; only when neither is visible does it leave the screen, and that path sets no
        // result here.
        if (findViewById<DurationPickerView>(R.id.duration_picker_view).visible) {
            findViewById<DurationPickerView>(R.id.duration_picker_view).apply {
                hide(findViewById<ConstraintLayout>(R.id.add_amenity_break_root_view))
            }
            findViewById<DCSButtonPrimary>(R.id.add_amenity_button).apply {
                visibility = View.VISIBLE
            }
        } else if (findViewById<ArrivalTimePickerView>(R.id.arrival_time_picker_view).visible) {
            findViewById<ArrivalTimePickerView>(R.id.arrival_time_picker_view).apply {
                hide(findViewById<ConstraintLayout>(R.id.add_amenity_break_root_view))
            }
            findViewById<DCSButtonPrimary>(R.id.add_amenity_button).apply {
                visibility = View.VISIBLE
            }
        } else super.onBackPressed()
    }

}
