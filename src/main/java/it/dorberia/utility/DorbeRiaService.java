/*
 * Maps every backend operation to a Retrofit method: the annotation gives the HTTP verb and a
 * relative path, which Retrofit joins to the base URL of the instance that creates the service.
 * Each method returns a Call<DorbeRiaResponse> that sends nothing until the caller executes or
 * enqueues it, and every reply is parsed into that one response type. Nearly all calls POST a
 * DorbeRiaRequest body, and a few POST a User instead. getShop also fills a path segment, addCard
 * also sets an Authorization header, and generateImages is a GET with no body. Method names and
 * paths do not always match, so read the annotation to find the endpoint.
 */
package it.dorberia.utility;

import it.dorberia.model.User;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The backend's calls, one per RestClient call; each path ends with the action the reply echoes.
 * addCard is the payment gateway's card tokenisation, called on the gateway's own base URL.
 */
public interface DorbeRiaService {

    /**
     * Like most calls here, the body is a DorbeRiaRequest, serialized by whichever converter the
     * Retrofit instance was built with.
     */
    @POST("api/add-convcode")
    Call<DorbeRiaResponse> addConvcode(@Body DorbeRiaRequest request);

    @POST("api/add-lottery-code")
    Call<DorbeRiaResponse> addLotteryCode(@Body DorbeRiaRequest request);

    @POST("api/add-to-favorites")
    Call<DorbeRiaResponse> addToFavorites(@Body DorbeRiaRequest request);

    @POST("api/assign-receipt")
    Call<DorbeRiaResponse> assignReceipt(@Body DorbeRiaRequest request);

    @POST("api/calculate-order")
    Call<DorbeRiaResponse> calculateOrder(@Body DorbeRiaRequest request);

    @POST("api/calculate-order-total")
    Call<DorbeRiaResponse> calculateOrderTotal(@Body DorbeRiaRequest request);

    /**
     * Sends a User as the body rather than a DorbeRiaRequest. updatePassword further down is
     * different: it posts a request to api/update-password.
     */
    @POST("api/change-password")
    Call<DorbeRiaResponse> changePassword(@Body User user);

    @POST("api/check-taxcode")
    Call<DorbeRiaResponse> checkTaxcode(@Body DorbeRiaRequest request);

    /**
     * Also takes a User body; registration and socialLogin are the only other two that do.
     */
    @POST("api/check-user-by-email-for-easy-login")
    Call<DorbeRiaResponse> checkUserByEmailForEasyLogin(@Body User user);

    @POST("api/create-order")
    Call<DorbeRiaResponse> createOrder(@Body DorbeRiaRequest request);

    @POST("api/delete-account")
    Call<DorbeRiaResponse> deleteAccount(@Body DorbeRiaRequest request);

    @POST("api/delete-active-session")
    Call<DorbeRiaResponse> deleteActiveSession(@Body DorbeRiaRequest request);

    @POST("api/delete-all-active-sessions")
    Call<DorbeRiaResponse> deleteAllActiveSessions(@Body DorbeRiaRequest request);

    /**
     * The method name is plural but the path is the singular api/delete-delivery-address.
     */
    @POST("api/delete-delivery-address")
    Call<DorbeRiaResponse> deleteDeliveryAddresses(@Body DorbeRiaRequest request);

    @POST("api/delete-invoice-data")
    Call<DorbeRiaResponse> deleteInvoiceData(@Body DorbeRiaRequest request);

    @POST("api/login")
    Call<DorbeRiaResponse> doLogin(@Body DorbeRiaRequest request);

    @POST("api/logout")
    Call<DorbeRiaResponse> doLogout(@Body DorbeRiaRequest request);

    @POST("api/get-active-sessions")
    Call<DorbeRiaResponse> getActiveSessions(@Body DorbeRiaRequest request);

    @POST("api/get-all-groups-and-articles")
    Call<DorbeRiaResponse> getAllGroupsAndArticles(@Body DorbeRiaRequest request);

    /**
     * Posts to the -for-guest path, so the method name and the path differ.
     */
    @POST("api/get-all-groups-and-articles-for-guest")
    Call<DorbeRiaResponse> getAllGroupsAndArticlesNoUser(@Body DorbeRiaRequest request);

    @POST("api/get-allergens")
    Call<DorbeRiaResponse> getAllergens(@Body DorbeRiaRequest request);

    @POST("api/get-article")
    Call<DorbeRiaResponse> getArticle(@Body DorbeRiaRequest request);

    @POST("api/get-available-shop-order-kinds")
    Call<DorbeRiaResponse> getAvailableShopOrderKinds(@Body DorbeRiaRequest request);

    @POST("api/get-charging-cuts")
    Call<DorbeRiaResponse> getChargingCuts(@Body DorbeRiaRequest request);

    /**
     * Posts to api/index, which does not match the method name.
     */
    @POST("api/index")
    Call<DorbeRiaResponse> getConfiguration(@Body DorbeRiaRequest request);

    /**
     * Maps to the v2 path, as getPrizes and getUserTokens do.
     */
    @POST("api/get-coupons-v2")
    Call<DorbeRiaResponse> getCoupons(@Body DorbeRiaRequest request);

    @POST("api/get-faqs")
    Call<DorbeRiaResponse> getFaqs(@Body DorbeRiaRequest request);

    @POST("api/get-favorite-orders")
    Call<DorbeRiaResponse> getFavoriteOrders(@Body DorbeRiaRequest request);

    /**
     * Posts to api/home, not to a gallery path.
     */
    @POST("api/home")
    Call<DorbeRiaResponse> getGallery(@Body DorbeRiaRequest request);

    @POST("api/get-groups-and-articles")
    Call<DorbeRiaResponse> getGroupsAndArticles(@Body DorbeRiaRequest request);

    @POST("api/get-invitation-code")
    Call<DorbeRiaResponse> getInvitationCode(@Body DorbeRiaRequest request);

    @POST("api/get-invoice-datas")
    Call<DorbeRiaResponse> getInvoiceDatas(@Body DorbeRiaRequest request);

    @POST("api/get-latest-articles")
    Call<DorbeRiaResponse> getLatestArticles(@Body DorbeRiaRequest request);

    @POST("api/get-nearest-shop")
    Call<DorbeRiaResponse> getNearestShop(@Body DorbeRiaRequest request);

    @POST("api/get-notifications")
    Call<DorbeRiaResponse> getNotifications(@Body DorbeRiaRequest request);

    /**
     * api/order and api/orders are separate endpoints: getOrder posts to the first, getOrders to
     * the second.
     */
    @POST("api/order")
    Call<DorbeRiaResponse> getOrder(@Body DorbeRiaRequest request);

    @POST("api/orders")
    Call<DorbeRiaResponse> getOrders(@Body DorbeRiaRequest request);

    @POST("api/get-points-prizes-coupons")
    Call<DorbeRiaResponse> getPointsPrizesCoupons(@Body DorbeRiaRequest request);

    @POST("api/get-prize-barcode")
    Call<DorbeRiaResponse> getPrizeBarcode(@Body DorbeRiaRequest request);

    @POST("api/get-points-prizes-v2")
    Call<DorbeRiaResponse> getPrizes(@Body DorbeRiaRequest request);

    @POST("api/get-delivery-addresses")
    Call<DorbeRiaResponse> getSavedDeliveryAddresses(@Body DorbeRiaRequest request);

    @POST("api/get-seqrcode")
    Call<DorbeRiaResponse> getSeqrcode(@Body DorbeRiaRequest request);

    @POST("api/shops")
    Call<DorbeRiaResponse> getShops(@Body DorbeRiaRequest request);

    @POST("api/shops-by-distance")
    Call<DorbeRiaResponse> getShopsByDistance(@Body DorbeRiaRequest request);

    @POST("api/get-timeslots")
    Call<DorbeRiaResponse> getTimeslots(@Body DorbeRiaRequest request);

    @POST("api/get-transactions")
    Call<DorbeRiaResponse> getTransactions(@Body DorbeRiaRequest request);

    @POST("api/tutorial")
    Call<DorbeRiaResponse> getTutorial(@Body DorbeRiaRequest request);

    @POST("api/get-user")
    Call<DorbeRiaResponse> getUser(@Body DorbeRiaRequest request);

    @POST("api/get-user-tokens-v2")
    Call<DorbeRiaResponse> getUserTokens(@Body DorbeRiaRequest request);

    @POST("api/get-wifi-configuration")
    Call<DorbeRiaResponse> getWifiConfiguration(@Body DorbeRiaRequest request);

    @POST("api/insert-invoice-data")
    Call<DorbeRiaResponse> insertInvoiceData(@Body DorbeRiaRequest request);

    @POST("api/notify-certificate-pinning-error")
    Call<DorbeRiaResponse> notifyCertificatePinningError(@Body DorbeRiaRequest request);

    @POST("api/pay-with-token")
    Call<DorbeRiaResponse> payWithToken(@Body DorbeRiaRequest request);

    @POST("api/pay-with-token-for-order")
    Call<DorbeRiaResponse> payWithTokenforOrder(@Body DorbeRiaRequest request);

    @POST("api/registration")
    Call<DorbeRiaResponse> registration(@Body User user);

    @POST("api/remove-convcode")
    Call<DorbeRiaResponse> removeConvcode(@Body DorbeRiaRequest request);

    @POST("api/remove-from-favorites")
    Call<DorbeRiaResponse> removeFromFavorites(@Body DorbeRiaRequest request);

    @POST("api/remove-lottery-code")
    Call<DorbeRiaResponse> removeLotteryCode(@Body DorbeRiaRequest request);

    /**
     * Posts to api/delete-token, although the method is named removeToken.
     */
    @POST("api/delete-token")
    Call<DorbeRiaResponse> removeToken(@Body DorbeRiaRequest request);

    @POST("api/request-payment")
    Call<DorbeRiaResponse> requestPayment(@Body DorbeRiaRequest request);

    @POST("api/save-change")
    Call<DorbeRiaResponse> saveChange(@Body DorbeRiaRequest request);

    @POST("api/save-delivery-address")
    Call<DorbeRiaResponse> saveDeliveryAddress(@Body DorbeRiaRequest request);

    @POST("api/save-user-token")
    Call<DorbeRiaResponse> saveUserToken(@Body DorbeRiaRequest request);

    @POST("api/send-communication")
    Call<DorbeRiaResponse> sendCommunication(@Body DorbeRiaRequest request);

    @POST("api/send-notification-to-shop")
    Call<DorbeRiaResponse> sendNotificationToShop(@Body DorbeRiaRequest request);

    /**
     * Named socialLogin but posts to api/social-registration, with a User body.
     */
    @POST("api/social-registration")
    Call<DorbeRiaResponse> socialLogin(@Body User user);

    @POST("api/toggle-favorite-order")
    Call<DorbeRiaResponse> toggleFavoriteOrder(@Body DorbeRiaRequest request);

    @POST("api/update-invoice-data")
    Call<DorbeRiaResponse> updateInvoiceData(@Body DorbeRiaRequest request);

    @POST("api/update-password")
    Call<DorbeRiaResponse> updatePassword(@Body DorbeRiaRequest request);

    /**
     * Retrofit puts shopID into {id}, URL-encoding it, so "12" calls api/shop/12. A null shopID
     * makes Retrofit throw when the request is built.
     */
    @POST("api/shop/{id}")
    Call<DorbeRiaResponse> getShop(@Body DorbeRiaRequest request, @Path("id") String shopID);

    /**
     * The only GET and the only call without a body; its reply is still parsed as
     * DorbeRiaResponse.
     */
    @GET("api/generate-images")
    Call<DorbeRiaResponse> generateImages();

    /**
     * The path has no api/ prefix and no leading slash, so it resolves under the base URL of the
     * Retrofit instance that created the service. The Authorization value is sent exactly as
     * passed, so it must carry any scheme prefix itself.
     */
    @POST("tokens")
    Call<DorbeRiaResponse> addCard(@Body DorbeRiaRequest request, @Header("Authorization") String authorization);
}
