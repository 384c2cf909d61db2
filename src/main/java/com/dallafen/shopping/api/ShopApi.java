/*
 * Declares a shop backend's HTTP calls as a Retrofit interface. Retrofit generates the
 * implementation, so nothing here runs by itself. Each method becomes a POST whose relative URL is
 * only a query string naming a service action, and its arguments are appended as further query
 * parameters in declaration order. Every call returns an rx Observable of an untyped map, so the
 * caller reads response keys by name. The methods share no state and the interface requires no
 * call order.
 */
package com.dallafen.shopping.api;

import okhttp3.MultipartBody;

import java.util.Map;

import rx.Observable;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Only upload declares a body, so every other POST goes out with an empty body and all its data in
 * the URL query. Each relative URL starts with '?', so it resolves against the base URL's path
 * unchanged and replaces only the query part.
 */
public interface ShopApi {

    /**
     * No parameters are declared, so the request URL carries only
     * service=Shop_Login.GetUserAgreement and the same request goes out on every call.
     */
    @POST("?service=Shop_Login.GetUserAgreement")
    Observable<Map<String,Object>> getUserAgreement();

    /**
     * Uses the GetEdition action under Shop_Login with no userid. getPersonalEdition uses the same
     * action name under Shop_Personal and sends userid.
     */
    @POST("?service=Shop_Login.GetEdition")
    Observable<Map<String,Object>> getEdition();

    @POST("?service=Shop_Login.GetSmsCode")
    Observable<Map<String,Object>> getSmsCode(@Query("mobile")String mobile,
                                                     @Query("isregister")String isregister);
    /**
     * Retrofit appends keys in declaration order, so the URL gains sms_code, mobile, password and
     * invitation_code in that order. A null invitation_code is simply left out of the URL.
     */
    @POST("?service=Shop_Login.Register")
    Observable<Map<String,Object>> register(@Query("sms_code")String sms_code,
                                                   @Query("mobile")String mobile,
                                                   @Query("password")String password,
                                                   @Query("invitation_code")String invitation_code);

    /**
     * type is a primitive int, so it is always present, even as type=0 when the caller passes the
     * default. Only the String keys can drop out when null.
     */
    @POST("?service=Shop_Login.RetrievalPass")
    Observable<Map<String,Object>> retrievalPass(@Query("sms_code")String sms_code,
                                                        @Query("mobile")String mobile,
                                                        @Query("newpassword")String newpassword,
                                                        @Query("type")int type);

    /**
     * Query values are percent-encoded by default, so characters such as '&' or '=' inside a
     * password cannot split into extra parameters.
     */
    @POST("?service=Shop_Login.Dologin")
    Observable<Map<String,Object>> dologin(@Query("mobile")String mobile,
                                                  @Query("password")String password,
                                                  @Query("type")int type);

    /**
     * This is the first of two orderConfirm overloads. Java selects it by its five parameter
     * types, and Retrofit reads this overload's own annotation, so it targets
     * Shop_Order.OrderConfirm. The Java parameter is named num but is sent as buy_num. Being a
     * boxed Integer, a null count omits the key, while 3 becomes buy_num=3.
     */
    @POST("?service=Shop_Order.OrderConfirm")
    Observable<Map<String,Object>> orderConfirm(@Query("userid")String userid,
                                                       @Query("sku_id")String sku_id,
                                                       @Query("buy_type")String buy_type,
                                                       @Query("buy_num")Integer num,
                                                       @Query("address_id")String address_id);

    /**
     * Sends the same sku_id, buy_type and buy_num keys as the five-argument orderConfirm, plus
     * desc_str and delivery_id. The boxed buy_num again disappears from the URL when null.
     */
    @POST("?service=Shop_Order.OrderCommit")
    Observable<Map<String,Object>> orderCommit(@Query("userid")String userid,
                                                      @Query("address_id")String address_id,
                                                      @Query("sku_id")String sku_id,
                                                      @Query("buy_type")String buy_type,
                                                      @Query("buy_num")Integer buy_num,
                                                      @Query("desc_str")String desc_str,
                                                      @Query("delivery_id")String delivery_id);

    /**
     * total_fee is an int, so it is always sent and cannot carry a fractional part. Any conversion
     * of an amount to an integer has to happen before this call.
     */
    @POST("?service=Shop_Pay.Pay")
    Observable<Map<String,Object>> pay(@Query("userid") String userid,
                                              @Query("order_no") String order_no,
                                              @Query("total_fee") int total_fee,
                                              @Query("payment_id") String payment_id,
                                              @Query("type") String type,
                                              @Query("paypassword") String paypassword);

    @POST("?service=Shop_Personal.GetAboutUs")
    Observable<Map<String,Object>> getAboutUs(@Query("userid")String userid);

    /**
     * Differs from getEdition only by the Shop_Personal group and the userid key.
     */
    @POST("?service=Shop_Personal.GetEdition")
    Observable<Map<String,Object>> getPersonalEdition(@Query("userid")String userid);

    /**
     * Only userid is sent; the request names no new value for the setting.
     */
    @POST("?service=Shop_Personal.EditIsNotice")
    Observable<Map<String,Object>> editIsNotice(@Query("userid")String userid);

    /**
     * mobile and sms_code are sent together with userid in one query.
     */
    @POST("?service=Shop_Personal.VerificationCode")
    Observable<Map<String,Object>> verificationCode(@Query("userid")String userid,
                                                           @Query("mobile")String mobile,
                                                           @Query("sms_code")String sms_code);

    /**
     * The key payPassword is camel case, unlike the snake_case keys around it. Keys are sent
     * exactly as written, so renaming the annotation value changes what the server receives.
     */
    @POST("?service=Shop_Personal.SetPayPassword")
    Observable<Map<String,Object>> setPayPassword(@Query("userid")String userid,
                                                         @Query("payPassword")String payPassword,
                                                         @Query("mobile")String mobile,
                                                         @Query("sms_code")String sms_code);

    /**
     * The old and new values travel as two separate keys, password and newpassword, in that order.
     */
    @POST("?service=Shop_Personal.ModifyPassword")
    Observable<Map<String,Object>> modifyPassword(@Query("userid")String userid,
                                                         @Query("password")String password,
                                                         @Query("newpassword")String newpassword);

    /**
     * limit=20 is fixed in the annotation, so page size cannot vary per call. The declared keys
     * follow it: getMyteam("7","1",2) requests
     * ?service=Shop_Personal.GetMyteam&limit=20&userid=7&type=1&page=2.
     */
    @POST("?service=Shop_Personal.GetMyteam&limit=20")
    Observable<Map<String,Object>> getMyteam(@Query("userid")String userid,
                                                    @Query("type")String type,
                                                    @Query("page")int page);

    /**
     * image is plain text. No file content travels in this request; any image reference must
     * already exist as a String.
     */
    @POST("?service=Shop_Personal.AddFeedback")
    Observable<Map<String,Object>> addFeedback(@Query("userid")String userid,
                                                      @Query("text")String text,
                                                      @Query("image")String image);

    @Multipart
    @POST("?service=Extend_Upload.Upload")
    Observable<Map<String,Object>> upload(@Part MultipartBody.Part part);

    @POST("?service=Shop_Personal.ModifyNickname")
    Observable<Map<String,Object>> modifyNickname(@Query("userid")String userid,
                                                         @Query("nickname")String nickname);

    /**
     * Takes only userid. Several sibling groups expose the same GetPersonal action under their own
     * service prefix.
     */
    @POST("?service=Shop_Personal.GetPersonal")
    Observable<Map<String,Object>> getPersonal(@Query("userid")String userid);

    @POST("?service=Shop_Personal.GetLevel")
    Observable<Map<String,Object>> getLevel(@Query("userid")String userid);

    /**
     * headimgurl is sent as text, so this call changes a reference and does not carry image bytes.
     */
    @POST("?service=Shop_Personal.ModifyHeadimgurl")
    Observable<Map<String,Object>> modifyHeadimgurl(@Query("userid")String userid,
                                                           @Query("headimgurl")String headimgurl);

    /**
     * getGoodsFavorite and getShopFavorite send identical queries apart from the action name.
     */
    @POST("?service=Shop_Personal.GetGoodsFavorite")
    Observable<Map<String,Object>> getGoodsFavorite(@Query("userid")String userid);

    @POST("?service=Shop_Personal.GetShopFavorite")
    Observable<Map<String,Object>> getShopFavorite(@Query("userid")String userid);

    /**
     * Eight arguments map one-to-one onto eight keys in declaration order. type is a primitive int
     * and always sent. Any null String among the other seven silently removes its key.
     */
    @POST("?service=Shop_Personal.AddBankCard")
    Observable<Map<String,Object>> addBankCard(@Query("userid")String userid,
                                                      @Query("type")int type,
                                                      @Query("name")String name,
                                                      @Query("bankname")String bankname,
                                                      @Query("city")String city,
                                                      @Query("address")String address,
                                                      @Query("cardnum")String cardnum,
                                                      @Query("password")String password);

    @POST("?service=Shop_Personal.GetBankCardList")
    Observable<Map<String,Object>> getBankCardList(@Query("userid")String userid);

    /**
     * Sends userid and cardid. If cardid is null, the request carries userid alone.
     */
    @POST("?service=Shop_Personal.RelieveBankCard")
    Observable<Map<String,Object>> relieveBankCard(@Query("userid")String userid,
                                                          @Query("cardid")String cardid);

    /**
     * The three account-log calls below differ only in action name; each sends just userid.
     */
    @POST("?service=Shop_Personal.GetAccountLog")
    Observable<Map<String,Object>> getAccountLog(@Query("userid")String userid);

    @POST("?service=Shop_Personal.GetProfitAccountLog")
    Observable<Map<String,Object>> getProfitAccountLog(@Query("userid")String userid);

    @POST("?service=Shop_Personal.GetWithdrawalsAccountLog")
    Observable<Map<String,Object>> getWithdrawalsAccountLog(@Query("userid")String userid);

    /**
     * amount is a String, so the caller controls its exact text: "10.00" goes out as amount=10.00
     * with no numeric conversion in between.
     */
    @POST("?service=Shop_Personal.Online_recharge_save")
    Observable<Map<String,Object>> onlineRechargeSave(@Query("userid")String userid,
                                                             @Query("amount")String amount,
                                                             @Query("payment_id")String payment_id);

    /**
     * The key is backcard_id, spelled as written. deliveryWithdraw sends the same four keys in the
     * same order under Delivery_Personal.
     */
    @POST("?service=Shop_Personal.Withdraw")
    Observable<Map<String,Object>> withdraw(@Query("userid")String userid,
                                                   @Query("amount")String amount,
                                                   @Query("backcard_id")String backcard_id,
                                                   @Query("password")String password);

    /**
     * Of the agreement calls, getUserAgreement sends nothing, while this one and getAgentAgreement
     * send userid under Shop_Entry.
     */
    @POST("?service=Shop_Entry.GetShopAgreement")
    Observable<Map<String,Object>> getShopAgreement(@Query("userid")String userid);

    /**
     * The action name getServiceTel begins in lower case, unlike its neighbours. The service value
     * is sent exactly as written, case included.
     */
    @POST("?service=Shop_Personal.getServiceTel")
    Observable<Map<String,Object>> getServiceTel(@Query("userid")String userid);

    @POST("?service=Shop_Message.GetMessageList")
    Observable<Map<String,Object>> getMessageList(@Query("userid")String userid);

    /**
     * message_id picks one message, while setRead below takes several through its single ids
     * value.
     */
    @POST("?service=Shop_Message.GetMessageDetail")
    Observable<Map<String,Object>> getMessageDetail(@Query("userid")String userid,
                                                           @Query("message_id")String message_id);

    /**
     * ids is a single String, so the caller must join several message ids into one text value
     * before the call.
     */
    @POST("?service=Shop_Message.SetRead")
    Observable<Map<String,Object>> setRead(@Query("userid")String userid,
                                                  @Query("ids")String ids);

    /**
     * Takes only userid; nothing narrows the query beyond the user.
     */
    @POST("?service=Shop_Message.GetUnread")
    Observable<Map<String,Object>> getUnread(@Query("userid")String userid);

    @POST("?service=Shop_Entry.GetBusiness")
    Observable<Map<String,Object>> getBusiness(@Query("userid")String userid);

    /**
     * Fourteen keys are sent in declaration order. logo, the two ID photos and business_license
     * are plain Strings, so only text travels here, never file bytes. A null among them drops that
     * key instead of sending it empty.
     */
    @POST("?service=Shop_Entry.ShopEntry")
    Observable<Map<String,Object>> shopEntry(@Query("userid")String userid,
                                                    @Query("shop_name")String shop_name,
                                                    @Query("logo")String logo,
                                                    @Query("prov")String prov,
                                                    @Query("city")String city,
                                                    @Query("area")String area,
                                                    @Query("address")String address,
                                                    @Query("name")String name,
                                                    @Query("idphoto_front")String idphoto_front,
                                                    @Query("idphoto_back")String idphoto_back,
                                                    @Query("business_license")String business_license,
                                                    @Query("tel")String tel,
                                                    @Query("email")String email,
                                                    @Query("business_category")String business_category);

    /**
     * Reads back under Shop_Entry with only userid. The entry call above sends the full field set,
     * and this call sends none of it.
     */
    @POST("?service=Shop_Entry.GetShopEntry")
    Observable<Map<String,Object>> getShopEntry(@Query("userid")String userid);

    @POST("?service=Shop_Entry.GetAgentAgreement")
    Observable<Map<String,Object>> getAgentAgreement(@Query("userid")String userid);

    /**
     * A smaller form than shopEntry, with five keys: userid, name, both ID photo strings and tel.
     */
    @POST("?service=Shop_Entry.AgentEntry")
    Observable<Map<String,Object>> agentEntry(@Query("userid")String userid,
                                                     @Query("name")String name,
                                                     @Query("idphoto_front")String idphoto_front,
                                                     @Query("idphoto_back")String idphoto_back,
                                                     @Query("tel")String tel);

    @POST("?service=Shop_Entry.GetAgentEntry")
    Observable<Map<String,Object>> getAgentEntry(@Query("userid")String userid);

    /**
     * invitation_code is also a key of register. Here it is sent together with an existing userid
     * instead of sign-up fields.
     */
    @POST("?service=Shop_Entry.DoInviter")
    Observable<Map<String,Object>> doInviter(@Query("userid")String userid,
                                                    @Query("invitation_code")String invitation_code);

    @POST("?service=Shop_Entry.GetInviter")
    Observable<Map<String,Object>> getInviter(@Query("userid")String userid);

    /**
     * The Java names carry an agent, delivery or seller prefix because several methods share the
     * parameter list (String userid). Java needs distinct names for them, while the service
     * strings differ only by group.
     */
    @POST("?service=Agent_Personal.GetPersonal")
    Observable<Map<String,Object>> getAgentPersonal(@Query("userid")String userid);

    @POST("?service=Agent_Personal.ModifyHeadimgurl")
    Observable<Map<String,Object>> modifyAgentHeadimgurl(@Query("userid")String userid,
                                                                @Query("headimgurl")String headimgurl);

    /**
     * modifyName targets Agent_Personal.ModifyName. sellerModifyName sends the same two keys to
     * Seller_Personal.ModifyName.
     */
    @POST("?service=Agent_Personal.ModifyName")
    Observable<Map<String,Object>> modifyName(@Query("userid")String userid,
                                                     @Query("name")String name);

    /**
     * Only userid is sent; the request passes no level or rule selector.
     */
    @POST("?service=Agent_Personal.GetAgentUpgradeRules")
    Observable<Map<String,Object>> getAgentUpgradeRules(@Query("userid")String userid);

    @POST("?service=Delivery_Personal.GetPersonal")
    Observable<Map<String,Object>> getDeliveryPersonal(@Query("userid")String userid);

    /**
     * Same keys as modifyHeadimgurl, routed to Delivery_Personal.
     */
    @POST("?service=Delivery_Personal.ModifyHeadimgurl")
    Observable<Map<String,Object>> modifyDeliveryHeadimgurl(@Query("userid")String userid,
                                                                   @Query("headimgurl")String headimgurl);

    @POST("?service=Delivery_Personal.GetAccountLog")
    Observable<Map<String, Object>> deliveryGetAccountLog(@Query("userid")String userid);

    /**
     * Sends nickname under Delivery_Personal, mirroring modifyNickname for Shop_Personal.
     */
    @POST("?service=Delivery_Personal.ModifyNickname")
    Observable<Map<String,Object>> modifyDeliveryNickname(@Query("userid")String userid,
                                                                 @Query("nickname")String nickname);

    /**
     * Sends only userid. getUserBalance sends the same to Shop_Personal.
     */
    @POST("?service=Delivery_Personal.GetUserBalance")
    Observable<Map<String,Object>> getDeliveryUserBalance(@Query("userid")String userid);

    /**
     * Same four keys as setPayPassword, including the camel-case payPassword, but sent to
     * Delivery_Personal.
     */
    @POST("?service=Delivery_Personal.SetPayPassword")
    Observable<Map<String,Object>> setDeliveryPayPassword(@Query("userid")String userid,
                                                                 @Query("payPassword")String payPassword,
                                                                 @Query("mobile")String mobile,
                                                                 @Query("sms_code")String sms_code);

    @POST("?service=Delivery_Personal.Withdraw")
    Observable<Map<String,Object>> deliveryWithdraw(@Query("userid")String userid,
                                                           @Query("amount")String amount,
                                                           @Query("backcard_id")String backcard_id,
                                                           @Query("password")String password);

    /**
     * Fetches all addresses with only userid. getAddress adds an id to narrow the request to one.
     */
    @POST("?service=Shop_Address.GetAllAddress")
    Observable<Map<String,Object>> getAllAddress(@Query("userid")String userid);

    /**
     * getAddress, delDefaultAddress and editDefaultAddress all send just userid and id; the action
     * name alone tells them apart.
     */
    @POST("?service=Shop_Address.GetAddress")
    Observable<Map<String,Object>> getAddress(@Query("userid")String userid,
                                                     @Query("id")String id);

    /**
     * latitude and longitude are Strings, so coordinates go out exactly as the caller formats
     * them, with no float-to-text conversion. Ten keys are sent in all.
     */
    @POST("?service=Shop_Address.AddShopAddress")
    Observable<Map<String,Object>> addShopAddress(@Query("userid")String userid,
                                                         @Query("full_name")String full_name,
                                                         @Query("tel")String tel,
                                                         @Query("prov")String prov,
                                                         @Query("city")String city,
                                                         @Query("area")String area,
                                                         @Query("address")String address,
                                                         @Query("house_number")String house_number,
                                                         @Query("latitude")String latitude,
                                                         @Query("longitude")String longitude);

    /**
     * Same keys as addShopAddress plus id, declared second, so id follows userid in the URL.
     * Eleven keys are sent.
     */
    @POST("?service=Shop_Address.EditAddress")
    Observable<Map<String,Object>> editAddress(@Query("userid")String userid,
                                                      @Query("id")String id,
                                                      @Query("full_name")String full_name,
                                                      @Query("tel")String tel,
                                                      @Query("prov")String prov,
                                                      @Query("city")String city,
                                                      @Query("area")String area,
                                                      @Query("address")String address,
                                                      @Query("house_number")String house_number,
                                                      @Query("latitude")String latitude,
                                                      @Query("longitude")String longitude);

    @POST("?service=Shop_Address.DelDefaultAddress")
    Observable<Map<String,Object>> delDefaultAddress(@Query("userid")String userid,
                                                            @Query("id")String id);

    @POST("?service=Shop_Address.EditDefaultAddress")
    Observable<Map<String,Object>> editDefaultAddress(@Query("userid")String userid,
                                                             @Query("id")String id);

    /**
     * Unlike getAddress, no id is sent; the request carries only userid.
     */
    @POST("?service=Shop_Address.GetDefaultAddress")
    Observable<Map<String,Object>> getDefaultAddress(@Query("userid")String userid);

    /**
     * Paged like the other limit=20 calls: userid "5" and page 1 give
     * ...GetRecommendShop&limit=20&userid=5&page=1. page is an int and always present.
     */
    @POST("?service=Shop_Home.GetRecommendShop&limit=20")
    Observable<Map<String,Object>> getRecommendShop(@Query("userid")String userid,
                                                           @Query("page")int page);

    /**
     * getBanner and getHomePromotion each send only userid to different Shop_Home actions.
     */
    @POST("?service=Shop_Home.GetBanner")
    Observable<Map<String,Object>> getBanner(@Query("userid")String userid);

    @POST("?service=Shop_Home.GetHomePromotion")
    Observable<Map<String,Object>> getHomePromotion(@Query("userid")String userid);

    /**
     * promotion_id sits between userid and page in the URL. A null promotion_id drops that key but
     * still sends page.
     */
    @POST("?service=Shop_Promotion.GetPromotionShop&limit=20")
    Observable<Map<String,Object>> getPromotionShop(@Query("userid")String userid,
                                                           @Query("promotion_id")String promotion_id,
                                                           @Query("page")int page);

    /**
     * getShopCategory sends shop_id, while sellerGetShopCategory sends only userid to a
     * Seller_Goods action.
     */
    @POST("?service=Shop_Member.GetShopCategory")
    Observable<Map<String,Object>> getShopCategory(@Query("userid")String userid,
                                                          @Query("shop_id")String shop_id);

    /**
     * is_hot and is_new are primitive ints, so both are always sent, even when only one filter is
     * wanted. shop_cat_id, being a String, is dropped when null.
     */
    @POST("?service=Shop_Member.GetShopGoods&limit=20")
    Observable<Map<String,Object>> getShopGoods(@Query("userid")String userid,
                                                       @Query("shop_id")String shop_id,
                                                       @Query("shop_cat_id")String shop_cat_id,
                                                       @Query("page")int page,
                                                       @Query("is_hot")int is_hot,
                                                       @Query("is_new")int is_new);

    /**
     * A single pair of keys, userid and shop_id; no flag is sent, so the request does not state a
     * target on or off value.
     */
    @POST("?service=Shop_Member.EditShopFavorite")
    Observable<Map<String,Object>> editShopFavorite(@Query("userid")String userid,
                                                           @Query("shop_id")String shop_id);

    /**
     * Only userid is sent; categories are not narrowed by any request parameter.
     */
    @POST("?service=Shop_Category.GetCategoryList")
    Observable<Map<String,Object>> getCategoryList(@Query("userid")String userid);

    /**
     * Of eleven arguments, only page is primitive. The ten Strings drop out when null: userid "3",
     * cat_id "8", page 1 and nulls elsewhere give ...&limit=20&userid=3&cat_id=8&page=1. A keyword
     * such as "red shoes" is encoded as red%20shoes.
     */
    @POST("?service=Shop_Goodslist.GetGoodslist&limit=20")
    Observable<Map<String,Object>> getGoodslist(@Query("userid")String userid,
                                                       @Query("cat_id")String cat_id,
                                                       @Query("page")int page,
                                                       @Query("whole")String whole,
                                                       @Query("is_sale")String is_sale,
                                                       @Query("is_price")String is_price,
                                                       @Query("brand_id")String brand_id,
                                                       @Query("min_price")String min_price,
                                                       @Query("max_price")String max_price,
                                                       @Query("keyword")String keyword,
                                                       @Query("shop_id")String shop_id);

    /**
     * Sends cat_id alongside userid, the same cat_id key that getGoodslist and getGoodsBrand use.
     */
    @POST("?service=Shop_Goodslist.GetScreen")
    Observable<Map<String,Object>> getScreen(@Query("userid")String userid,
                                                       @Query("cat_id")String cat_id);

    @POST("?service=Shop_Home.GetHomeCategory")
    Observable<Map<String,Object>> getHomeCategory(@Query("userid")String userid);

    /**
     * evaluate is a String filter and is left out of the URL when null. page is always sent.
     */
    @POST("?service=Shop_GoodsDetail.GetGoodsComment&limit=20")
    Observable<Map<String,Object>> getGoodsComment(@Query("userid")String userid,
                                                          @Query("goods_id")String goods_id,
                                                          @Query("page")int page,
                                                          @Query("evaluate")String evaluate);

    /**
     * editGoodsFavorite sends goods_id, while editShopFavorite sends shop_id. Neither passes an
     * explicit on or off value.
     */
    @POST("?service=Shop_GoodsDetail.EditGoodsFavorite")
    Observable<Map<String,Object>> editGoodsFavorite(@Query("userid")String userid,
                                                            @Query("goods_id")String goods_id);

    /**
     * Takes only userid, so the request names no items.
     */
    @POST("?service=Shop_Cart.ClearCart")
    Observable<Map<String,Object>> clearCart(@Query("userid")String userid);

    /**
     * sku_id_str is one text value. The cart's update and add calls use the singular sku_id key
     * instead.
     */
    @POST("?service=Shop_Cart.DeletedCart")
    Observable<Map<String,Object>> deletedCart(@Query("userid")String userid,
                                                      @Query("sku_id_str")String sku_id_str);

    /**
     * num is an int and always sent. No range check happens here, so 0 or negative counts reach
     * the server unchanged.
     */
    @POST("?service=Shop_Cart.UpdateCartNum")
    Observable<Map<String,Object>> updateCartNum(@Query("userid")String userid,
                                                        @Query("sku_id")String sku_id,
                                                        @Query("num")int num);

    /**
     * goods_id alone selects the goods whose variants are requested; no sku_id is sent.
     */
    @POST("?service=Shop_Cart.GetGoodsSku")
    Observable<Map<String,Object>> getGoodsSku(@Query("userid")String userid,
                                                      @Query("goods_id")String goods_id);

    /**
     * The old and new variant ids travel together as used_sku_id and new_sku_id, with new_num as
     * an always-present int.
     */
    @POST("?service=Shop_Cart.UpdateCartSku")
    Observable<Map<String,Object>> updateCartSku(@Query("userid")String userid,
                                                        @Query("used_sku_id")String used_sku_id,
                                                        @Query("new_sku_id")String new_sku_id,
                                                        @Query("new_num")int new_num);

    @POST("?service=Shop_Cart.GetCartList")
    Observable<Map<String,Object>> getCartList(@Query("userid")String userid);

    /**
     * Sends goods_id and sku_id together, with num as an int that cannot be omitted.
     */
    @POST("?service=Shop_Cart.AddCart")
    Observable<Map<String,Object>> addCart(@Query("userid")String userid,
                                                  @Query("goods_id")String goods_id,
                                                  @Query("sku_id")String sku_id,
                                                  @Query("num")int num);

    /**
     * page is a String here, unlike the int page of other paged calls, so a null page is omitted
     * and any text is sent as given. The other getOrderList overload takes ints and targets
     * Delivery_Personal.GetOrderList.
     */
    @POST("?service=Shop_OrderList.GetOrderList&limit=20")
    Observable<Map<String,Object>> getOrderList(@Query("userid")String userid,
                                                       @Query("status")String status,
                                                       @Query("page")String page);

    /**
     * Shop_OrderList.GetOrderDetail with userid and order_id. The seller and delivery variants
     * send the same keys to their own groups.
     */
    @POST("?service=Shop_OrderList.GetOrderDetail")
    Observable<Map<String,Object>> getOrderDetail(@Query("userid")String userid,
                                                         @Query("order_id")String order_id);

    @POST("?service=Shop_OrderList.GetOrderDelivery")
    Observable<Map<String,Object>> getOrderDelivery(@Query("userid")String userid,
                                                           @Query("order_id")String order_id);

    /**
     * orderCancel, orderDel, orderConfirm and getApplyRefund here all send only userid and
     * order_id, so the compiler cannot tell a swapped call apart.
     */
    @POST("?service=Shop_OrderList.OrderCancel")
    Observable<Map<String,Object>> orderCancel(@Query("userid")String userid,
                                                      @Query("order_id")String order_id);

    @POST("?service=Shop_OrderList.OrderDel")
    Observable<Map<String,Object>> orderDel(@Query("userid")String userid,
                                                      @Query("order_id")String order_id);

    /**
     * This is the second orderConfirm overload. Two String arguments select
     * Shop_OrderList.OrderConfirm, and no other overload takes exactly two Strings, so
     * orderConfirm(u, o) always binds here.
     */
    @POST("?service=Shop_OrderList.OrderConfirm")
    Observable<Map<String,Object>> orderConfirm(@Query("userid")String userid,
                                                      @Query("order_id")String order_id);

    @POST("?service=Shop_OrderList.GetApplyRefund")
    Observable<Map<String,Object>> getApplyRefund(@Query("userid")String userid,
                                                      @Query("order_id")String order_id);

    /**
     * price is a float turned into text by Float.toString: 12.5f is sent as price=12.5 and 19.9f
     * as price=19.9, while values of 10,000,000 or more use exponent form such as 1.0E7. Being
     * primitive, it is always sent.
     */
    @POST("?service=Shop_OrderList.OrderRefund")
    Observable<Map<String,Object>> orderRefund(@Query("userid")String userid,
                                                      @Query("order_id")String order_id,
                                                      @Query("note_title")String note_title,
                                                      @Query("note")String note,
                                                      @Query("voucher")String voucher,
                                                      @Query("supplement_notes")String supplement_notes,
                                                      @Query("price")float price);

    /**
     * shop_level is an int and always present. level_src, desc_src and images_src are text, each
     * dropped when null.
     */
    @POST("?service=Shop_OrderList.SubComment")
    Observable<Map<String,Object>> subComment(@Query("userid")String userid,
                                                     @Query("order_id")String order_id,
                                                     @Query("shop_level")int shop_level,
                                                     @Query("level_src")String level_src,
                                                     @Query("desc_src")String desc_src,
                                                     @Query("images_src")String images_src);

    /**
     * Seller order list, paged at a fixed limit=20, with type as a String filter and page as an
     * int.
     */
    @POST("?service=Seller_Order.GetOrderList&limit=20")
    Observable<Map<String,Object>> sellerGetOrderList(@Query("userid")String userid,
                                                         @Query("type")String type,
                                                         @Query("page")int page);

    @POST("?service=Seller_Order.GetOrderDetail")
    Observable<Map<String,Object>> sellerGetOrderDetail(@Query("userid")String userid,
                                                               @Query("order_id")String order_id);

    /**
     * sellerGetGoodsSend reads with order_id only, and sendGoods adds express_company_id and
     * delivery_code to the same order_id.
     */
    @POST("?service=Seller_Order.GetGoodsSend")
    Observable<Map<String,Object>> sellerGetGoodsSend(@Query("userid")String userid,
                                                             @Query("order_id")String order_id);

    @POST("?service=Seller_Order.SendGoods")
    Observable<Map<String,Object>> sendGoods(@Query("userid")String userid,
                                                    @Query("order_id")String order_id,
                                                    @Query("express_company_id")String express_company_id,
                                                    @Query("delivery_code")String delivery_code);

    /**
     * Only userid and order_id are sent; no reason or note key exists for this action.
     */
    @POST("?service=Seller_Order.CloseOrder")
    Observable<Map<String,Object>> closeOrder(@Query("userid")String userid,
                                                     @Query("order_id")String order_id);

    @POST("?service=Seller_Order.GetRefundList&limit=20")
    Observable<Map<String,Object>> getRefundList(@Query("userid")String userid,
                                                     @Query("type")String type,
                                                     @Query("page")int page);

    /**
     * Looks a refund up by order_id. The two actions below use the refund_id key instead.
     */
    @POST("?service=Seller_Order.GetOrderRefund")
    Observable<Map<String,Object>> getOrderRefund(@Query("userid")String userid,
                                                      @Query("order_id")String order_id);

    @POST("?service=Seller_Order.InstantRefund")
    Observable<Map<String,Object>> instantRefund(@Query("userid")String userid,
                                                         @Query("refund_id")String order_id);

    @POST("?service=Seller_Order.RefundReject")
    Observable<Map<String,Object>> refundReject(@Query("userid")String userid,
                                                        @Query("refund_id")String order_id);

    /**
     * Seller_Personal mirrors the personal read and edit actions of the other groups, with
     * seller-prefixed Java names to keep them distinct.
     */
    @POST("?service=Seller_Personal.GetPersonal")
    Observable<Map<String,Object>> sellerGetPersonal(@Query("userid")String userid);

    @POST("?service=Seller_Personal.ModifyHeadimgurl")
    Observable<Map<String,Object>> sellerModifyHeadimgurl(@Query("userid")String userid,
                                                                 @Query("headimgurl")String headimgurl);

    @POST("?service=Seller_Personal.ModifyName")
    Observable<Map<String,Object>> sellerModifyName(@Query("userid")String userid,
                                                           @Query("name")String name);

    /**
     * is_alipay=1 is fixed in the annotation, so every call carries it ahead of the nine declared
     * keys, and callers cannot change or drop it.
     */
    @POST("?service=Shop_User.Authenticat&is_alipay=1")
    Observable<Map<String,Object>> authenticat(@Query("userid")String userid,
                                                      @Query("name")String name,
                                                      @Query("idcard")String idcard,
                                                      @Query("shop_name")String shop_name,
                                                      @Query("license_number")String license_number,
                                                      @Query("address")String address,
                                                      @Query("idphoto_front")String idphoto_front,
                                                      @Query("idphoto_back")String idphoto_back,
                                                      @Query("license_photo")String license_photo);

    /**
     * Targets Seller_Goods. shopGetGoodsDetail sends the same two keys to
     * Shop_GoodsDetail.GetGoodsDetail.
     */
    @POST("?service=Seller_Goods.GetGoodsDetail")
    Observable<Map<String,Object>> getGoodsDetail(@Query("userid")String userid,
                                                         @Query("goods_id")String goods_id);

    /**
     * cat_id narrows the brand list. A null cat_id leaves only userid in the URL.
     */
    @POST("?service=Seller_Goods.GetGoodsBrand")
    Observable<Map<String,Object>> getGoodsBrand(@Query("userid")String userid,
                                                        @Query("cat_id")String cat_id);

    @POST("?service=Seller_Goods.GetGoodsCategory")
    Observable<Map<String,Object>> getGoodsCategory(@Query("userid")String userid);

    /**
     * Returns spec data for the user's shop with only userid. addShopSpec, editShopSpec and
     * delShopSpec change it by name, content and id.
     */
    @POST("?service=Seller_Goods.GetShopSpec")
    Observable<Map<String,Object>> getShopSpec(@Query("userid")String userid);

    @POST("?service=Seller_Goods.GetShopCategory")
    Observable<Map<String,Object>> sellerGetShopCategory(@Query("userid")String userid);

    /**
     * Twenty-one String parameters, each omitted when null, so the request's key set depends on
     * which values the caller fills. Prices, stock and weight are text too: sell_price "9.90" is
     * sent exactly as written.
     */
    @POST("?service=Seller_Goods.AddGoods")
    Observable<Map<String,Object>> addGoods(@Query("userid")String userid,
                                                   @Query("goods_id")String goods_id,
                                                   @Query("name")String name,
                                                   @Query("cat_id")String cat_id,
                                                   @Query("brand_id")String brand_id,
                                                   @Query("shop_cat_id")String shop_cat_id,
                                                   @Query("status")String status,
                                                   @Query("unit")String unit,
                                                   @Query("sortnum")String sortnum,
                                                   @Query("sku_id")String sku_id,
                                                   @Query("sku_no")String sku_no,
                                                   @Query("store_nums")String store_nums,
                                                   @Query("market_price")String market_price,
                                                   @Query("sell_price")String sell_price,
                                                   @Query("weight")String weight,
                                                   @Query("spec_name")String spec_name,
                                                   @Query("spec_value")String spec_value,
                                                   @Query("attr_key")String attr_key,
                                                   @Query("attr_value")String attr_value,
                                                   @Query("image_list")String image_list,
                                                   @Query("desc_image_list")String desc_image_list);

    /**
     * Only goods_id identifies what to clone; no new field values are sent.
     */
    @POST("?service=Seller_Goods.GoodsClone")
    Observable<Map<String,Object>> goodsClone(@Query("userid")String userid,
                                                     @Query("goods_id")String goods_id);

    @POST("?service=Seller_Goods.DelShopSpec")
    Observable<Map<String,Object>> delShopSpec(@Query("userid")String userid,
                                                      @Query("id")String id);

    /**
     * Same name and content keys as addShopSpec, with id appended last.
     */
    @POST("?service=Seller_Goods.EditShopSpec")
    Observable<Map<String,Object>> editShopSpec(@Query("userid")String userid,
                                                       @Query("name")String name,
                                                       @Query("content")String content,
                                                       @Query("id")String id);

    @POST("?service=Seller_Goods.AddShopSpec")
    Observable<Map<String,Object>> addShopSpec(@Query("userid")String userid,
                                                      @Query("name")String name,
                                                      @Query("content")String content);

    /**
     * A category is created from name alone. editShopCategory adds an id after name.
     */
    @POST("?service=Seller_Goods.AddShopCategory")
    Observable<Map<String,Object>> addShopCategory(@Query("userid")String userid,
                                                          @Query("name")String name);

    @POST("?service=Seller_Goods.DelShopCategory")
    Observable<Map<String,Object>> delShopCategory(@Query("userid")String userid,
                                                          @Query("id")String id);

    /**
     * Ids and sort numbers travel as a single text value under id_sortnum, and the caller builds
     * whatever structure it has.
     */
    @POST("?service=Seller_Goods.EditShopCategorySortnum")
    Observable<Map<String,Object>> editShopCategorySortnum(@Query("userid")String userid,
                                                                  @Query("id_sortnum")String id_sortnum);

    @POST("?service=Seller_Goods.EditShopCategory")
    Observable<Map<String,Object>> editShopCategory(@Query("userid")String userid,
                                                           @Query("name")String name,
                                                           @Query("id")String id);

    /**
     * getAuditGoods and getAuditFailGoods send only userid and are not paged, unlike getOffGoods
     * and getSellGoods.
     */
    @POST("?service=Seller_Goods.GetAuditGoods")
    Observable<Map<String,Object>> getAuditGoods(@Query("userid")String userid);

    @POST("?service=Seller_Goods.GetAuditFailGoods")
    Observable<Map<String,Object>> getAuditFailGoods(@Query("userid")String userid);

    /**
     * order is a String key, sent verbatim and dropped when null. getSellGoods sends the same
     * three keys to a different action.
     */
    @POST("?service=Seller_Goods.GetOffGoods&limit=20")
    Observable<Map<String,Object>> getOffGoods(@Query("userid")String userid,
                                                      @Query("order")String order,
                                                      @Query("page")int page);

    @POST("?service=Seller_Goods.GetSellGoods&limit=20")
    Observable<Map<String,Object>> getSellGoods(@Query("userid")String userid,
                                                       @Query("order")String order,
                                                       @Query("page")int page);
    /**
     * goodsDel, goodsCancelAudit, goodsUpper and goodsOff all send userid and goods_id, and only
     * the action name differs between them.
     */
    @POST("?service=Seller_Goods.GoodsDel")
    Observable<Map<String,Object>> goodsDel(@Query("userid")String userid,
                                                   @Query("goods_id")String goods_id);

    @POST("?service=Seller_Goods.GoodsCancelAudit")
    Observable<Map<String,Object>> goodsCancelAudit(@Query("userid")String userid,
                                                   @Query("goods_id")String goods_id);
    @POST("?service=Seller_Goods.GoodsUpper")
    Observable<Map<String,Object>> goodsUpper(@Query("userid")String userid,
                                                   @Query("goods_id")String goods_id);

    @POST("?service=Seller_Goods.GoodsOff")
    Observable<Map<String,Object>> goodsOff(@Query("userid")String userid,
                                                   @Query("goods_id")String goods_id);

    /**
     * Only userid is sent. The attend and cancel calls then pass a p_id.
     */
    @POST("?service=Seller_Promotion.GetPromotion")
    Observable<Map<String,Object>> getPromotion(@Query("userid")String userid);

    /**
     * p_id is the promotion key. cancelPromotion sends the same pair to its own action.
     */
    @POST("?service=Seller_Promotion.AttendPromotion")
    Observable<Map<String,Object>> attendPromotion(@Query("userid")String userid,
                                                          @Query("p_id")String p_id);

    @POST("?service=Seller_Promotion.CancelPromotion")
    Observable<Map<String,Object>> cancelPromotion(@Query("userid")String userid,
                                                          @Query("p_id")String p_id);

    /**
     * Paged at a fixed limit=20 with an int page.
     */
    @POST("?service=Seller_Groupbuy.GetGoods&limit=20")
    Observable<Map<String,Object>> sellerGetGoods(@Query("userid")String userid,
                                                         @Query("page")int page);

    /**
     * Seven String keys. groupbuy_price, groupbuy_store_total, start_time, end_time and time_id
     * are all text, so their format comes entirely from the caller.
     */
    @POST("?service=Seller_Groupbuy.GoodsAddGroupbuy")
    Observable<Map<String,Object>> goodsAddGroupbuy(@Query("userid")String userid,
                                                           @Query("sku_id")String sku_id,
                                                           @Query("groupbuy_price")String groupbuy_price,
                                                           @Query("groupbuy_store_total")String groupbuy_store_total,
                                                           @Query("start_time")String start_time,
                                                           @Query("end_time")String end_time,
                                                          @Query("time_id")String time_id);

    /**
     * No limit=20 appears in this annotation, unlike the neighbouring paged calls, so no page size
     * travels with this request. page precedes type and order in the URL.
     */
    @POST("?service=Seller_Groupbuy.GetGroupbuyGoods")
    Observable<Map<String,Object>> sellerGetGroupbuyGoods(@Query("userid")String userid,
                                                         @Query("page")int page,
                                                         @Query("type")String type,
                                                         @Query("order")String order);

    @POST("?service=Seller_Groupbuy.GetGroupbuyDetail")
    Observable<Map<String,Object>> sellerGetGroupbuyDetail(@Query("userid")String userid,
                                                                 @Query("groupbuy_id")String groupbuy_id);

    /**
     * Sends only userid. time_id values used by goodsAddGroupbuy are passed as plain text and are
     * not validated here.
     */
    @POST("?service=Seller_Groupbuy.GetTime")
    Observable<Map<String,Object>> sellerGetTime(@Query("userid")String userid);

    /**
     * ids is one String, so several groupbuy ids must be joined by the caller.
     */
    @POST("?service=Seller_Groupbuy.GroupbuyGoodsDown")
    Observable<Map<String,Object>> groupbuyGoodsDown(@Query("userid")String userid,
                                                            @Query("ids")String ids);

    /**
     * time_id and page are both sent, and page size is fixed at 20.
     */
    @POST("?service=Shop_Groupbuy.GetGroupbuyGoodsList&limit=20")
    Observable<Map<String,Object>> shopGetGroupbuyGoodsList(@Query("userid")String userid,
                                                                  @Query("time_id")String time_id,
                                                                  @Query("page")int page);

    @POST("?service=Shop_Groupbuy.GetGroupbuyTime")
    Observable<Map<String,Object>> shopGetGroupbuyTime(@Query("userid")String userid);

    /**
     * Shop-side goods detail, named with a shop prefix because getGoodsDetail already has the same
     * (String, String) signature.
     */
    @POST("?service=Shop_GoodsDetail.GetGoodsDetail")
    Observable<Map<String,Object>> shopGetGoodsDetail(@Query("userid")String userid,
                                                              @Query("goods_id")String goods_id);

    @POST("?service=Shop_Home.GetHomeHotMemberShop")
    Observable<Map<String,Object>> getHomeHotMemberShop(@Query("userid")String userid);

    /**
     * getShopDetail and getShopInfo send the same two keys to different Shop_Member actions.
     */
    @POST("?service=Shop_Member.GetShopDetail")
    Observable<Map<String,Object>> getShopDetail(@Query("userid")String userid,
                                                     @Query("shop_id")String shop_id);

    /**
     * num is a String here, while the cart calls take num as an int.
     */
    @POST("?service=Shop_Time.GetTimeGoods")
    Observable<Map<String,Object>> getTimeGoods(@Query("userid")String userid,
                                                       @Query("type")String type,
                                                       @Query("num")String num);

    @POST("?service=Shop_Time.GetTimeSmg")
    Observable<Map<String,Object>> getTimeSmg(@Query("userid")String userid);

    @POST("?service=Shop_Time.GetTime")
    Observable<Map<String,Object>> getTime(@Query("userid")String userid);

    /**
     * type is a String and is dropped when null, leaving only userid.
     */
    @POST("?service=Pay_Pay.GetPayment")
    Observable<Map<String,Object>> getPayment(@Query("userid")String userid,
                                                     @Query("type")String type);

    @POST("?service=Delivery_OrderList.GetPickupList")
    Observable<Map<String,Object>> getPickupList(@Query("userid")String userid);

    /**
     * Paged at limit=20 with an int page; getPickupList above sends only userid and is not paged.
     */
    @POST("?service=Delivery_OrderList.GetDeliveryOrderList&limit=20")
    Observable<Map<String,Object>> getDeliveryOrderList(@Query("userid")String userid,
                                                               @Query("page")int page);

    /**
     * The second getOrderList overload, with three ints, so time_phase, is_over and page are
     * always sent: getOrderList("4",1,0,2) gives
     * ?service=Delivery_Personal.GetOrderList&limit=20&userid=4&time_phase=1&is_over=0&page=2.
     */
    @POST("?service=Delivery_Personal.GetOrderList&limit=20")
    Observable<Map<String,Object>> getOrderList(@Query("userid")String userid,
                                                       @Query("time_phase")int time_phase,
                                                       @Query("is_over")int is_over,
                                                       @Query("page")int page);

    /**
     * Delivery-side detail call, prefixed to stay distinct from getOrderDetail and
     * sellerGetOrderDetail, which share its parameter types.
     */
    @POST("?service=Delivery_OrderList.GetDeliveryOrderDetail")
    Observable<Map<String,Object>> deliveryGetOrderDetail(@Query("userid")String userid,
                                                         @Query("order_id")String order_id);


    /**
     * Takes an order by order_id alone; no shop key is sent, unlike the two confirm calls below.
     */
    @POST("?service=Delivery_OrderList.OrderTaking")
    Observable<Map<String,Object>> orderTaking(@Query("userid")String userid,
                                                               @Query("order_id")String order_id);

    /**
     * deliveryConfirm and pickupConfirm send the same shop_id and order_delivery_id keys; only the
     * action name tells them apart.
     */
    @POST("?service=Delivery_OrderList.DeliveryConfirm")
    Observable<Map<String,Object>> deliveryConfirm(@Query("userid")String userid,
                                                               @Query("shop_id")String shop_id,
                                                               @Query("order_delivery_id")String order_delivery_id);

    @POST("?service=Delivery_OrderList.PickupConfirm")
    Observable<Map<String,Object>> pickupConfirm(@Query("userid")String userid,
                                                               @Query("shop_id")String shop_id,
                                                               @Query("order_delivery_id")String order_delivery_id);

    @POST("?service=Delivery_OrderList.GetDeliveryList")
    Observable<Map<String,Object>> getDeliveryList(@Query("userid")String userid);

    /**
     * Sends only userid; the request carries no amount or choice.
     */
    @POST("?service=Shop_Time.Rob")
    Observable<Map<String,Object>> rob(@Query("userid")String userid);

    @POST("?service=Shop_Time.GetMyRed")
    Observable<Map<String,Object>> getMyRed(@Query("userid")String userid);

    /**
     * getMyRed and getUserRedbagsList each send only userid to separate Shop_Time actions.
     */
    @POST("?service=Shop_Time.GetUserRedbagsList")
    Observable<Map<String,Object>> getUserRedbagsList(@Query("userid")String userid);

    @POST("?service=Shop_Time.GetShare")
    Observable<Map<String,Object>> getShare(@Query("userid")String userid);

    /**
     * date_val is text, sent as the caller formats it, and omitted when null.
     */
    @POST("?service=Shop_Time.GetPopularityRanking")
    Observable<Map<String,Object>> getPopularityRanking(@Query("userid")String userid,
                                                   @Query("date_val")String date_val);

    @POST("?service=Shop_Personal.GetUserBalance")
    Observable<Map<String,Object>> getUserBalance(@Query("userid")String userid);

    /**
     * Sends only userid; no keyword or limit is part of this request.
     */
    @POST("?service=Shop_Home.GetHotSearch")
    Observable<Map<String,Object>> getHotSearch(@Query("userid")String userid);

    @POST("?service=Shop_Member.GetShopInfo")
    Observable<Map<String,Object>> getShopInfo(@Query("userid")String userid,
                                                      @Query("shop_id")String shop_id);

    /**
     * The Java name does not follow the action name: getImUserName calls Shop_Hxcall.GetHxcall.
     */
    @POST("?service=Shop_Hxcall.GetHxcall")
    Observable<Map<String,Object>> getImUserName(@Query("userid")String userid);


    /**
     * im_username is sent alongside userid. A null im_username is omitted, leaving only userid in
     * the query.
     */
    @POST("?service=Shop_Hxcall.GetHxcallNameAva")
    Observable<Map<String,Object>> getHxcallNameAva(@Query("userid")String userid,
                                                                @Query("im_username")String im_username);

}
