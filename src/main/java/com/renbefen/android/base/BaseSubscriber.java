/*
 * Base RxJava subscriber that routes failures to typed callbacks and can stop the same request
 * from running twice at once. A static map shared by every instance holds a busy flag per tag.
 * With showLoading set, onStart cancels a new subscription whose tag is busy, or marks the tag
 * busy and adds a cleanup that clears it on unsubscribe; onCompleted and onError clear it as well.
 * onError hands the throwable to handleError, which picks one of five overridable callbacks by
 * exception type.
 */
package com.renbefen.android.base;

import android.content.Context;
import android.net.ParseException;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.renbefen.android.okhttp.exception.ApiException;
import com.renbefen.android.okhttp.exception.NoCacheException;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import unnamed.AppLogger;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    /**按 tag 记录对应请求是否正在进行*/
    private static Map<Object,Boolean> loadingTags = new HashMap<>();
    private boolean showLoading = false;
    private Object tag = null;
    private Context context;

    public BaseSubscriber(){

    }

    /**context 不为空时出错会弹出提示**/
    public BaseSubscriber(Context context){
        this.context = context;
    }

    /**
     * context是传入的上下文，showLoading为true时同一tag的请求进行中会取消新的订阅,tag是请求的标记
     */
    public BaseSubscriber(Context context,boolean showLoading,Object tag){
        this.context = context;
        this.showLoading = showLoading;
        // An existing flag is left as it is, so creating a second subscriber while a request with
        // that tag is running does not reset it.
        if(!loadingTags.containsKey(tag)){
            loadingTags.put(tag,false);
        }
        this.tag = tag;
    }

    /**
     * isShowLoading为true时同一tag的请求进行中会取消新的订阅,tag代表不同的请求
     */
    public BaseSubscriber(boolean isShowLoading,Object tag){
        this.showLoading = isShowLoading;
        if(!loadingTags.containsKey(tag)){
            loadingTags.put(tag,false);
        }
        this.tag = tag;
    }


    @Override
    public void onStart() {
        super.onStart();
        if(showLoading){
            // The showLoading constructors always add the tag, so get() never returns null here.
            // If the tag is already busy, unsubscribe() is called and the flag is left as it is.
            if(loadingTags.get(tag)){
                unsubscribe();
            }else{
                // Example with tag "list": the first subscriber sets the flag to true; a second
                // one started meanwhile sees true and unsubscribes; once the first ends the flag
                // returns to false and a third can run.
                loadingTags.put(tag,true);
                // Also freed when this request is unsubscribed before it ends (screen closed).
                add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        loadingTags.put(tag,false);
                    }
                }));
            }
        }
    }

    @Override
    public void onCompleted() {
        // Subclasses overriding onCompleted or onError need to call super, or the tag stays busy
        // until unsubscribe runs the cleanup.
        if(showLoading){
            // Both onCompleted and onError clear the flag, so the next subscriber with this tag is not held back.
            loadingTags.put(tag,false);
        }
    }

    @Override
    public void onError(Throwable e) {
        if(showLoading){
            loadingTags.put(tag,false);
        }
        handleError(e);

    }


    /**
     * 自定义Api错误
     */
    public void onApiError(int code, String message, Object data) {
        if(context != null){
            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
        }
        AppLogger.error("Api 异常:" + code + "," + message);
    }

    /**
     * 无网或网络错误
     */
    public void onNetworkError(Throwable e) {
        if(context != null){
            Toast.makeText(context,"网络错误",Toast.LENGTH_SHORT).show();
        }
        AppLogger.error("网络错误:" + e.getMessage());
    }

    /**
     * 解析错误
     */
    public void onParseError(Throwable e) {
        AppLogger.error("解析异常:" + e.getMessage());
    }

    /**
     * 无缓存
     */
    public void onNoCache() {
        AppLogger.error("使用了'FORCE_CACHE',但是无缓存");
    }

    /**
     * 其他异常
     */
    public void onOtherError(Throwable e) {
        AppLogger.error("其他错误:" + e.getMessage());
        e.printStackTrace();
    }

    protected void handleError(Throwable e){
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            onApiError(exception.getCode(), exception.getMessage(), exception.getData());
        } else if (e instanceof HttpException || e instanceof UnknownHostException || e instanceof SocketException) {
            //HttpException/UnknownHostException/SocketException:没网或者网络错误
            onNetworkError(e);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            onParseError(e);
        } else if (e instanceof NoCacheException) {
            onNoCache();
        } else {
            // A SocketTimeoutException, for example, is not a SocketException subclass, so it
            // lands here rather than in onNetworkError.
            onOtherError(e);
        }

    }

}
