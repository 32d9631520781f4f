/*
 * Loads a car picture for a type code from the app's bundled assets, falling back to a placeholder
 * drawable when the asset cannot be opened.
 */
package com.torvatec.chargenow.app.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.digitalchargingsolutions.chargenow.mini.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

import com.torvatec.chargenow.business.helper.ResourceHelper;

public final class CarImageLoader implements IconProvider {

	@Override
	@NotNull
	public Drawable loadBrandIcon(@NotNull String typeCode, @NotNull Context context) {
		// Removes every colon before building the asset path, so type code "AB:12" is looked up as
		// car_models/AB12.png.
		String carName = kotlin.text.StringsKt.replace(typeCode, ":", "", false);
		String assetName = "car_models" + File.separator + carName + ".png";

		try {
			InputStream inputStream = context.getAssets().open(assetName);
			Drawable drawable;
			try {
				drawable = Drawable.createFromStream(inputStream, null);
			} catch (Throwable cause) {
				// close the stream, keeping the original failure as the cause
				kotlin.io.CloseableKt.closeFinally(inputStream, cause);
				throw cause;
			}
			// Normal path: the stream is closed after decoding, and only then is the drawable
			// returned.
			kotlin.io.CloseableKt.closeFinally(inputStream, null);
			return drawable;
		} catch (IOException e) {
			String message = "Car image '" + carName + ".png' not found. Using default drawable.";
			// Any IOException, from opening the asset or closing the stream, ends here and yields
			// the ic_no_vehicle drawable instead of propagating.
			return ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE, R.drawable.ic_no_vehicle, null, 2, null);
		}
	}

}
