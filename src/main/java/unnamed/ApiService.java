/*
 * Exposes each server endpoint as a static method that returns an RxJava Observable. Each wrapper
 * takes the shared JSON Retrofit instance from ApiClientProvider, creates a proxy for one nested
 * interface and calls it, so every request and response goes through ApiConverterFactory. The
 * nested interfaces hold the HTTP method, the path and the parameter names. The call adapter is
 * created without a scheduler, so a request is sent only when someone subscribes, and it runs on
 * the subscribing thread; callers choose threads with subscribeOn and observeOn.
 */
package unnamed;

import com.renbefen.android.bean.AdNum;
import com.renbefen.android.bean.ApiAdBean;
import com.renbefen.android.bean.ApiAdRespon;
import com.renbefen.android.bean.BaseData;
import com.renbefen.android.bean.GameTry;
import com.renbefen.android.bean.GoodsBean;
import com.renbefen.android.bean.HomeData;
import com.renbefen.android.bean.HomeTaskBean;
import com.renbefen.android.bean.InviteDetailBean;
import com.renbefen.android.bean.LookVideoBean;
import com.renbefen.android.bean.OrderRecordBean;
import com.renbefen.android.bean.PrizeRecordBean;
import com.renbefen.android.bean.QuestionListData;
import com.renbefen.android.bean.RankBean;
import com.renbefen.android.bean.ScratchResultBean;
import com.renbefen.android.bean.SignInBean;
import com.renbefen.android.bean.SignWithdrawBean;
import com.renbefen.android.bean.TaskAdBean;
import com.renbefen.android.bean.UserInfoBean;
import com.renbefen.android.bean.WithDrawType;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public class ApiService extends ApiClientProvider {
    /**
     * create makes a new proxy on each call, while the Retrofit instance underneath is built only
     * once.
     */
    public static Observable<UserInfoBean> getUserProfile(final String uid) {
        return getJsonRetrofit().create(UserProfileApi.class).getUserProfile(uid);
    }

    /**
     * tabIndex is sent as the status query parameter. A null uid or tabIndex is dropped from the
     * URL, because Retrofit omits null query values.
     */
    public static Observable<OrderRecordBean> getUserOrders(final String uid, final String tabIndex, final int pageNo) {
        return getJsonRetrofit().create(UserOrdersApi.class).getUserOrders(uid, tabIndex, pageNo);
    }

    public static Observable<WithDrawType> getShopInfoV2(final String uid, final int type) {
        return getJsonRetrofit().create(ShopInfoV2Api.class).getShopInfoV2(uid, type);
    }

    /**
     * The task variant and the v2 variant below take the same arguments and differ only in the
     * path they post to.
     */
    public static Observable<String> submitWxWithdrawTask(final String uid, final int type, final int shopId, final String price) {
        return getJsonRetrofit().create(WxWithdrawTaskApi.class).submitWxWithdrawTask(uid, type, shopId, price);
    }

    public static Observable<String> submitWxWithdrawV2(final String uid, final int type, final int shopId, final String price) {
        return getJsonRetrofit().create(WxWithdrawV2Api.class).submitWxWithdrawV2(uid, type, shopId, price);
    }

    /**
     * Posts the same form fields as the withdraw calls, plus account.
     */
    public static Observable<String> exchangeShopTask(final String uid, final int type, final int shopId, final String price, final String account) {
        return getJsonRetrofit().create(ExchangeShopTaskApi.class).exchangeShopTask(uid, type, shopId, price, account);
    }

    public static Observable<ScratchResultBean> getRatioInfo(final String uid, final String cardId, final String code) {
        return getJsonRetrofit().create(RatioInfoApi.class).getRatioInfo(uid, cardId, code);
    }

    /**
     * Each Vx call sends its whole payload, prepared by the caller, as a single form field named
     * param, and returns the body as a String.
     */
    public static Observable<String> getRatioInfoVx(final String param) {
        return getJsonRetrofit().create(RatioInfoVxApi.class).getRatioInfoVx(param);
    }

    public static Observable<String> getRatioResultVx(final String param) {
        return getJsonRetrofit().create(RatioResultApi.class).getRatioResultVx(param);
    }

    public static Observable<UserInfoBean> loginV2(final String openid, final String unionid, final String nickname, final String avatar) {
        return getJsonRetrofit().create(LoginV2Api.class).loginV2(openid, unionid, nickname, avatar);
    }

    /**
     * Only mobile and password come from the caller; the sign field is a fixed value supplied
     * here.
     */
    public static Observable<UserInfoBean> reviewLogin(final String mobile, final String password) {
        return getJsonRetrofit().create(ReviewLoginApi.class).reviewLogin(mobile, password, "YOUR_REVIEW_SIGN");
    }

    public static Observable<String> getAdOpen() {
        return getJsonRetrofit().create(AdOpenApi.class).getAdOpen();
    }

    /**
     * Takes no arguments, and the interface posts with no form fields and no body, so Retrofit
     * sends an empty request body.
     */
    public static Observable<RankBean> getFakeRankList() {
        return getJsonRetrofit().create(FakeRankListApi.class).getFakeRankList();
    }

    public static Observable<HomeData> getHomeIndex(final String uid) {
        return getJsonRetrofit().create(HomeIndexApi.class).getHomeIndex(uid);
    }

    public static Observable<BaseData> isCheck() {
        return getJsonRetrofit().create(IsCheckApi.class).isCheck();
    }

    public static Observable<QuestionListData> getWithdrawList(final String uid) {
        return getJsonRetrofit().create(WithdrawListApi.class).getWithdrawList(uid);
    }

    public static Observable<String> getWithdrawInfoVx(final String param) {
        return getJsonRetrofit().create(WithdrawInfoApi.class).getWithdrawInfoVx(param);
    }

    public static Observable<String> getWithdrawResultVx(final String param) {
        return getJsonRetrofit().create(WithdrawResultApi.class).getWithdrawResultVx(param);
    }

    public static Observable<SignInBean> getCheckInPage(final String uid) {
        return getJsonRetrofit().create(CheckInPageApi.class).getCheckInPage(uid);
    }

    /**
     * checkIn and checkDouble send only uid and return the body as a String instead of a bean.
     */
    public static Observable<String> checkIn(final String uid) {
        return getJsonRetrofit().create(CheckInApi.class).checkIn(uid);
    }

    public static Observable<String> checkDouble(final String uid) {
        return getJsonRetrofit().create(CheckDoubleApi.class).checkDouble(uid);
    }

    public static Observable<SignWithdrawBean> getCheckWithdrawPage(final String uid) {
        return getJsonRetrofit().create(CheckWithdrawPageApi.class).getCheckWithdrawPage(uid);
    }

    public static Observable<String> checkWxWithdraw(final String uid, final String price) {
        return getJsonRetrofit().create(CheckWxWithdrawApi.class).checkWxWithdraw(uid, price);
    }

    public static Observable<InviteDetailBean> getInvitePage(final String uid) {
        return getJsonRetrofit().create(InvitePageApi.class).getInvitePage(uid);
    }

    public static Observable<PrizeRecordBean> getPrizeRecords(final String tid) {
        return getJsonRetrofit().create(PrizeRecordApi.class).getPrizeRecords(tid);
    }

    public static Observable<HomeTaskBean> getTaskVx(final String uid) {
        return getJsonRetrofit().create(TaskVxApi.class).getTaskVx(uid);
    }

    /**
     * The id argument is posted as the form field nid, both here and in the detail call below.
     */
    public static Observable<String> newbodyWithdraw(final String uid, final int id) {
        return getJsonRetrofit().create(NewbodyWithdrawApi.class).newbodyWithdraw(uid, id);
    }

    public static Observable<String> newbodyWithdrawDetail(final String uid, final int id) {
        return getJsonRetrofit().create(NewbodyWithdrawDetailApi.class).newbodyWithdrawDetail(uid, id);
    }

    public static Observable<GoodsBean> getShopList(final String uid) {
        return getJsonRetrofit().create(ShopListApi.class).getShopList(uid);
    }

    /**
     * Here sid is a String field, while the exchange task call sends its shop id as an int field
     * named shop_id.
     */
    public static Observable<String> exchangeShop(final String uid, final String sid) {
        return getJsonRetrofit().create(ExchangeShopApi.class).exchangeShop(uid, sid);
    }

    public static Observable<String> getTaskResultVx(String param) {
        return getJsonRetrofit().create(TaskResultApi.class).getTaskResultVx(param);
    }

    public static Observable<WithDrawType> getGameTaskPage(String uid) {
        return getJsonRetrofit().create(GameTaskPageApi.class).getGameTaskPage(uid);
    }

    /**
     * The names are swapped between wrapper and interface: taskWithdraw calls withdrawTask.
     */
    public static Observable<String> taskWithdraw(String uid, String price) {
        return getJsonRetrofit().create(TaskWithdrawApi.class).withdrawTask(uid, price);
    }

    public static Observable<String> getTaskIndex() {
        return getJsonRetrofit().create(TaskIndexApi.class).getTaskIndex();
    }

    public static Observable<GameTry> getGameOrders(String uid) {
        return getJsonRetrofit().create(GameOrdersApi.class).getGameOrders(uid);
    }

    public static Observable<TaskAdBean> getTaskAds() {
        return getJsonRetrofit().create(TaskAdsApi.class).getTaskAds();
    }

    public static Observable<LookVideoBean> getLookVideo() {
        return getJsonRetrofit().create(LookVideoApi.class).getLookVideo();
    }

    public static Observable<AdNum> getAdNum() {
        return getJsonRetrofit().create(AdNumApi.class).getAdNum();
    }

    /**
     * The bean becomes the request body, encoded by ApiConverterFactory, the only converter on
     * this instance. The absolute URL on AdBidApi replaces the base URL for this call.
     */
    public static Observable<ApiAdRespon> requestAdBid(ApiAdBean bean) {
        return getJsonRetrofit().create(AdBidApi.class).requestAdBid(bean);
    }

    public interface UserProfileApi {
        /**
         * A path with a leading slash resolves from the host root and drops any path part of the
         * base URL. With the default base URL the result is the same as without the slash.
         */
        @FormUrlEncoded
        @POST("/api/ggl/user/profile2")
        Observable<UserInfoBean> getUserProfile(@Field("uid") String uid);
    }

    public interface UserOrdersApi {
        /**
         * Sent as a GET with query parameters. pageNo is an int, so it is always sent, while the
         * String parameters are left out when null.
         */
        @GET("api/user/ggl/order")
        Observable<OrderRecordBean> getUserOrders(@Query("uid") String uid, @Query("status") String status,
                                     @Query("pageNo") int pageNo);
    }

    public interface ShopInfoV2Api {
        @FormUrlEncoded
        @POST("/api/ggl/shop/shop_info_v2")
        Observable<WithDrawType> getShopInfoV2(@Field("uid") String uid, @Field("type") int type);
    }

    public interface WxWithdrawTaskApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/wx_withdrawcash_task")
        Observable<String> submitWxWithdrawTask(@Field("uid") String uid,
                                                 @Field("type") int type, @Field("shop_id") int shopId,
                                                 @Field("price") String price);
    }

    public interface WxWithdrawV2Api {
        @FormUrlEncoded
        @POST("api/ggl/shop/wx_withdrawcash_v2")
        Observable<String> submitWxWithdrawV2(@Field("uid") String uid,
                                                 @Field("type") int type, @Field("shop_id") int shopId,
                                                 @Field("price") String price);
    }

    public interface ExchangeShopTaskApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/shop_exchange_task")
        Observable<String> exchangeShopTask(@Field("uid") String uid,
                                             @Field("type") int type, @Field("shop_id") int shopId,
                                             @Field("price") String price, @Field("account") String account);
    }

    public interface RatioInfoApi {
        /**
         * Unlike the Vx variant, this sends uid, card_id and code as separate query parameters and
         * returns a parsed bean.
         */
        @GET("api/ratio/info")
        Observable<ScratchResultBean> getRatioInfo(@Query("uid") String uid,
                                      @Query("card_id") String cardId, @Query("code") String code);
    }

    public interface RatioInfoVxApi {
        /**
         * The path spellings differ: info/VX here, but resultVX with no slash in the next
         * interface.
         */
        @FormUrlEncoded
        @POST("api/ratio/info/VX")
        Observable<String> getRatioInfoVx(@Field("param") String param);
    }

    public interface RatioResultApi {
        @FormUrlEncoded
        @POST("api/ratio/resultVX")
        Observable<String> getRatioResultVx(@Field("param") String param);
    }

    public interface LoginV2Api {
        @FormUrlEncoded
        @POST("/api/ggl/user/login2")
        Observable<UserInfoBean> loginV2(@Field("openid") String openid, @Field("unionid") String unionid, @Field("nickname") String nickname, @Field("avatar") String avatar);
    }

    public interface ReviewLoginApi {
        @FormUrlEncoded
        @POST("api/ggl/user/review_login")
        Observable<UserInfoBean> reviewLogin(@Field("mobile") String mobile, @Field("password") String password, @Field("sign") String sign);
    }

    public interface AdOpenApi {
        @GET("api/ad/open")
        Observable<String> getAdOpen();
    }

    public interface FakeRankListApi {
        @POST("api/ggl/list/getFakedata")
        Observable<RankBean> getFakeRankList();
    }

    public interface HomeIndexApi {
        @GET("api/gindexVX")
        Observable<HomeData> getHomeIndex(@Query("uid") String uid);
    }

    public interface IsCheckApi {
        /**
         * This path has no api/ prefix, unlike most paths here; the same holds for the path in
         * AdNumApi.
         */
        @GET("ggl/is_check")
        Observable<BaseData> isCheck();
    }

    public interface WithdrawListApi {
        @GET("api/ggl/wd/list")
        Observable<QuestionListData> getWithdrawList(@Query("uid") String uid);
    }

    public interface WithdrawInfoApi {
        /**
         * Form-encoded like the other VX posts, with the whole payload in param.
         */
        @FormUrlEncoded
        @POST("api/ggl/wd/infoVX")
        Observable<String> getWithdrawInfoVx(@Field("param") String param);
    }

    public interface WithdrawResultApi {
        @FormUrlEncoded
        @POST("api/ggl/wd/resultVX")
        Observable<String> getWithdrawResultVx(@Field("param") String param);
    }

    public interface CheckInPageApi {
        @FormUrlEncoded
        @POST("api/ggl/user/checkPageV3")
        Observable<SignInBean> getCheckInPage(@Field("uid") String uid);
    }

    public interface CheckInApi {
        @FormUrlEncoded
        @POST("api/ggl/user/check_inV3")
        Observable<String> checkIn(@Field("uid") String uid);
    }

    public interface CheckDoubleApi {
        @FormUrlEncoded
        @POST("api/ggl/user/check_doubleV2")
        Observable<String> checkDouble(@Field("uid") String uid);
    }

    public interface CheckWithdrawPageApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/check_withdraw_page")
        Observable<SignWithdrawBean> getCheckWithdrawPage(@Field("uid") String uid);
    }

    public interface CheckWxWithdrawApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/check_wx_withdrawCash")
        Observable<String> checkWxWithdraw(@Field("uid") String uid, @Field("price") String price);
    }

    public interface InvitePageApi {
        @FormUrlEncoded
        @POST("api/ggl/user/invite_page")
        Observable<InviteDetailBean> getInvitePage(@Field("uid") String uid);
    }

    public interface PrizeRecordApi {
        @GET("api/danm")
        Observable<PrizeRecordBean> getPrizeRecords(@Query("tid") String tid);
    }

    public interface TaskVxApi {
        /**
         * Takes uid as a query parameter and returns a parsed bean, unlike the form-posted
         * TaskResultApi further down.
         */
        @GET("api/ggl/task/VX")
        Observable<HomeTaskBean> getTaskVx(@Query("uid") String uid);
    }

    public interface NewbodyWithdrawApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/newbody_withdrawcash")
        Observable<String> newbodyWithdraw(@Field("uid") String uid, @Field("nid") int nid);
    }

    public interface NewbodyWithdrawDetailApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/newbody_withdrawcash_dt")
        Observable<String> newbodyWithdrawDetail(@Field("uid") String uid, @Field("nid") int nid);
    }

    public interface ShopListApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/shop_list")
        Observable<GoodsBean> getShopList(@Field("uid") String uid);
    }

    public interface ExchangeShopApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/exshop")
        Observable<String> exchangeShop(@Field("uid") String uid, @Field("sid") String sid);
    }

    public interface TaskResultApi {
        @FormUrlEncoded
        @POST("api/ggl/task/result/VX")
        Observable<String> getTaskResultVx(@Field("param") String param);
    }

    public interface GameTaskPageApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/gametask_page")
        Observable<WithDrawType> getGameTaskPage(@Field("uid") String uid);
    }

    public interface TaskWithdrawApi {
        /**
         * The price form field is a String, so the caller decides how the amount is formatted.
         */
        @FormUrlEncoded
        @POST("api/ggl/shop/task_withdrawcash")
        Observable<String> withdrawTask(@Field("uid") String uid, @Field("price") String price);
    }

    public interface TaskIndexApi {
        @GET("api/ggl/task/index")
        Observable<String> getTaskIndex();
    }

    public interface GameOrdersApi {
        /**
         * This path is under api/games rather than api/ggl.
         */
        @GET("api/games/orders")
        Observable<GameTry> getGameOrders(@Query("uid") String uid);
    }

    public interface TaskAdsApi {
        @GET("api/tui/ads")
        Observable<TaskAdBean> getTaskAds();
    }

    public interface LookVideoApi {
        @GET("api/ggl/get_videoUrl")
        Observable<LookVideoBean> getLookVideo();
    }

    public interface AdNumApi {
        @GET("ggl/jlsp")
        Observable<AdNum> getAdNum();
    }

    public interface AdBidApi {
        /**
         * An absolute URL in the annotation overrides the instance's base URL, so this request
         * goes to a different host from every other call in this class.
         */
        @POST("http://api.ssp.adnetwork.example/adx")
        Observable<ApiAdRespon> requestAdBid(@Body ApiAdBean bean);
    }
}
