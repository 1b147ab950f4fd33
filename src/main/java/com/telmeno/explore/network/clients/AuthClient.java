package com.telmeno.explore.network.clients;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telmeno.explore.model.MarketBaseConfigurationModel;
import com.telmeno.explore.model.MarketConfigurationModel;
import com.telmeno.explore.model.MyStarCarModel;
import com.telmeno.explore.model.OrderSummary;
import com.telmeno.explore.model.UserModel;
import com.telmeno.explore.network.Resource;
import com.telmeno.explore.ui.you.LoginState;

import fragment.VdmsExtendedCarDetails;

import java.util.List;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;

/**
 * Covers tokens, authorization, the session lifecycle and loading user and vehicle data.
 */
public interface AuthClient {
    String getAccessToken();

    String getIdToken();

    String getUserId();

    String getUserEmail();

    void clearAuthState();

    AuthState getAuthState();

    boolean isAuthorized();

    boolean hasValidSession();

    void startAuthorization(Activity activity, Function1<? super AuthorizationException, Unit> completion);

    boolean handleAuthResponse(int requestCode, Intent data);

    void fetchUserName(Function1<? super Resource<String>, Unit> callback);

    void updateUserName(String userName, boolean force, Function1<? super Resource<String>, Unit> callback);

    void setUserName(String userName, Function1<? super Resource<String>, Unit> callback);

    void startLogin(Activity activity, Function1<? super LoginState, Unit> result);

    void handleLoginResult(int requestCode, Intent data, Function1<? super LoginState, Unit> result);

    void refreshSession();

    void resetSession();

    void clearSession();

    void disposeAuth();

    void startLoginFlow(Context context, Function1<? super LoginState, Unit> function1);

    void loadVehicles(Function1<? super List<MarketBaseConfigurationModel>, Unit> function1);

    /**
     * Suspending; the details arrive wrapped in a Resource.
     */
    Object fetchVehicleDetails(String vin, String text, Continuation<? super Resource<VdmsExtendedCarDetails>> continuation);

    void observeProfile(Function1<? super MarketConfigurationModel, Unit> function1);

    /**
     * The Triple holds the user, orders and cars. Orders and cars each sit in their own Resource,
     * so either can fail while the other succeeds.
     */
    Object loadUserData(Continuation<? super Triple<UserModel, Resource<List<OrderSummary>>, Resource<List<MyStarCarModel>>>> continuation);
}
