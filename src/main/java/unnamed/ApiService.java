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

/**
 * Every call goes through getJsonRetrofit, so requests use baseUrl, ApiConverterFactory and the
 * COMMON client. Each call looks up the interface again. AdBidApi alone replaces the host.
 */
public class ApiService extends ApiClientProvider {
    public static dxz<UserInfoBean> getUserProfile(final String uid) {
        return getJsonRetrofit().a(UserProfileApi.class).getUserProfile(uid);
    }

    /**
     * tabIndex is sent as the status query parameter. Callers pass it as a string.
     */
    public static dxz<OrderRecordBean> getUserOrders(final String uid, final String tabIndex, final int pageNo) {
        return getJsonRetrofit().a(UserOrdersApi.class).getUserOrders(uid, tabIndex, pageNo);
    }

    public static dxz<WithDrawType> getShopInfoV2(final String uid, final int type) {
        return getJsonRetrofit().a(ShopInfoV2Api.class).getShopInfoV2(uid, type);
    }

    /**
     * Same fields as submitWxWithdrawV2, but posted to the wx_withdrawcash_task endpoint.
     */
    public static dxz<String> submitWxWithdrawTask(final String uid, final int type, final int shopId, final String price) {
        return getJsonRetrofit().a(WxWithdrawTaskApi.class).submitWxWithdrawTask(uid, type, shopId, price);
    }

    public static dxz<String> submitWxWithdrawV2(final String uid, final int type, final int shopId, final String price) {
        return getJsonRetrofit().a(WxWithdrawV2Api.class).submitWxWithdrawV2(uid, type, shopId, price);
    }

    /**
     * Like submitWxWithdrawTask plus an account field, posted to shop_exchange_task.
     */
    public static dxz<String> exchangeShopTask(final String uid, final int type, final int shopId, final String price, final String account) {
        return getJsonRetrofit().a(ExchangeShopTaskApi.class).exchangeShopTask(uid, type, shopId, price, account);
    }

    public static dxz<ScratchResultBean> getRatioInfo(final String uid, final String cardId, final String code) {
        return getJsonRetrofit().a(RatioInfoApi.class).getRatioInfo(uid, cardId, code);
    }

    /**
     * param is sent unchanged as the single form field named param. The VX methods below follow
     * the same shape.
     */
    public static dxz<String> getRatioInfoVx(final String param) {
        return getJsonRetrofit().a(RatioInfoVxApi.class).getRatioInfoVx(param);
    }

    public static dxz<String> getRatioResultVx(final String param) {
        return getJsonRetrofit().a(RatioResultApi.class).getRatioResultVx(param);
    }

    public static dxz<UserInfoBean> loginV2(final String openid, final String unionid, final String nickname, final String avatar) {
        return getJsonRetrofit().a(LoginV2Api.class).loginV2(openid, unionid, nickname, avatar);
    }

    /**
     * sign is always the fixed string below. Callers cannot supply it.
     */
    public static dxz<UserInfoBean> reviewLogin(final String mobile, final String password) {
        return getJsonRetrofit().a(ReviewLoginApi.class).reviewLogin(mobile, password, "YOUR_REVIEW_SIGN");
    }

    public static dxz<String> getAdOpen() {
        return getJsonRetrofit().a(AdOpenApi.class).getAdOpen();
    }

    public static dxz<RankBean> getFakeRankList() {
        return getJsonRetrofit().a(FakeRankListApi.class).getFakeRankList();
    }

    public static dxz<HomeData> getHomeIndex(final String uid) {
        return getJsonRetrofit().a(HomeIndexApi.class).getHomeIndex(uid);
    }

    public static dxz<BaseData> isCheck() {
        return getJsonRetrofit().a(IsCheckApi.class).isCheck();
    }

    public static dxz<QuestionListData> getWithdrawList(final String uid) {
        return getJsonRetrofit().a(WithdrawListApi.class).getWithdrawList(uid);
    }

    public static dxz<String> getWithdrawInfoVx(final String param) {
        return getJsonRetrofit().a(WithdrawInfoApi.class).getWithdrawInfoVx(param);
    }

    public static dxz<String> getWithdrawResultVx(final String param) {
        return getJsonRetrofit().a(WithdrawResultApi.class).getWithdrawResultVx(param);
    }

    public static dxz<SignInBean> getCheckInPage(final String uid) {
        return getJsonRetrofit().a(CheckInPageApi.class).getCheckInPage(uid);
    }

    public static dxz<String> checkIn(final String uid) {
        return getJsonRetrofit().a(CheckInApi.class).checkIn(uid);
    }

    public static dxz<String> checkDouble(final String uid) {
        return getJsonRetrofit().a(CheckDoubleApi.class).checkDouble(uid);
    }

    public static dxz<SignWithdrawBean> getCheckWithdrawPage(final String uid) {
        return getJsonRetrofit().a(CheckWithdrawPageApi.class).getCheckWithdrawPage(uid);
    }

    public static dxz<String> checkWxWithdraw(final String uid, final String price) {
        return getJsonRetrofit().a(CheckWxWithdrawApi.class).checkWxWithdraw(uid, price);
    }

    public static dxz<InviteDetailBean> getInvitePage(final String uid) {
        return getJsonRetrofit().a(InvitePageApi.class).getInvitePage(uid);
    }

    public static dxz<PrizeRecordBean> getPrizeRecords(final String tid) {
        return getJsonRetrofit().a(PrizeRecordApi.class).getPrizeRecords(tid);
    }

    public static dxz<HomeTaskBean> getTaskVx(final String uid) {
        return getJsonRetrofit().a(TaskVxApi.class).getTaskVx(uid);
    }

    /**
     * id goes out as the form field nid, here and in newbodyWithdrawDetail.
     */
    public static dxz<String> newbodyWithdraw(final String uid, final int id) {
        return getJsonRetrofit().a(NewbodyWithdrawApi.class).newbodyWithdraw(uid, id);
    }

    public static dxz<String> newbodyWithdrawDetail(final String uid, final int id) {
        return getJsonRetrofit().a(NewbodyWithdrawDetailApi.class).newbodyWithdrawDetail(uid, id);
    }

    public static dxz<GoodsBean> getShopList(final String uid) {
        return getJsonRetrofit().a(ShopListApi.class).getShopList(uid);
    }

    public static dxz<String> exchangeShop(final String uid, final String sid) {
        return getJsonRetrofit().a(ExchangeShopApi.class).exchangeShop(uid, sid);
    }

    public static dxz<String> getTaskResultVx(String param) {
        return getJsonRetrofit().a(TaskResultApi.class).getTaskResultVx(param);
    }

    public static dxz<WithDrawType> getGameTaskPage(String uid) {
        return getJsonRetrofit().a(GameTaskPageApi.class).getGameTaskPage(uid);
    }

    /**
     * Delegates to TaskWithdrawApi.withdrawTask. The two method names differ.
     */
    public static dxz<String> taskWithdraw(String uid, String price) {
        return getJsonRetrofit().a(TaskWithdrawApi.class).withdrawTask(uid, price);
    }

    public static dxz<String> getTaskIndex() {
        return getJsonRetrofit().a(TaskIndexApi.class).getTaskIndex();
    }

    public static dxz<GameTry> getGameOrders(String uid) {
        return getJsonRetrofit().a(GameOrdersApi.class).getGameOrders(uid);
    }

    public static dxz<TaskAdBean> getTaskAds() {
        return getJsonRetrofit().a(TaskAdsApi.class).getTaskAds();
    }

    public static dxz<LookVideoBean> getLookVideo() {
        return getJsonRetrofit().a(LookVideoApi.class).getLookVideo();
    }

    public static dxz<AdNum> getAdNum() {
        return getJsonRetrofit().a(AdNumApi.class).getAdNum();
    }

    /**
     * The only call whose request body is an object rather than form fields or query parameters.
     */
    public static dxz<ApiAdRespon> requestAdBid(ApiAdBean bean) {
        return getJsonRetrofit().a(AdBidApi.class).requestAdBid(bean);
    }

    /**
     * Paths starting with / resolve from the host root, others relative to the base path. With
     * these base URLs, which have no path, both forms reach the same endpoint.
     */
    public interface UserProfileApi {
        @FormUrlEncoded
        @POST("/api/ggl/user/profile2")
        dxz<UserInfoBean> getUserProfile(@Field("uid") String uid);
    }

    /**
     * The status query name receives the tabIndex value passed to ApiService.getUserOrders.
     */
    public interface UserOrdersApi {
        @GET("api/user/ggl/order")
        dxz<OrderRecordBean> getUserOrders(@Query("uid") String uid, @Query("status") String status,
                                     @Query("pageNo") int pageNo);
    }

    public interface ShopInfoV2Api {
        @FormUrlEncoded
        @POST("/api/ggl/shop/shop_info_v2")
        dxz<WithDrawType> getShopInfoV2(@Field("uid") String uid, @Field("type") int type);
    }

    public interface WxWithdrawTaskApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/wx_withdrawcash_task")
        dxz<String> submitWxWithdrawTask(@Field("uid") String uid,
                                                 @Field("type") int type, @Field("shop_id") int shopId,
                                                 @Field("price") String price);
    }

    public interface WxWithdrawV2Api {
        @FormUrlEncoded
        @POST("api/ggl/shop/wx_withdrawcash_v2")
        dxz<String> submitWxWithdrawV2(@Field("uid") String uid,
                                                 @Field("type") int type, @Field("shop_id") int shopId,
                                                 @Field("price") String price);
    }

    public interface ExchangeShopTaskApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/shop_exchange_task")
        dxz<String> exchangeShopTask(@Field("uid") String uid,
                                             @Field("type") int type, @Field("shop_id") int shopId,
                                             @Field("price") String price, @Field("account") String account);
    }

    /**
     * Plain GET with query parameters, unlike RatioInfoVxApi, which form-posts one param field.
     */
    public interface RatioInfoApi {
        @GET("api/ratio/info")
        dxz<ScratchResultBean> getRatioInfo(@Query("uid") String uid,
                                      @Query("card_id") String cardId, @Query("code") String code);
    }

    public interface RatioInfoVxApi {
        @FormUrlEncoded
        @POST("api/ratio/info/VX")
        dxz<String> getRatioInfoVx(@Field("param") String param);
    }

    public interface RatioResultApi {
        @FormUrlEncoded
        @POST("api/ratio/resultVX")
        dxz<String> getRatioResultVx(@Field("param") String param);
    }

    public interface LoginV2Api {
        @FormUrlEncoded
        @POST("/api/ggl/user/login2")
        dxz<UserInfoBean> loginV2(@Field("openid") String openid, @Field("unionid") String unionid, @Field("nickname") String nickname, @Field("avatar") String avatar);
    }

    public interface ReviewLoginApi {
        @FormUrlEncoded
        @POST("api/ggl/user/review_login")
        dxz<UserInfoBean> reviewLogin(@Field("mobile") String mobile, @Field("password") String password, @Field("sign") String sign);
    }

    public interface AdOpenApi {
        @GET("api/ad/open")
        dxz<String> getAdOpen();
    }

    /**
     * A POST with no parameters, so it declares no form encoding.
     */
    public interface FakeRankListApi {
        @POST("api/ggl/list/getFakedata")
        dxz<RankBean> getFakeRankList();
    }

    public interface HomeIndexApi {
        @GET("api/gindexVX")
        dxz<HomeData> getHomeIndex(@Query("uid") String uid);
    }

    public interface IsCheckApi {
        @GET("ggl/is_check")
        dxz<BaseData> isCheck();
    }

    public interface WithdrawListApi {
        @GET("api/ggl/wd/list")
        dxz<QuestionListData> getWithdrawList(@Query("uid") String uid);
    }

    public interface WithdrawInfoApi {
        @FormUrlEncoded
        @POST("api/ggl/wd/infoVX")
        dxz<String> getWithdrawInfoVx(@Field("param") String param);
    }

    public interface WithdrawResultApi {
        @FormUrlEncoded
        @POST("api/ggl/wd/resultVX")
        dxz<String> getWithdrawResultVx(@Field("param") String param);
    }

    public interface CheckInPageApi {
        @FormUrlEncoded
        @POST("api/ggl/user/checkPageV3")
        dxz<SignInBean> getCheckInPage(@Field("uid") String uid);
    }

    public interface CheckInApi {
        @FormUrlEncoded
        @POST("api/ggl/user/check_inV3")
        dxz<String> checkIn(@Field("uid") String uid);
    }

    public interface CheckDoubleApi {
        @FormUrlEncoded
        @POST("api/ggl/user/check_doubleV2")
        dxz<String> checkDouble(@Field("uid") String uid);
    }

    public interface CheckWithdrawPageApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/check_withdraw_page")
        dxz<SignWithdrawBean> getCheckWithdrawPage(@Field("uid") String uid);
    }

    public interface CheckWxWithdrawApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/check_wx_withdrawCash")
        dxz<String> checkWxWithdraw(@Field("uid") String uid, @Field("price") String price);
    }

    public interface InvitePageApi {
        @FormUrlEncoded
        @POST("api/ggl/user/invite_page")
        dxz<InviteDetailBean> getInvitePage(@Field("uid") String uid);
    }

    public interface PrizeRecordApi {
        @GET("api/danm")
        dxz<PrizeRecordBean> getPrizeRecords(@Query("tid") String tid);
    }

    public interface TaskVxApi {
        @GET("api/ggl/task/VX")
        dxz<HomeTaskBean> getTaskVx(@Query("uid") String uid);
    }

    public interface NewbodyWithdrawApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/newbody_withdrawcash")
        dxz<String> newbodyWithdraw(@Field("uid") String uid, @Field("nid") int nid);
    }

    public interface NewbodyWithdrawDetailApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/newbody_withdrawcash_dt")
        dxz<String> newbodyWithdrawDetail(@Field("uid") String uid, @Field("nid") int nid);
    }

    public interface ShopListApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/shop_list")
        dxz<GoodsBean> getShopList(@Field("uid") String uid);
    }

    public interface ExchangeShopApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/exshop")
        dxz<String> exchangeShop(@Field("uid") String uid, @Field("sid") String sid);
    }

    public interface TaskResultApi {
        @FormUrlEncoded
        @POST("api/ggl/task/result/VX")
        dxz<String> getTaskResultVx(@Field("param") String param);
    }

    public interface GameTaskPageApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/gametask_page")
        dxz<WithDrawType> getGameTaskPage(@Field("uid") String uid);
    }

    public interface TaskWithdrawApi {
        @FormUrlEncoded
        @POST("api/ggl/shop/task_withdrawcash")
        dxz<String> withdrawTask(@Field("uid") String uid, @Field("price") String price);
    }

    public interface TaskIndexApi {
        @GET("api/ggl/task/index")
        dxz<String> getTaskIndex();
    }

    public interface GameOrdersApi {
        @GET("api/games/orders")
        dxz<GameTry> getGameOrders(@Query("uid") String uid);
    }

    public interface TaskAdsApi {
        @GET("api/tui/ads")
        dxz<TaskAdBean> getTaskAds();
    }

    public interface LookVideoApi {
        @GET("api/ggl/get_videoUrl")
        dxz<LookVideoBean> getLookVideo();
    }

    public interface AdNumApi {
        @GET("ggl/jlsp")
        dxz<AdNum> getAdNum();
    }

    public interface AdBidApi {
        @POST("http://api.ssp.adnetwork.example/adx")
        dxz<ApiAdRespon> requestAdBid(@Body ApiAdBean bean);
    }
}
