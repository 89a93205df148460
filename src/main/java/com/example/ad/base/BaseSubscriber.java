/*
 * Gives Rx observers a common error path. onError sorts the throwable by type in dealError and
 * routes it to one overridable hook. The default hooks log through Logger and, when a Context was
 * supplied, show a short toast for API and network errors. Subclasses still implement onSubscribe
 * and onNext. Observers created with a tag register it in a map shared by all instances, and with
 * isUniq set the tag's flag is put back to false when the stream completes or fails.
 */
package com.example.ad.base;

import android.content.Context;
import android.net.ParseException;
import android.widget.Toast;

import com.example.ad.okhttp.exception.ApiException;
import com.example.ad.okhttp.exception.NoCacheException;
import com.google.gson.JsonParseException;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import retrofit2.HttpException;

import com.orhanobut.logger.Logger;
import io.reactivex.Observer;

public abstract class BaseSubscriber<T> implements Observer<T> {
    private Context context;
    /**
     * The map is static, so every subscriber with the same tag reads and writes one entry. A
     * repeated tag is added only once and keeps whatever value is already stored.
     */
    private static Map<Object,Boolean> tags=new HashMap<>();
    private boolean isUniq=false;
    private Object tag=null;

    public BaseSubscriber(){}

    public BaseSubscriber(Context context){
        this.context=context;
    }


    public BaseSubscriber(Context context, boolean isUniq, Object tag) {
        this.context = context;
        this.isUniq = isUniq;
        if( !tags.containsKey(tag) ){
            tags.put(tag, false);
        }
        this.tag = tag;
    }

    public BaseSubscriber(boolean isUniq, Object tag) {
        this.isUniq = isUniq;
        if( !tags.containsKey(tag) ){
            tags.put(tag, false);
        }
        this.tag = tag;
    }

    @Override
    public void onComplete() {
        if(isUniq)
            tags.put(tag,false);
    }

    @Override
    public void onError(Throwable e) {
        if(isUniq)
            tags.put(tag,false);
        dealError(e);
    }


    /**
     * The toast shows the message carried by the ApiException; data is passed along for overriding
     * subclasses and is not used here.
     */
    public void onApiError(int code, String msg, Object data){
        if(context!=null)
            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
        Logger.e("Api 异常:"+code+","+msg, new Object[0]);
    }

    public void onNetError(Throwable e){
        if(context!=null)
            Toast.makeText(context,"网络错误",Toast.LENGTH_SHORT).show();
        Logger.e("网络错误:"+e.getMessage(), new Object[0]);
    }

    public void onParseError(Throwable e){
        Logger.e("解析异常:"+e.getMessage(), new Object[0]);
    }

    public void onNoCache(){
        Logger.e("使用了'FORCE_CACHE',但是无缓存", new Object[0]);
    }

    public void onOtherError(Throwable e){
        Logger.e("其他错误:"+e.getMessage(), new Object[0]);
        e.printStackTrace();
    }

    protected void dealError(Throwable e){
        // ApiException is tested first. Anything that matches no branch, including a plain
        // IOException, ends in onOtherError.
        if(e instanceof ApiException){
            ApiException apiException=((ApiException)e);
            onApiError(apiException.getCode(),apiException.getMessage(),apiException.getData());
        }else if(e instanceof HttpException|| e instanceof UnknownHostException|| e instanceof SocketException){
            onNetError(e);
        }else if(e instanceof JsonParseException||e instanceof JSONException||e instanceof ParseException){
            onParseError(e);
        }else if(e instanceof NoCacheException){
            onNoCache();
        }else {
            onOtherError(e);
        }
    }

}
