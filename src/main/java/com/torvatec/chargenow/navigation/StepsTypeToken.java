/*
 * Gives Gson the generic type List<? extends RouteStep> when step lists are serialized.
 */
package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.route.RouteStep;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StepsTypeToken extends TypeToken<List<? extends RouteStep>> {
    StepsTypeToken() {
    }
}
