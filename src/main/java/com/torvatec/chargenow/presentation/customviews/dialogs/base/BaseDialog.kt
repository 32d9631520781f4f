package com.torvatec.chargenow.presentation.customviews.dialogs.base

import androidx.fragment.app.DialogFragment

/** The app's dialogs, injected through one method of the component. */
open class BaseDialog : DialogFragment()
