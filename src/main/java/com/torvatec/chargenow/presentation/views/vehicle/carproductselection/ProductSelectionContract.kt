package com.torvatec.chargenow.presentation.views.vehicle.carproductselection

/** The car product selection's view model. */
interface ProductSelectionContract
