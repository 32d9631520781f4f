/*
 * Extracts the phone number from a company-code response, falling back to an empty string.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.CompanyCodeData;

import retrofit2.Response;

import rx.functions.Func1;

final class HotlineNumberMapper<T, R> implements Func1<Response<CompanyCodeData>, String> {
    public static final HotlineNumberMapper instance;

    @Override
    public final String call(Response<CompanyCodeData> response) {
        String str;
        CompanyCodeData companyCodeData = response.body();
        // A null body and a null phone number both yield "", so this mapping never hands null
        // downstream.
        return (companyCodeData == null || (str = companyCodeData.getPhoneNumber()) == null) ? "" : str;
    }

    static {
        instance = new HotlineNumberMapper();
    }
}
