/*
 * Maps a car-models response to its model list when the status equals "ok". Any other status
 * becomes a ServiceException that names that status, so a mapped stream ends in error instead of
 * emitting a list. The mapper holds no state, so one shared INSTANCE serves every call.
 */
package com.torvatec.chargenow.route;

import com.torvatec.chargenow.data.abrp.CarModel;
import com.torvatec.chargenow.data.abrp.CarModelsResponse;
import com.torvatec.chargenow.data.error.ServiceException;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class CarModelsResponseMapper<T, R> implements Func1<CarModelsResponse, List<? extends CarModel>> {
    public static final CarModelsResponseMapper INSTANCE = new CarModelsResponseMapper();

    CarModelsResponseMapper() {
    }

    @Override
    public final List<CarModel> call(CarModelsResponse carModelsResponse) {
        try {
            if (Intrinsics.areEqual(carModelsResponse.getStatus(), "ok")) {
                return carModelsResponse.getCarModels();
            }
            String str = "Response error while fetching CarModels: '" + carModelsResponse.getStatus() + "'.";
            throw new ServiceException("Error when fetching CarModels: '" + carModelsResponse.getStatus() + "'.");
        } catch (Throwable e) {
            // Whatever is thrown above passes through rethrow unchanged, so subscribers receive
            // the ServiceException itself rather than a wrapper.
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
