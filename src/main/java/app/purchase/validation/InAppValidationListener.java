/*
 * Receives in-app purchase validation results from the AppsFlyer PurchaseClient. onResponse casts
 * the response to a Map, which throws ClassCastException for any other non-null type.
 */
package app.purchase.validation;

import com.appsflyer.api.PurchaseClient;

import java.util.Map;

public final class InAppValidationListener implements PurchaseClient.InAppPurchaseValidationResultListener {

    @Override
    public final void onFailure(String error, Throwable throwable) {
    }

    @Override
    public final void onResponse(Object response) {
        Map inApp = (Map) response;
    }

}
