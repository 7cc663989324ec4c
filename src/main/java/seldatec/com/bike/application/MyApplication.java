/*
 * Restores the logged-in user's session from the "bike" preferences into public static fields,
 * then sets up WeChat, the default display and Fresco. Other code reads and writes these statics
 * directly. loadCities fetches the region tree once per process while a user is logged in, and a
 * flag blocks a second request while one is pending. getDaoSession opens the database the first
 * time it is asked for.
 */
package seldatec.com.bike.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.greendao.DaoMaster;
import com.greendao.DaoSession;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import seldatec.com.bike.bean.CityBean;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * Holds the logged-in session in static fields, restored from preferences at start.
 */
public class MyApplication extends Application {
    private static MyApplication app;
    /**
     * Kept so later code can read and write the same preferences file.
     */
    public static SharedPreferences sf;

    public static boolean isLogin;
    public static String token = "";
    public static String user_id = "";
    public static String name = "";
    public static String pic = "";
    public static String phone = "";
    public static String weigth = "";
    public static String sex = "";
    public static String birthday = "";
    public static String recommend = "";
    public static String qr_url = "";
    public static String hx_account = "";
    public static String hx_paw = "";
    public static String accToken = "";
    public static String accId = "";
    public static String lng = "";
    public static String lat = "";
    public static String address = "";
    public static String address_id = "";
    public static String address_name = "";
    public static String address_phone = "";
    public static String type = "";
    public static String fk_id = "";
    public static String path = "";
    public static int select;
    public static int state_code;
    public static int postion;
    public static boolean isEaseMobDown;
    public static boolean isChat;
    public static boolean stype;
    public static List<String> no_accept = new ArrayList<>();
    /**
     * Stays empty until loadCities gets an "ok" reply.
     */
    public static List<CityBean.DataBean> city_list = new ArrayList<>();
    public static Display currDisplay;
    public static IWXAPI wxapi;
    private static DaoSession daoSession;
    /**
     * True only while a region request is pending.
     */
    private static boolean loadingCities;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        sf = getSharedPreferences("bike", Context.MODE_PRIVATE);
        // Some keys differ from the field names: phone comes from "mobile", weigth from "weight",
        // accToken from "acctoken". Fields not read here, such as sex, birthday and lat, keep
        // their "" or false defaults.
        isLogin = sf.getBoolean("islogin", false);
        token = sf.getString("token", "");
        user_id = sf.getString("user_id", "");
        name = sf.getString("name", "");
        pic = sf.getString("pic", "");
        phone = sf.getString("mobile", "");
        weigth = sf.getString("weight", "");
        hx_account = sf.getString("hx_account", "");
        hx_paw = sf.getString("hx_paw", "");
        accToken = sf.getString("acctoken", "");
        accId = sf.getString("accid", "");
        address_id = sf.getString("address_id", "");
        address_name = sf.getString("address_name", "");
        qr_url = sf.getString("qr_url", "");
        // Reset so getDaoSession opens the database on first use.
        daoSession = null;
        wxapi = WXAPIFactory.createWXAPI(this, null);
        currDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Fresco has to be initialized before any SimpleDraweeView is inflated.
        Fresco.initialize(this);
        loadingCities = false;
    }

    /**
     * Loads the region tree the address screens pick from, once a user is logged in.
     */
    public static void loadCities() {
        // A failed request or a reply that is not "ok" leaves the list empty and the flag cleared,
        // so a later call tries again.
        if (!isLogin || !city_list.isEmpty() || loadingCities) {
            return;
        }
        loadingCities = true;
        HttpServiceClient.getInstance().city_list(token).enqueue(new Callback<CityBean>() {
            @Override
            public void onResponse(Call<CityBean> call, Response<CityBean> response) {
                // The flag is cleared before the check, so any reply allows a retry.
                loadingCities = false;
                if (response.isSuccessful() && "ok".equals(response.body().getStatus())) {
                    // The list object is replaced, not filled, so code still holding the old empty
                    // list does not see the new data.
                    city_list = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<CityBean> call, Throwable t) {
                // On failure the list stays empty and the next call may retry.
                loadingCities = false;
            }
        });
    }

    /**
     * The local database of the shopping cart.
     */
    public static DaoSession getDaoSession(Context context) {
        // The application context is used so the helper holds no activity.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "bike.db", null);
            // getWritableDatabase opens "bike.db", or creates it if it is not there.
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getApp() {
        return app;
    }
}
