/*
 * Shows an announcement for one feature, either vehicle setup or dongle connection, chosen by the
 * FeatureType that newInstance stores in the arguments. onCreate sets the dialog style and injects
 * the view model. onViewCreated then reads the type, builds a FeatureAnnouncementModel holding the
 * image, texts and two callbacks, and binds it to the layout. The OK button runs the model's OK
 * callback, which opens the matching activity, and then dismisses; the close button only
 * dismisses. Every dismissal goes through onDismiss, which reports it to the view model.
 */
package com.torvatec.chargenow.presentation.customviews.dialogs.featureannouncement

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonQuaternary
import com.torvatec.chargenow.presentation.views.vehicle.CarSelectionOpeningMode
import com.torvatec.chargenow.presentation.views.vehicle.carmakeselection.CarMakeSelectionActivity
import com.torvatec.chargenow.presentation.views.vehicle.connectdongle.ConnectDongleActivity
import com.digitalchargingsolutions.chargenow.mini.R
import javax.inject.Inject

class FeatureAnnouncementDialog : DialogFragment() {

    @Inject
    lateinit var viewModel: FeatureAnnouncementViewModel

    private lateinit var model: FeatureAnnouncementModel

    enum class FeatureType {
        SetupVehicle, DongleConnect
    }

    companion object Factory {
        fun newInstance(featureType: FeatureType): FeatureAnnouncementDialog {
            val bundle = Bundle()
            bundle.putSerializable("featureType", featureType)
            val dialog = FeatureAnnouncementDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in a later callback.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Default)

        // Injection here fills viewModel before any callback built in setupModel can call it.
        DaggerInjector.getInstance().appComponent.injectFeatureAnnouncementDialog(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_feature_announcement, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after either button: tapping OK on a SetupVehicle dialog starts
        // CarMakeSelectionActivity, then dismiss() lands here and calls
        // viewModel.onSetupVehicleDismissed().
        model.onDismissCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key matches the one written by newInstance, and the model must exist before
        // bindViews reads it.
        setupModel(arguments?.get("featureType") as FeatureType)
        bindViews()
    }

    private fun setupModel(featureType: FeatureType) {
        // The OK lambdas check context, so no activity is started once the fragment has no
        // context.
        model = when (featureType) {
            FeatureType.SetupVehicle -> {
                FeatureAnnouncementModel(
                        ResourceHelper.getDrawable(2131231193),
                        ResourceHelper.getString(R.string.announcement_car_set_up_title),
                        ResourceHelper.getString(R.string.announcement_car_set_up_text),
                        ResourceHelper.getString(R.string.announcement_car_set_up_button),
                        { context?.let { startActivity(CarMakeSelectionActivity.createIntent(it, CarSelectionOpeningMode.FROM_SETTINGS)) } },
                        { viewModel.onSetupVehicleDismissed() }
                )
            }
            FeatureType.DongleConnect -> {
                FeatureAnnouncementModel(
                        ResourceHelper.getDrawable(2131230885),
                        ResourceHelper.getString(R.string.announcement_dongle_set_up_title),
                        ResourceHelper.getString(R.string.announcement_dongle_set_up_text),
                        ResourceHelper.getString(R.string.announcement_dongle_set_up_button),
                        { context?.let { startActivity(ConnectDongleActivity.createIntent(it)) } },
                        { viewModel.onDongleConnectDismissed() }
                )
            }
        }
    }

    /**
     * Gathers what differs between the feature types, so bindViews needs no branching of its own.
     */
    private class FeatureAnnouncementModel(
            val featureImageDrawable: Drawable,
            val titleText: String,
            val descriptionText: String,
            val okText: String,
            val onOkCallback: () -> Unit,
            val onDismissCallback: () -> Unit
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindViews() {
        requireView().findViewById<ImageView>(R.id.feature_image).setImageDrawable(model.featureImageDrawable)
        requireView().findViewById<TextView>(R.id.title_text).text = model.titleText
        requireView().findViewById<TextView>(R.id.description_text).text = model.descriptionText
        requireView().findViewById<DCSButtonQuaternary>(R.id.dialog_ok).text = model.okText
        // OK runs its callback before dismissing, so the activity launch is requested while the
        // fragment still has its context.
        requireView().findViewById<DCSButtonQuaternary>(R.id.dialog_ok).setOnClickListener {
            model.onOkCallback()
            dismiss()
        }
        requireView().findViewById<ImageButton>(R.id.dialog_close).setOnClickListener {
            dismiss()
        }
    }

}
