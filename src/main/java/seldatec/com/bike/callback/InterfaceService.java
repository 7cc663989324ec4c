/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. A Retrofit instance turns
 * each method into a Call that posts to a path resolved against its base URL, and nothing is sent
 * until the caller runs execute() or enqueue() on that Call. Apart from the three image-upload
 * methods, every method sends a form-encoded body whose keys come from its @Field annotations, and
 * most of them carry a token field next to the request's own values. Each response is decoded into
 * the bean type named in the Call by the converter the Retrofit instance was built with, except
 * collect_index, which returns the raw body.
 */
package seldatec.com.bike.callback;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import seldatec.com.bike.bean.AchiverMentBean;
import seldatec.com.bike.bean.AddAddressBean;
import seldatec.com.bike.bean.AddFriendBean;
import seldatec.com.bike.bean.AutoBean;
import seldatec.com.bike.bean.BackGroundBean;
import seldatec.com.bike.bean.BikeFinishBean;
import seldatec.com.bike.bean.BikeUserBean;
import seldatec.com.bike.bean.BindBean;
import seldatec.com.bike.bean.CityBean;
import seldatec.com.bike.bean.CollectBean;
import seldatec.com.bike.bean.CollectMp4Bean;
import seldatec.com.bike.bean.CostBean;
import seldatec.com.bike.bean.CricleDetailBean;
import seldatec.com.bike.bean.CricleMessageBean;
import seldatec.com.bike.bean.EditBlacklistBean;
import seldatec.com.bike.bean.FansBean;
import seldatec.com.bike.bean.FocusBean;
import seldatec.com.bike.bean.FriendListBean;
import seldatec.com.bike.bean.GoodDetailBean;
import seldatec.com.bike.bean.GymBean;
import seldatec.com.bike.bean.GymDetilBean;
import seldatec.com.bike.bean.HomepageBean;
import seldatec.com.bike.bean.HuanXinBean;
import seldatec.com.bike.bean.HuanxinInfobean;
import seldatec.com.bike.bean.JustStatusBean;
import seldatec.com.bike.bean.LattoBean;
import seldatec.com.bike.bean.LiveBean;
import seldatec.com.bike.bean.LocationBean;
import seldatec.com.bike.bean.MoneyBean;
import seldatec.com.bike.bean.Mp4InfoBean;
import seldatec.com.bike.bean.Mp4ListBean;
import seldatec.com.bike.bean.MyAutoBean;
import seldatec.com.bike.bean.MyCarBean;
import seldatec.com.bike.bean.MyOrderBean;
import seldatec.com.bike.bean.MyOrderDetailBean;
import seldatec.com.bike.bean.MyUserBean;
import seldatec.com.bike.bean.OneAddressBean;
import seldatec.com.bike.bean.OnlineStoreBean;
import seldatec.com.bike.bean.OrderBean;
import seldatec.com.bike.bean.PersonDataBean;
import seldatec.com.bike.bean.PushImgBean;
import seldatec.com.bike.bean.RecommendJsonBean;
import seldatec.com.bike.bean.RecordBean;
import seldatec.com.bike.bean.ReportBean;
import seldatec.com.bike.bean.RideBean;
import seldatec.com.bike.bean.RoomBean;
import seldatec.com.bike.bean.SelectedBean;
import seldatec.com.bike.bean.SelectedInfoBean;
import seldatec.com.bike.bean.ShoppingCartBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.bean.TXJLBean;
import seldatec.com.bike.bean.TokenBean;
import seldatec.com.bike.bean.UserBean;
import seldatec.com.bike.bean.VideoWatchBean;
import seldatec.com.bike.bean.WXPayBean;
import seldatec.com.bike.bean.YueBean;
import seldatec.com.bike.bean.YueYeComentBean;
import seldatec.com.bike.bean.YueYeCricleUnReadNumBean;
import seldatec.com.bike.bean.YueYeIntelligentBean;
import seldatec.com.bike.bean.YueYeMyVideoBean;
import seldatec.com.bike.bean.YueYeliveSearchBean;

/**
 * Retrofit builds the implementation at runtime, so each method needs an HTTP annotation and each
 * parameter a Retrofit annotation. Nearly every parameter is a String, so swapping two arguments
 * at a call site still compiles. For example, fans_list takes id before token, while bind_bike
 * takes token first, so each caller has to follow that method's own parameter order.
 */
public interface InterfaceService {

    /**
     * The server sees the form key, not the parameter name: the userName argument is posted as
     * mobile=..., and lng and lat go out as plain strings.
     */
    @FormUrlEncoded
    @POST("login/index")
    Call<UserBean> login(@Field("mobile") String userName, @Field("password") String password, @Field("lng") String lng, @Field("lat") String lat);


    /**
     * The old password, the new password and its confirmation travel together as old_paw, password
     * and confirm_paw. Form encoding percent-escapes each value, so any characters are allowed.
     */
    @FormUrlEncoded
    @POST("user/update_paw")
    Call<StatusBean> update_pw(@Field("token") String token, @Field("old_paw") String old_paw, @Field("password") String password, @Field("confirm_paw") String confirm_paw);

    /**
     * Retrofit leaves out a field whose value is null, so a null token removes the key from the
     * body instead of sending the text null.
     */
    @FormUrlEncoded
    @POST("user/index")
    Call<MyUserBean> my_user(@Field("token") String token);

    /**
     * The int page is written in decimal, so page 2 is sent as page=2, while size is passed
     * through exactly as the caller gives it.
     */
    @FormUrlEncoded
    @POST("user/user_order")
    Call<MyOrderBean> user_order(@Field("token") String token, @Field("page") int page, @Field("size") String size);

    @FormUrlEncoded
    @POST("user/user_order_detail")
    Call<MyOrderDetailBean> user_order_detail(@Field("token") String token, @Field("id") String id);

    /**
     * Binds by bike_code; add_bike instead posts bike_no with coordinates to a different path.
     */
    @FormUrlEncoded
    @POST("user/bind_bike")
    Call<StatusBean> bind_bike(@Field("token") String token, @Field("bike_code") String bike_code);

    /**
     * Uses the same int page and String size paging as user_order; the result is read as
     * OneAddressBean.
     */
    @FormUrlEncoded
    @POST("user/addressList")
    Call<OneAddressBean> my_address(@Field("token") String token, @Field("page") int page, @Field("size") String size);

    /**
     * Marks the address id as the default. The reply is read as AddAddressBean, the same type the
     * two editAddress calls return.
     */
    @FormUrlEncoded
    @POST("user/check_default_address")
    Call<AddAddressBean> setting(@Field("token") String token, @Field("id") String id);

    /**
     * The yue_votes amount is sent as text, and the result uses MoneyBean, the same type my_money
     * returns.
     */
    @FormUrlEncoded
    @POST("user/exchange_star_diamond")
    Call<MoneyBean> exchange_zuan(@Field("token") String token, @Field("yue_votes") String yue_votes);

    /**
     * The reply is parsed as PersonDataBean, the same type submitinfo uses.
     */
    @FormUrlEncoded
    @POST("logout/index")
    Call<PersonDataBean> logout_index(@Field("token") String token);

    /**
     * Sends the caller's token together with the id of the profile being viewed.
     */
    @FormUrlEncoded
    @POST("live/homepage")
    Call<HomepageBean> person_data(@Field("token") String token, @Field("id") String id);


    /**
     * fans_list, focus_list and fans_contributions share the argument order (id, token) and the
     * FansBean result; only their paths differ.
     */
    @FormUrlEncoded
    @POST("live/get_fans")
    Call<FansBean> fans_list(@Field("id") String id, @Field("token") String token);

    @FormUrlEncoded
    @POST("live/get_follows")
    Call<FansBean> focus_list(@Field("id") String id, @Field("token") String token);

    /**
     * Same (id, token) order as the list calls, plus a type string that is passed through
     * unchanged.
     */
    @FormUrlEncoded
    @POST("live/follow")
    Call<FocusBean> focus(@Field("id") String id, @Field("token") String token, @Field("type") String type);

    @FormUrlEncoded
    @POST("live/guard_list")
    Call<FansBean> fans_contributions(@Field("id") String id, @Field("token") String token);

    @FormUrlEncoded
    @POST("user/user_wealth")
    Call<MoneyBean> my_money(@Field("token") String token);

    /**
     * Takes only the mobile number; check_code, register, forget, forget_pw and bind_phone each
     * post a separate code field as well.
     */
    @FormUrlEncoded
    @POST("sms/code")
    Call<StatusBean> sms(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("common/check_code")
    Call<StatusBean> check_code(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * If by_recommend is null, Retrofit drops that key from the form rather than sending an empty
     * value.
     */
    @FormUrlEncoded
    @POST("register/index")
    Call<TokenBean> register(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code, @Field("by_recommend") String by_recommend);

    /**
     * Every profile value, birthday and body_weight included, is sent as a string, so formatting
     * is left to the caller.
     */
    @FormUrlEncoded
    @POST("register/submitInfo")
    Call<PersonDataBean> submitinfo(@Field("token") String token, @Field("snap") String snap, @Field("nick_name") String nick_name, @Field("birthday") String birthday, @Field("sex") String sex, @Field("body_weight") String body_weight);


    /**
     * Retrofit puts the part name inside a Content-Disposition header of the form form-data;
     * name="...". The embedded quotes therefore produce name="file[]"; filename="image.png", and
     * each part is sent as a file. All nine parts share that name and file name and are added in
     * parameter order. A null argument is left out, so fewer than nine images can be sent by
     * passing null for the rest. Each RequestBody supplies its own media type.
     */
    @Multipart
    @POST("image/upload")
    Call<PushImgBean> pushimg(@Part("file[]\"; filename=\"image.png\"") RequestBody file1,
                              @Part("file[]\"; filename=\"image.png\"") RequestBody file2,
                              @Part("file[]\"; filename=\"image.png\"") RequestBody file3,
                              @Part("file[]\"; filename=\"image.png\"") RequestBody file4,
                              @Part("file[]\"; filename=\"image.png\"") RequestBody file5,
                              @Part("file[]\"; filename=\"image.png\"") RequestBody file6,
                              @Part("file[]\"; filename=\"image.png\"") RequestBody file7,
                              @Part("file[]\"; filename=\"image.png\"") RequestBody file8,
                              @Part("file[]\"; filename=\"image.png\"") RequestBody file9);

    /**
     * The String part named file is turned into a body by the instance's request-body converter
     * and is followed by a single file[] image part, both posted to image/upload.
     */
    @Multipart
    @POST("image/upload")
    Call<PushImgBean> pushimg2(@Part("file") String file,
                               @Part("file[]\"; filename=\"image.png\"") RequestBody file1);

    /**
     * Uses the same quoted part-name layout as pushimg, for exactly one image.
     */
    @Multipart
    @POST("image/upload")
    Call<PushImgBean> pushimg_one(@Part("file[]\"; filename=\"image.png\"") RequestBody file);

    /**
     * Unlike most methods here, it starts with fk_id instead of token.
     */
    @FormUrlEncoded
    @POST("user/user_report")
    Call<StatusBean> user_user_report(@Field("fk_id") String fk_id, @Field("token") String token,
                                      @Field("content") String content, @Field("type") String type);

    /**
     * Both forget and forget_pw post to login/update_paw. forget takes (mobile, password, code)
     * and never sends confirm_paw, while forget_pw takes (mobile, code, password, confirm_paw), so
     * the same three strings passed positionally to both would swap code and password.
     */
    @FormUrlEncoded
    @POST("login/update_paw")
    Call<StatusBean> forget(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code);

    @FormUrlEncoded
    @POST("login/update_paw")
    Call<StatusBean> forget_pw(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password, @Field("confirm_paw") String confirm_paw);

    /**
     * Deletes the order with the given id for the token's owner.
     */
    @FormUrlEncoded
    @POST("user/del_user_order")
    Call<StatusBean> del_order(@Field("token") String token, @Field("id") String id);

    /**
     * Here page is a String, unlike the int page of user_order, so callers convert it themselves.
     */
    @FormUrlEncoded
    @POST("live/index")
    Call<LiveBean> live_list(@Field("token") String token, @Field("type") String type, @Field("page") String page, @Field("size") String size);

    /**
     * The reply type RoomBean is shared with live_send.
     */
    @FormUrlEncoded
    @POST("live/room")
    Call<RoomBean> live_room(@Field("token") String token, @Field("room_id") String room_id, @Field("type") String type);

    /**
     * Keyed by user_id rather than token.
     */
    @FormUrlEncoded
    @POST("video/index")
    Call<Mp4ListBean> mp4List(@Field("user_id") String userId, @Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("video/detail")
    Call<Mp4InfoBean> mp4Info(@Field("id") String id, @Field("token") String token);

    /**
     * The reply uses CollectBean, the same type collect returns.
     */
    @FormUrlEncoded
    @POST("video/point_praise")
    Call<CollectBean> video_praise(@Field("token") String token, @Field("id") String id);

    /**
     * Sends only the video id, with no token.
     */
    @FormUrlEncoded
    @POST("video/video_watch")
    Call<VideoWatchBean> video_watch(@Field("id") String id);

    /**
     * A generic add: type and fk_id are passed through for the server to interpret.
     */
    @FormUrlEncoded
    @POST("collection/add")
    Call<CollectBean> collect(@Field("token") String token, @Field("type") String type, @Field("fk_id") String fk_id);

    /**
     * Returns the undecoded ResponseBody, so the caller must read or close it to release the
     * connection and must parse the content itself.
     */
    @FormUrlEncoded
    @POST("collection/index")
    Call<ResponseBody> collect_index(@Field("token") String token, @Field("id") String id);

    /**
     * Six fields, with num sent as text; the reply reuses RoomBean from live_room.
     */
    @FormUrlEncoded
    @POST("live/send_gift")
    Call<RoomBean> live_send(@Field("token") String token, @Field("room_id") String room_id, @Field("gid") String gid, @Field("ruid") String ruid, @Field("num") String num, @Field("type") String type);

    /**
     * Posts the same path and fields as comments, which reads the reply as RecommendJsonBean
     * instead of StatusBean.
     */
    @FormUrlEncoded
    @POST("user/comment")
    Call<StatusBean> comment(@Field("token") String token, @Field("type") String type, @Field("content") String content, @Field("fk_id") String fk_id, @Field("to_user_id") String to_user_id);

    /**
     * cover_img and uri are posted as form text, not as file parts; image bytes only travel
     * through the multipart methods.
     */
    @FormUrlEncoded
    @POST("video/video_add")
    Call<StatusBean> mpt_load(@Field("token") String token, @Field("title") String title, @Field("duration") String duration, @Field("cover_img") String cover_img, @Field("uri") String uri);


    /**
     * The featured list needs no token, only paging strings.
     */
    @FormUrlEncoded
    @POST("video/featured_video_list")
    Call<SelectedBean> video_list(@Field("page") String page, @Field("size") String size);


    @FormUrlEncoded
    @POST("video/featured_video_detail")
    Call<SelectedInfoBean> video_details(@Field("id") String id, @Field("token") String token);


    /**
     * The single argument is posted under the key tiken.
     */
    @FormUrlEncoded
    @POST("common/get_city")
    Call<CityBean> city_list(@Field("tiken") String tiken);


    /**
     * The search area is given as four bounds (max_lat, max_lng, min_lat, min_lng), each as a
     * string; has_machine is passed through as given.
     */
    @FormUrlEncoded
    @POST("nearby/gyms")
    Call<GymBean> nearby_gyms(@Field("token") String token, @Field("has_machine") String has_machine, @Field("max_lat") String max_lat, @Field("max_lng") String max_lng, @Field("min_lat") String min_lat, @Field("min_lng") String min_lng);

    /**
     * Takes only the gym id.
     */
    @FormUrlEncoded
    @POST("gym/detail")
    Call<GymDetilBean> gum_details(@Field("id") String id);


    @FormUrlEncoded
    @POST("user/delAddress")
    Call<StatusBean> delate_address(@Field("token") String token, @Field("id") String id);


    /**
     * Posts thirteen fields, sending both the id and the name for province, city and region. Null
     * values drop out of the form.
     */
    @FormUrlEncoded
    @POST("user/editAddress")
    Call<AddAddressBean> user_editAddress(@Field("token") String token
            , @Field("id") String id
            , @Field("linkman") String linkman
            , @Field("tel") String tel
            , @Field("zip_code") String zip_code
            , @Field("province_id") String province_id
            , @Field("province_name") String province_name
            , @Field("city_id") String city_id
            , @Field("city_name") String city_name
            , @Field("region_id") String region_id
            , @Field("region_name") String region_name
            , @Field("address") String address
            , @Field("is_default") String is_default);

    /**
     * Same path and first twelve fields as user_editAddress, but it has no is_default parameter,
     * so its request never contains that key.
     */
    @FormUrlEncoded
    @POST("user/editAddress")
    Call<AddAddressBean> user_delateAddress(@Field("token") String token
            , @Field("id") String id
            , @Field("linkman") String linkman
            , @Field("tel") String tel
            , @Field("zip_code") String zip_code
            , @Field("province_id") String province_id
            , @Field("province_name") String province_name
            , @Field("city_id") String city_id
            , @Field("city_name") String city_name
            , @Field("region_id") String region_id
            , @Field("region_name") String region_name
            , @Field("address") String address);

    /**
     * Product paging takes no token.
     */
    @FormUrlEncoded
    @POST("product/index")
    Call<OnlineStoreBean> shoplist(@Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("product/detail")
    Call<GoodDetailBean> shopdetail(@Field("id") String id, @Field("token") String token);

    /**
     * token is the third argument here, after id and amount, and is followed by the delivery
     * fields and user_remark.
     */
    @FormUrlEncoded
    @POST("product/order")
    Call<OrderBean> shopmakeoreder(@Field("id") String id, @Field("amount") String amount, @Field("token") String token
            , @Field("address_id") String address_id, @Field("link_man") String link_man, @Field("tel") String tel, @Field("address") String address, @Field("user_remark") String user_remark);


    /**
     * payway and pay_finish both take (token, id).
     */
    @FormUrlEncoded
    @POST("product/pay_way")
    Call<StatusBean> payway(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("product/pay_finish")
    Call<StatusBean> pay_finish(@Field("token") String token, @Field("id") String id);


    /**
     * Takes only the id.
     */
    @FormUrlEncoded
    @POST("product/get_product")
    Call<ShoppingCartBean> product_list(@Field("id") String id);


    /**
     * recharge_pay and stardiamond_pay have the same fields and both return CostBean; they differ
     * only in path.
     */
    @FormUrlEncoded
    @POST("recharge/pay")
    Call<CostBean> recharge_pay(@Field("token") String token, @Field("pay_way") String pay_way, @Field("cost") String cost);
    /**
     * Takes (token, id), like the other pay_finish calls.
     */
    @FormUrlEncoded
    @POST("recharge/pay_finish")
    Call<StatusBean> recharge_finish(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("stardiamond/pay")
    Call<CostBean> stardiamond_pay(@Field("token") String token, @Field("pay_way") String pay_way, @Field("cost") String cost);
    /**
     * Mirrors recharge_finish on the stardiamond path.
     */
    @FormUrlEncoded
    @POST("stardiamond/pay_finish")
    Call<StatusBean> stardiamond_pay_finish(@Field("token") String token, @Field("id") String id);


    @FormUrlEncoded
    @POST("ride/recordlist")
    Call<RecordBean> record_list(@Field("token") String token, @Field("page") String page, @Field("size") String size);

    @FormUrlEncoded
    @POST("ride/index")
    Call<RideBean> ride(@Field("token") String token);

    /**
     * Sends ten string fields. Form encoding percent-escapes each value, so a serialized locus
     * full of commas or brackets arrives intact.
     */
    @FormUrlEncoded
    @POST("ride/rideend")
    Call<BikeFinishBean> bikeFinish(@Field("token") String token
            , @Field("ride_time") String ride_time
            , @Field("type") String type
            , @Field("locus") String locus
            , @Field("calorie") String calorie
            , @Field("speed") String speed
            , @Field("distance") String distance
            , @Field("heart_rate") String heart_rate
            , @Field("platform") String platform
            , @Field("version") String version);

    @FormUrlEncoded
    @POST("common/get_report_type")
    Call<ReportBean> common_get_report_type(@Field("token") String token);

    /**
     * feed_back and feedback_index post the same path and fields, so changing one leaves the other
     * as it was.
     */
    @FormUrlEncoded
    @POST("feedback/index")
    Call<StatusBean> feed_back(@Field("token") String token, @Field("content") String content);

    @FormUrlEncoded
    @POST("feedback/index")
    Call<StatusBean> feedback_index(@Field("token") String token, @Field("content") String content);

    @FormUrlEncoded
    @POST("user/order_comment")
    Call<StatusBean> order_comment(@Field("token") String token, @Field("content") String content, @Field("id") String id);

    /**
     * Posts to live/buy_car; the reply is AutoBean, the same type auto_shop's list uses.
     */
    @FormUrlEncoded
    @POST("live/buy_car")
    Call<AutoBean> shopauto(@Field("token") String token, @Field("id") String id);


    /**
     * Posts to live/check_default_car and returns MyAutoBean, the same type as my_auto.
     */
    @FormUrlEncoded
    @POST("live/check_default_car")
    Call<MyAutoBean> getauto(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("user/user_car")
    Call<MyAutoBean> my_auto(@Field("token") String token);


    @FormUrlEncoded
    @POST("live/get_car_list")
    Call<AutoBean> auto_shop(@Field("token") String token);

    @FormUrlEncoded
    @POST("user/bikelist")
    Call<MyCarBean> user_bakelist(@Field("token") String token);

    /**
     * Removes a bike by bike_no; the reply is parsed as TokenBean, like user_editbike.
     */
    @FormUrlEncoded
    @POST("user/del_bike")
    Call<TokenBean> user_delbike(@Field("token") String token, @Field("bike_no") String bike_no);


    /**
     * Uses the key pagesize, not size, and takes it before page.
     */
    @FormUrlEncoded
    @POST("user/videolist")
    Call<YueYeMyVideoBean> user_videolist(@Field("token") String token, @Field("pagesize") String pagesize, @Field("page") String page);

    /**
     * del_video and user_delvideo send identical requests.
     */
    @FormUrlEncoded
    @POST("user/del_video")
    Call<StatusBean> del_video(@Field("token") String token, @Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("user/del_video")
    Call<StatusBean> user_delvideo(@Field("token") String token, @Field("id") String id, @Field("type") String type);


    /**
     * No paging fields; the reply reuses YueYeMyVideoBean.
     */
    @FormUrlEncoded
    @POST("user/video_collect_list")
    Call<YueYeMyVideoBean> user_collect(@Field("token") String token);

    @FormUrlEncoded
    @POST("user/del_collect")
    Call<CollectMp4Bean> user_del_collect(@Field("token") String token, @Field("id") String id);

    /**
     * A generic single-attribute update: field names the attribute and value holds its new
     * content. Note that value comes before field in the parameter list.
     */
    @FormUrlEncoded
    @POST("user/update")
    Call<StatusBean> user_update(@Field("token") String token, @Field("value") String value, @Field("field") String field);

    /**
     * Returns UserBean, the same type login does.
     */
    @FormUrlEncoded
    @POST("user/getUserInfo")
    Call<UserBean> user_info(@Field("user_id") String user_id, @Field("token") String token);

    @FormUrlEncoded
    @POST("user/user_achievement")
    Call<AchiverMentBean> user_achievement(@Field("token") String token);


    /**
     * Sends bike_no with lng before lat, the same order as add_bike.
     */
    @FormUrlEncoded
    @POST("user/editbike")
    Call<TokenBean> user_editbike(@Field("token") String token
            , @Field("id") String id
            , @Field("bike_no") String bike_no
            , @Field("lng") String lng
            , @Field("lat") String lat);

    /**
     * A timestamp is posted alongside type and the paging strings.
     */
    @FormUrlEncoded
    @POST("topic/index")
    Call<RecommendJsonBean> circle(@Field("token") String token, @Field("type") String type, @Field("page") String page, @Field("size") String size, @Field("timestamp") String timestamp);


    /**
     * user_friend and huanxin_haoyou post identical forms to user/user_friend.
     */
    @FormUrlEncoded
    @POST("user/user_friend")
    Call<FriendListBean> user_friend(@Field("token") String token, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("user/user_friend")
    Call<FriendListBean> huanxin_haoyou(@Field("token") String token, @Field("keyword") String keyword);

    /**
     * Searches by keyword alone, with no token.
     */
    @FormUrlEncoded
    @POST("chat/search")
    Call<FriendListBean> huanxin_sousuo(@Field("keyword") String keyword);


    /**
     * Adding and deleting take friend_id, while huanxin_haoyoupizhun takes friend_hx_account.
     */
    @FormUrlEncoded
    @POST("chat/add_friend")
    Call<AddFriendBean> huanxin_tianjiahaoyou(@Field("token") String token, @Field("friend_id") String friend_id);


    @FormUrlEncoded
    @POST("chat/allow_friend")
    Call<JustStatusBean> huanxin_haoyoupizhun(@Field("token") String token, @Field("friend_hx_account") String friend_hx_account);

    @FormUrlEncoded
    @POST("chat/delete_friend")
    Call<JustStatusBean> huanxin_shanchuhaoyou(@Field("token") String token, @Field("friend_id") String friend_id);

    /**
     * Looks up by hx_account rather than by user id.
     */
    @FormUrlEncoded
    @POST("chat/getUserInfo")
    Call<HuanxinInfobean> huanxin_getsnap_nick(@Field("token") String token, @Field("hx_account") String hx_account);


    /**
     * get_bike_location and bike_location take the same (bike_id, token) arguments but differ in
     * path and reply type.
     */
    @FormUrlEncoded
    @POST("user/get_bike_location")
    Call<LocationBean> get_bike_location(@Field("bike_id") String bike_id, @Field("token") String token);

    @FormUrlEncoded
    @POST("user/bike_location")
    Call<StatusBean> bike_location(@Field("bike_id") String bike_id, @Field("token") String token);

    /**
     * Takes an id, the token and a type, and returns WXPayBean.
     */
    @FormUrlEncoded
    @POST("wxpay/prepay")
    Call<WXPayBean> wxpay_prepay(@Field("id") String id, @Field("token") String token, @Field("type") String type);

    /**
     * The reply reuses RecommendJsonBean, the same type as the circle list.
     */
    @FormUrlEncoded
    @POST("topic/praise")
    Call<RecommendJsonBean> circlezan(@Field("token") String token, @Field("topic_id") String topic_id);

    /**
     * Looks up by bike_code with no token.
     */
    @FormUrlEncoded
    @POST("common/get_bike_user")
    Call<BikeUserBean> bike_user(@Field("bike_code") String bike_code);

    @FormUrlEncoded
    @POST("ride/heart_rate_upload")
    Call<StatusBean> heart_upload(@Field("token") String token, @Field("id") String id, @Field("heart_rate") String heart_rate);

    /**
     * open_id and type are sent with lng before lat.
     */
    @FormUrlEncoded
    @POST("login/third_party_login")
    Call<TokenBean> third_login(@Field("open_id") String open_id, @Field("type") String type, @Field("lng") String lng, @Field("lat") String lat);

    /**
     * Posts ten fields; the referrer goes under the key recommend here, but under by_recommend in
     * register.
     */
    @FormUrlEncoded
    @POST("login/login_bind")
    Call<BindBean> bind_phone(@Field("open_id") String open_id, @Field("code") String code, @Field("mobile") String mobile,
                              @Field("type") String type, @Field("nick_name") String nick_name, @Field("snap") String snap, @Field("lng") String lng,
                              @Field("lat") String lat, @Field("recommend") String recommend, @Field("password") String password);

    /**
     * Besides the topic id, sends a separate log_id.
     */
    @FormUrlEncoded
    @POST("topic/topic_detail")
    Call<CricleDetailBean> topic_detail(@Field("token") String token, @Field("id") String id, @Field("log_id") String log_id);


    @FormUrlEncoded
    @POST("topic/topic_notice")
    Call<CricleMessageBean> cricle_message(@Field("token") String token);

    @FormUrlEncoded
    @POST("live/daren_list")
    Call<YueYeIntelligentBean> daren_list(@Field("token") String token);


    /**
     * text, video and img are all form strings; any that are null are omitted from the body.
     */
    @FormUrlEncoded
    @POST("topic/release")
    Call<JustStatusBean> circlepush(@Field("token") String token, @Field("text") String text, @Field("video") String video, @Field("img") String img, @Field("locate_address") String locate_address, @Field("lng") String lng, @Field("lat") String lat);


    @FormUrlEncoded
    @POST("topic/delete")
    Call<StatusBean> topic_del(@Field("token") String token, @Field("topic_id") String topic_id);

    /**
     * Uses the same four bounds as nearby_gyms, with a sex field in place of has_machine.
     */
    @FormUrlEncoded
    @POST("nearby/riders")
    Call<LattoBean> nearby_riders(@Field("token") String token, @Field("sex") String sex, @Field("max_lat") String max_lat, @Field("max_lng") String max_lng, @Field("min_lat") String min_lat, @Field("min_lng") String min_lng);

    @FormUrlEncoded
    @POST("user/add_bike")
    Call<StatusBean> add_bike(@Field("token") String token, @Field("bike_no") String bike_no, @Field("lng") String lng, @Field("lat") String lat);

    /**
     * Returns EditBlacklistBean, the same type blacklist reads.
     */
    @FormUrlEncoded
    @POST("chat/edit_blacklist")
    Call<EditBlacklistBean> edit_blacklist(@Field("token") String token, @Field("user_friend") String user_friend, @Field("type") String type);

    @FormUrlEncoded
    @POST("chat/blacklist")
    Call<EditBlacklistBean> blacklist(@Field("token") String token);


    @FormUrlEncoded
    @POST("topic/topic_notice_num")
    Call<YueYeCricleUnReadNumBean> topic_notice_num(@Field("token") String token);

    /**
     * lat comes before lng here, the reverse of login, add_bike and third_login, so positional
     * arguments must be checked.
     */
    @FormUrlEncoded
    @POST("user/user_locate")
    Call<StatusBean> locate(@Field("token") String token, @Field("lat") String lat, @Field("lng") String lng);

    /**
     * Withdrawal history paged by page and size strings.
     */
    @FormUrlEncoded
    @POST("user/user_withdrawal_list")
    Call<TXJLBean> txjilu(@Field("token") String token, @Field("page") String page, @Field("size") String size);

    /**
     * Sends cash, name, an account string and a code; the reply is parsed as FansBean.
     */
    @FormUrlEncoded
    @POST("live/withdraw_application")
    Call<FansBean> tx_alipay(@Field("token") String token, @Field("cash") String cash, @Field("name") String name, @Field("alipay_account") String alipay_account, @Field("code") String code);

    @FormUrlEncoded
    @POST("live/get_star_diamond")
    Call<YueBean> user_getRemain(@Field("token") String token);
    /**
     * page is an int here and is written in decimal; the other fields are passed through as given.
     */
    @FormUrlEncoded
    @POST("comments/comments_list?")
    Call<YueYeComentBean> comments_list(@Field("token") String token, @Field("type") String type, @Field("fk_id") String fk_id, @Field("page") int page, @Field("size") String size);


    /**
     * set_background and get_background both key on friend_id.
     */
    @FormUrlEncoded
    @POST("chat/save_chat_background")
    Call<StatusBean> set_background(@Field("token") String token, @Field("friend_id") String friend_id,@Field("chat_background") String chat_background);
    @FormUrlEncoded
    @POST("chat/get_chat_background")
    Call<BackGroundBean> get_background(@Field("token") String token, @Field("friend_id") String friend_id);

    @FormUrlEncoded
    @POST("live/search_anchor")
    Call<YueYeliveSearchBean> search_auchor(@Field("token") String token, @Field("keyword") String keyword);

    /**
     * Same path and fields as comment, but the reply is read as RecommendJsonBean.
     */
    @FormUrlEncoded
    @POST("user/comment")
    Call<RecommendJsonBean> comments(@Field("token") String token, @Field("type") String type, @Field("content") String content, @Field("fk_id") String fk_id, @Field("to_user_id") String to_user_id);

    /**
     * Sends topic_id along with the comment id.
     */
    @FormUrlEncoded
    @POST("user/del_comments")
    Call<RecommendJsonBean> del_comments(@Field("token") String token, @Field("id") String id, @Field("topic_id") String topic_id);

    /**
     * Takes only an id, with no token.
     */
    @FormUrlEncoded
    @POST("chat/get_hx")
    Call<HuanXinBean> gethuanxin_info(@Field("id") String id);


    /**
     * Posts the token and a password to login/check_password and reads a StatusBean.
     */
    @FormUrlEncoded
    @POST("login/check_password")
    Call<StatusBean> check_old_pw(@Field("token") String token, @Field("password") String password);

}
