/*
 * Downloads a file by URL in two ways. downloadProgress runs the request itself on a copy of the
 * DOWNLOAD client with a DownloadInterceptor added, reports progress through one shared
 * DownloadProgress object, and finally writes the body to the download cache directory under the
 * MD5 of the URL. downloadRetro instead returns the streamed ResponseBody from the converter-less
 * download Retrofit and leaves saving to the caller. Nothing happens until the returned Observable
 * is subscribed, and the blocking call then runs on the subscribing thread.
 */
package com.example.ad.apis;

import com.example.ad.okhttp.OkHttpManager;
import com.example.ad.okhttp.OkType;
import com.example.ad.okhttp.download.DownloadInterceptor;
import com.example.ad.okhttp.download.DownloadListener;
import com.example.ad.okhttp.download.DownloadProgress;
import com.example.ad.util.CommonUtil;
import com.example.ad.util.DirectoryManager;

import java.io.File;
import java.io.IOException;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

public class DownloadApi extends BaseApi{
    public static Observable<DownloadProgress> downloadProgress(String url){
        // A single instance is mutated and emitted again for each update, so subscribers receive
        // the same object every time and should read its values before the next emission.
        final DownloadProgress downloadProgress=new DownloadProgress();
        return Observable.create(new ObservableOnSubscribe<DownloadProgress>() {
            @Override public void subscribe(final ObservableEmitter<DownloadProgress> emitter) throws Exception {
                if(emitter!=null){
                    final Request request=new Request.Builder().url(url).build();
                    // newBuilder keeps the base client's connection pool and settings but adds the
                    // interceptor only to this copy, so other clients are not affected.
                    OkHttpClient okHttpClient=OkHttpManager.getOkhttpClient(OkType.DOWNLOAD)
                            .newBuilder()
                            .addNetworkInterceptor(new DownloadInterceptor(new DownloadListener() {
                                int lastProgress=0;
                                long lastTime=0;
                                @Override public void onProgress(long currentLength, long totalLength, boolean done) {
                                    if(!done){
                                        // The percentage is truncated to an integer; for example,
                                        // 512 of 2048 bytes gives 25.
                                        int curProgress = (int)((100*currentLength)/totalLength);
                                        long elapsed=System.currentTimeMillis()-lastTime;
                                        downloadProgress.set(currentLength,totalLength,done,null);
                                        // only emit when the percentage changed
                                        if(curProgress!=lastProgress && elapsed>=1){
                                            emitter.onNext(downloadProgress);
                                            lastProgress=curProgress;
                                            lastTime=System.currentTimeMillis();
                                        }
                                    }
                                }
                            }))
                            .build();
                    try {
                        //开始下载
                        Response response=okHttpClient.newCall(request).execute();
                        response.header("Content-Disposition");
                        // A non-2xx status closes the response and reaches the subscriber as an
                        // IOException carrying the code, through the catch below.
                        if(!response.isSuccessful()){
                            response.close();
                            throw new IOException("HTTP "+response.code());
                        }
                        // The whole body is read into memory, and while it is read the
                        // interceptor's listener drives the progress emissions above.
                        byte[] bytes=response.body().bytes();
                        // The file name is the MD5 of the URL, so downloading the same URL again
                        // writes over the earlier file.
                        File file=new File(DirectoryManager.getDownloadHttpCacheDir(), CommonUtil.md5(url));
                        if(!file.exists()){
                            file.createNewFile();
                        }
                        ResponseBody responseBody=response.body();
                        Okio.buffer(Okio.sink(file)).write(bytes).close();
                        // The final emission carries done=true and the saved file, and completion
                        // follows it.
                        downloadProgress.set(responseBody.contentLength(),responseBody.contentLength(),true,file);
                        emitter.onNext(downloadProgress);
                        emitter.onComplete();//完成
                    } catch (IOException e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    public static Observable<ResponseBody> downloadRetro(String url){
        // @Streaming makes Retrofit hand over the body without buffering it, so the caller must
        // read and close it.
        return getDownloadRetrofit().create(DownloadService.class).download(url);
    }

    interface DownloadService {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String fileUrl);
    }

}
