package com.torvatec.chargenow.presentation.customviews.dialogs.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.digitalchargingsolutions.chargenow.mini.R

/** Shows once how a searched place is added to the route as a waypoint; a tap closes it. */
class WaypointOnboardingDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.waypoint_onboarding_tooltip, container, false).apply {
                setOnClickListener { dismiss() }
            }
}
