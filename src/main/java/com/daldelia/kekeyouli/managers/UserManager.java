/*
 * Wraps each server endpoint as a POST with form fields, built with Retrofit, OkHttp, Gson and
 * RxJava. api() builds the ApiService and caches it for the current base URL; an interceptor adds
 * the saved Authorization header to every request. fields assembles the form and call turns the
 * JSON reply into a PosetSubscriber.Result with code, msg and data. The Type each public method
 * passes decides how data is parsed. Work runs on the io scheduler, results arrive on the main
 * thread, and request hands them to the listener through PosetSubscriber.
 */
package com.daldelia.kekeyouli.managers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.daldelia.kekeyouli.BuildConfig;
import com.daldelia.kekeyouli.intefaces.ResponseResultListener;
import com.daldelia.kekeyouli.login.networks.request.LoginFirstRequest;
import com.daldelia.kekeyouli.login.networks.respond.LoginPasRespond;
import com.daldelia.kekeyouli.mine.networks.respond.BalanceAllRespond;
import com.daldelia.kekeyouli.mine.networks.respond.MineMoreToolRespond;
import com.daldelia.kekeyouli.mine.networks.respond.SettingRespond;
import com.daldelia.kekeyouli.networks.ApiService;
import com.daldelia.kekeyouli.networks.PosetSubscriber;
import com.daldelia.kekeyouli.networks.responses.UsermsgResponse;
import com.daldelia.kekeyouli.utils.SecurePreferences;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 所有接口请求。地址是 BuildConfig.Base_URL，系统属性 kekeyouli.base_url 可以改成别的服务器。
 * 每个请求带上保存的 Authorization；返回在主线程交给 listener。
 */
public class UserManager {
    /**
     * Setting this property to another URL makes the next request rebuild the client against it;
     * Retrofit rejects a base URL that does not end in a slash.
     */
    public static final String BASE_URL_PROPERTY = "kekeyouli.base_url";

    /**
     * data 原样交出（JsonElement，toString 就是 JSON）
     */
    private static final Type RAW = JsonElement.class;
    /**
     * data 是对象：按服务器的顺序交出各项，字符串交字符串，列表和对象交 JsonElement
     */
    private static final Type MAP = new TypeToken<HashMap<String, Object>>() {
    }.getType();
    /**
     * The TypeToken keeps the generic element type, so Gson builds MineMoreToolRespond objects
     * instead of maps; parse compares types by identity, so these constants must be passed as they
     * are.
     */
    private static final Type TOOL_LIST = new TypeToken<List<MineMoreToolRespond>>() {
    }.getType();

    private static final Gson gson = new Gson();
    /**
     * Cached together with apiBaseUrl, the URL it was built for.
     */
    private static ApiService apiService;
    private static String apiBaseUrl;

    /**
     * synchronized so concurrent callers neither build two clients nor see apiService and
     * apiBaseUrl out of step.
     */
    private static synchronized ApiService api() {
        // Read on every call, so a changed property takes effect at the next request.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, BuildConfig.Base_URL);
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Read per request, so login and logout take effect without rebuilding the
                    // client; with no saved token the header is sent empty.
                    String token = SecurePreferences.getInstance().getString("Authorization", "");
                    // header() replaces any existing Authorization value instead of adding a
                    // second one.
                    Request request = chain.request().newBuilder().header("Authorization", token).build();
                    return chain.proceed(request);
                }
            }).build();
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }

    /**
     * 表单字段：成对的 key、value，再加上筛选条件；null 按空串发
     */
    private static Map<String, String> fields(Map<String, String> filter, String... keyValues) {
        // The LinkedHashMap keeps filter entries first, then the pairs in order; a pair whose key
        // is already in the filter replaces its value, e.g. filter {keyword=abc} plus "type","tb"
        // gives keyword=abc, type=tb.
        Map<String, String> map = new LinkedHashMap<>();
        if (filter != null) {
            map.putAll(filter);
        }
        // The loop stops before an unpaired trailing key, so five arguments give two pairs and the
        // fifth is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    private static <T> Observable<PosetSubscriber.Result<T>> call(String path, Map<String, String> fields, final Type type) {
        return api().post(path, fields)
                .map(new Func1<JsonObject, PosetSubscriber.Result<T>>() {
                    @Override
                    public PosetSubscriber.Result<T> call(JsonObject json) {
                        PosetSubscriber.Result<T> result = new PosetSubscriber.Result<>();
                        // The code is read as a string, so a numeric 0 becomes "0"; a reply
                        // without code throws here, and RxJava passes that to the subscriber as an
                        // error.
                        result.code = json.get("code").getAsString();
                        // A missing or JSON-null msg becomes "".
                        result.msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                        // A missing data becomes JsonNull, so parse always receives an element:
                        // RAW hands on JsonNull, Gson returns null for it, and MAP throws
                        // IllegalStateException.
                        JsonElement data = json.has("data") ? json.get("data") : JsonNull.INSTANCE;
                        try {
                            result.data = parse(data, type);
                        } catch (JsonParseException | IllegalStateException e) {
                            // 失败返回的 data 可能不是这个类型
                            if (PosetSubscriber.SUCCESS.equals(result.code)) {
                                // On the success code a data field that cannot be parsed becomes
                                // an error; on other codes the result still goes out with its code
                                // and msg and data left unset.
                                throw e;
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(JsonElement data, Type type) {
        // Identity comparison against the constants, not equals.
        if (type == RAW) {
            return (T) data;
        }
        if (type == MAP) {
            // Keeps the server's key order; primitives become strings and everything else stays a
            // JsonElement, e.g. {"search_desc":"x","count":3,"list":[...]} gives "x", "3" and a
            // JsonArray.
            HashMap<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value);
            }
            return (T) map;
        }
        // Any other Type, a class or TokenType, goes through Gson.
        return gson.fromJson(data, type);
    }

    private static <T> void request(String path, Map<String, String> fields, Type type, ResponseResultListener<T> listener) {
        // The explicit <T> is needed because a Type value does not carry the generic parameter.
        UserManager.<T>call(path, fields, type).subscribe(new PosetSubscriber<T>().getSubscriber(listener));
    }

    /**
     * 开屏配置；code -1 时 data 是第三方广告配置
     */
    public static void getFlash(ResponseResultListener<Object> listener) {
        request("api/flash", fields(null), RAW, listener);
    }

    public static void adCallback(String callbackId, String type, ResponseResultListener<Object> listener) {
        request("api/ad/callback", fields(null, "callback_id", callbackId, "type", type), RAW, listener);
    }

    public static void adErrorCallback(String platform, String position, String codeId, String msg, ResponseResultListener<Object> listener) {
        request("api/ad/error", fields(null, "platform", platform, "position", position, "code_id", codeId, "msg", msg), RAW, listener);
    }

    /**
     * 发送短信验证码
     */
    public static void getCode(String mobile, ResponseResultListener<Object> listener) {
        request("api/sms/code", fields(null, "mobile", mobile), RAW, listener);
    }

    /**
     * 验证码登录；新用户返回 -5，data 里有注册用的 token 和提示 desc
     */
    public static void getLogin(String mobile, String code, ResponseResultListener<Object> listener) {
        request("api/login/code", fields(null, "mobile", mobile, "code", code), RAW, listener);
    }

    public static void getLoginPas(String mobile, String password, ResponseResultListener<LoginPasRespond> listener) {
        request("api/login/password", fields(null, "mobile", mobile, "password", password), LoginPasRespond.class, listener);
    }

    /**
     * 微信授权 code 登录；没绑定手机的微信返回 -6，data 里有 openid
     */
    public static void getLoginWX(String code, ResponseResultListener<Object> listener) {
        request("api/login/wechat", fields(null, "code", code), RAW, listener);
    }

    /**
     * 一键登录的 token 换登录凭证
     */
    public static void getLoginToken(String loginToken, ResponseResultListener<LoginPasRespond> listener) {
        request("api/login/token", fields(null, "login_token", loginToken), LoginPasRespond.class, listener);
    }

    public static void getRegister(String mobile, String code, String inviteCode, String recommend, ResponseResultListener<LoginPasRespond> listener) {
        request("api/register", fields(null, "mobile", mobile, "code", code, "invite_code", inviteCode, "recommend", recommend), LoginPasRespond.class, listener);
    }

    public static void getRegisterNew(String mobile, String token, String inviteCode, ResponseResultListener<LoginPasRespond> listener) {
        request("api/register/new", fields(null, "mobile", mobile, "token", token, "invite_code", inviteCode), LoginPasRespond.class, listener);
    }

    /**
     * 微信绑定手机号，成功时交出 LoginPasRespond
     */
    public static void getBindWC(String mobile, String code, String openid, ResponseResultListener<Object> listener) {
        request("api/wechat/bind-phone", fields(null, "mobile", mobile, "code", code, "openid", openid), LoginPasRespond.class, listener);
    }

    public static void loginFirst(LoginFirstRequest loginFirstRequest, ResponseResultListener<Boolean> listener) {
        // data is parsed as a Boolean.
        request("api/login/first", fields(null, "invitation_code", loginFirstRequest.getInvitation_code(), "nick_name", loginFirstRequest.getNick_name()), Boolean.class, listener);
    }

    /**
     * subscriber 来自 PosetSubscriber.getSubscriber
     */
    public static void getUsermsg(Subscriber<PosetSubscriber.Result<UsermsgResponse>> subscriber) {
        // The caller supplies the subscriber directly, with the same scheduling as the listener
        // methods.
        UserManager.<UsermsgResponse>call("api/user/info", fields(null), UsermsgResponse.class).subscribe(subscriber);
    }

    /**
     * 订单标签：search_desc 和标签列表
     */
    public static void getOrderSearch(String type, ResponseResultListener<HashMap<String, Object>> listener) {
        // Passes a null filter, so only type is sent.
        getOrderSearch(type, null, listener);
    }

    public static void getOrderSearch(String type, HashMap<String, String> hashMap, ResponseResultListener<HashMap<String, Object>> listener) {
        request("api/order/tabs", fields(hashMap, "type", type), MAP, listener);
    }

    public static void getOrderList(String type, String status, String page, HashMap<String, String> hashMap, ResponseResultListener<BalanceAllRespond> listener) {
        // The filter entries go first, then type, status and page, which replace any filter values
        // with the same keys.
        request("api/order/list", fields(hashMap, "type", type, "status", status, "page", page), BalanceAllRespond.class, listener);
    }

    /**
     * 明细标签：search_desc 和标签列表
     */
    public static void getBalanceSearch(String type, ResponseResultListener<HashMap<String, Object>> listener) {
        // The parameter order is the reverse of getOrderSearch: filter first, then type.
        getBalanceSearch(null, type, listener);
    }

    public static void getBalanceSearch(HashMap<String, String> hashMap, String type, ResponseResultListener<HashMap<String, Object>> listener) {
        request("api/balance/tabs", fields(hashMap, "type", type), MAP, listener);
    }

    public static void getBalanceAll(String type, String key, String page, String keyword, ResponseResultListener<BalanceAllRespond> listener) {
        request("api/balance/list", fields(null, "type", type, "key", key, "page", page, "keyword", keyword), BalanceAllRespond.class, listener);
    }

    public static void getMineMore(HashMap<String, String> hashMap, String type, ResponseResultListener<List<MineMoreToolRespond>> listener) {
        request("api/tools", fields(hashMap, "type", type), TOOL_LIST, listener);
    }

    public static void getMineVip(HashMap<String, String> hashMap, String type, ResponseResultListener<List<MineMoreToolRespond>> listener) {
        request("api/vip", fields(hashMap, "type", type), TOOL_LIST, listener);
    }

    public static void getSet(HashMap<String, String> hashMap, ResponseResultListener<SettingRespond> listener) {
        request("api/settings", fields(hashMap), SettingRespond.class, listener);
    }

    /**
     * 设置里绑定微信：code 是微信授权返回的 code
     */
    public static void mineBindWX(String code, ResponseResultListener<Object> listener) {
        request("api/wechat/bind", fields(null, "code", code), RAW, listener);
    }

    public static void mineUnBindWX(ResponseResultListener<Object> listener) {
        request("api/wechat/unbind", fields(null), RAW, listener);
    }

    /**
     * 服务器同意退出后清除保存的登录信息
     */
    public static void logOut(final ResponseResultListener<Object> listener) {
        request("api/logout", fields(null), RAW, new ResponseResultListener<Object>() {
            @Override
            public void success(Object returnMsg, String message, String code) {
                // commit writes synchronously, so the token is gone before listener.success runs
                // and later requests send an empty Authorization.
                SecurePreferences.getInstance().edit().remove("Authorization").remove("uid").commit();
                listener.success(returnMsg, message, code);
            }

            @Override
            public void fialed(String code, String message, Object returnMsg) {
                // On failure the reply is passed on unchanged and the saved login stays.
                listener.fialed(code, message, returnMsg);
            }
        });
    }
}
