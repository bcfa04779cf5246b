/*
 * Prepares Robolectric so that when the app binds to the store's in-app billing service, it
 * receives a local Binder whose interface is a dynamic proxy. Only getPurchases and asBinder get
 * real answers. getPurchases always reports response code 0 with the given SKUs as the owned-item
 * list, and every other method returns null. Call bindOwning before building the activity that
 * binds.
 */
package com.eldera.emojiapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hands the app's billing bind a service that owns the given SKUs, as the store would on a device.
 */
public class BillingServiceForTests {

    public static void bindOwning(String... skus) {
        final Binder binder = new Binder();
        // The SKUs are copied into an ArrayList because the Bundle stores one. With no arguments
        // the list is empty, which the restore test reads as nothing owned.
        final ArrayList<String> owned = new ArrayList<>(Arrays.asList(skus));
        IInAppBillingService service = (IInAppBillingService) Proxy.newProxyInstance(
                IInAppBillingService.class.getClassLoader(), new Class<?>[]{IInAppBillingService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getPurchases")) {
                        Bundle purchases = new Bundle();
                        purchases.putInt("RESPONSE_CODE", 0);
                        purchases.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", owned);
                        return purchases;
                    }
                    return method.getName().equals("asBinder") ? binder : null;
                });
        // Attaching the proxy under the interface descriptor lets the stub's asInterface return it
        // straight from the binder in the same process.
        binder.attachInterface(service, "com.android.vending.billing.IInAppBillingService");
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The shadow hands back this binder only for a bind intent that matches the app's in both
        // action and package.
        bind.setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), binder);
    }
}
