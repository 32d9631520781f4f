/*
 * Callbacks for the car lists: `SelectVariantAdapter` calls `onCarSelected` when a row is tapped,
 * and `onCarsLoaded` takes the loaded models with a text.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carproductselection;

import com.torvatec.chargenow.data.abrp.CarModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CarSelectionListener {

	void onCarSelected(@NotNull CarModel car);

	void onCarsLoaded(@NotNull String fullText, @NotNull List<CarModel> carModels);
}
