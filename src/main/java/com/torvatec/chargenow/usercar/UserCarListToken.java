/*
 * Captures the generic List of UserCar type so Gson can deserialise it.
 */
package com.torvatec.chargenow.usercar;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class UserCarListToken extends TypeToken<List<? extends UserCar>> {

    UserCarListToken() {
    }
}
