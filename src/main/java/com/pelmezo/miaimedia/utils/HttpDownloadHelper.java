/*
 * Wraps a Retrofit instance that uses an OkHttp client, Jackson conversion through objectMapper
 * and RxJava 2 call adapters. Every constructor ends in the three-argument initRetrofit, which
 * builds retrofit, creates the typed service when a class is given and always creates a
 * CommonHttpService proxy. The client builder carries either constructor timeouts or, through
 * addCommonParameter, an interceptor that adds fixed query parameters; no constructor sets both.
 * The two createDownloadObservable overloads turn a list or array of URLs into an Observable that
 * emits them in order.
 */
package com.pelmezo.miaimedia.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDownloadHelper<T> {

    private final static String TAG = HttpDownloadHelper.class.getSimpleName();
    /**
     * Field initializers run before the constructor body, so this mapper already exists when
     * initRetrofit hands it to JacksonConverterFactory.
     */
    private ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Stays null unless a constructor receives a service class.
     */
    private T service = null;
    private Retrofit retrofit;
    private CommonHttpService commonHttpService;

    /**
     * A null base URL makes initRetrofit fall back to its fixed default, and the client gets no
     * interceptor and OkHttp's default timeouts.
     */
    public HttpDownloadHelper() {
        initRetrofit(null);
    }

    /**
     * Only the connect timeout is set; the read timeout keeps OkHttp's default.
     */
    public HttpDownloadHelper(int timeOutSeconds){
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        setConnectTimeout(okBuilder, timeOutSeconds);
        initRetrofit(null,null ,okBuilder);
    }

    public HttpDownloadHelper(int connectTimeOutSeconds, int readTimeOutSeconds) {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(connectTimeOutSeconds, TimeUnit.SECONDS);
        okBuilder.readTimeout(readTimeOutSeconds, TimeUnit.SECONDS);
        initRetrofit(null,null ,okBuilder);
    }


    public HttpDownloadHelper(String baseUrl) {
        initRetrofit(baseUrl);
    }

    public HttpDownloadHelper(String baseUrl,  int timeOutSeconds){
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        setConnectTimeout(okBuilder, timeOutSeconds);
        initRetrofit(baseUrl,null ,okBuilder);
    }

    public HttpDownloadHelper(String baseUrl, int connectTimeOutSeconds, int readTimeOutSeconds) {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(connectTimeOutSeconds, TimeUnit.SECONDS);
        okBuilder.readTimeout(readTimeOutSeconds, TimeUnit.SECONDS);
        initRetrofit(baseUrl,null ,okBuilder);
    }

    public HttpDownloadHelper(String baseUrl, Class<T> service) {

        initRetrofit(baseUrl, service);
    }

    /**
     * With a non-null map, every request made through the service gets these pairs added as query
     * parameters.
     */
    public HttpDownloadHelper(String baseUrl, Class<T> service, HashMap<String, String> commonParameter) {
        initRetrofit(baseUrl, service, addCommonParameter(commonParameter));
    }

    private void initRetrofit(String baseUrl){
        initRetrofit(baseUrl, null, addCommonParameter(null));
    }
    private void initRetrofit(String baseUrl, Class<T> service){
        initRetrofit(baseUrl, service, addCommonParameter(null));
    }

    /**
     * A supplied baseUrl must end in '/' or Retrofit.Builder.baseUrl throws
     * IllegalArgumentException. The builder is built here, so later changes to it do not reach
     * this client.
     */
    private void initRetrofit(String baseUrl, Class<T> service, OkHttpClient.Builder okBuilder) {


        Retrofit.Builder b = new Retrofit.Builder()
                .baseUrl(baseUrl == null ? "http://coupon.stage.vendor.example/" : baseUrl)
                .client(okBuilder.build())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        retrofit = b.build();
        // retrofit.create accepts only an interface and throws IllegalArgumentException for a
        // class.
        if (service != null) {
            this.service = retrofit.create(service);
        }
        commonHttpService = retrofit.create(CommonHttpService.class);
    }


    /**
     * Returns a new builder on each call; a null map gives a plain builder with no interceptor.
     */
    public static OkHttpClient.Builder addCommonParameter(HashMap<String, String> commonParameter) {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        if(commonParameter==null)
            return okBuilder;

        // The interceptor holds the map itself rather than a copy, so entries added later show up
        // on later requests.
        okBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();
                request.method();
                request.headers();
                HttpUrl requestUrl = request.url();
                HttpUrl.Builder urlBuilder =  requestUrl.newBuilder();
                for (Map.Entry<String, String> item : commonParameter.entrySet()) {
                    // addQueryParameter appends and never replaces, so "?page=1" with {page: "2"}
                    // becomes "?page=1&page=2"; HttpUrl encodes keys and values.
                    urlBuilder.addQueryParameter(item.getKey(), item.getValue());
                }
                requestUrl = urlBuilder.build();
                Request.Builder newRequestBuilder =  request.newBuilder();
                newRequestBuilder = newRequestBuilder.url(requestUrl);
                // newBuilder keeps the original method, headers and body, so only the URL differs.
                Request newRequest = newRequestBuilder.build();
                return chain.proceed(newRequest);
            }
        });
        return okBuilder;
    }


    /**
     * A null builder is ignored rather than throwing.
     */
    private void setConnectTimeout(OkHttpClient.Builder builder, int timeOutSeconds) {
        if(builder==null)
            return;

        builder.connectTimeout(timeOutSeconds, TimeUnit.SECONDS);
    }

    public T getService() {
        return service;
    }



    /**
     * Cold source: each subscription emits the list again from index 0 and then completes. An
     * empty list completes at once.
     */
    private Observable<String> createDownloadObservable(final List<String> mDownloadList) {
        return Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e)  {

                for (int i = 0; i < mDownloadList.size(); i++) {
                    String url = mDownloadList.get(i);
                    e.onNext(url);
                }
                // 完成
                e.onComplete();
            }

        });
    }

    /**
     * In RxJava 2, a null array element passed to onNext is turned into an onError with
     * NullPointerException instead of being emitted.
     */
    private Observable<String> createDownloadObservable(final String[] mDownloadList) {
        return Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e)  {

                for (int i = 0; i < mDownloadList.length; i++) {
                    String url = mDownloadList[i];
                    e.onNext(url);
                }
                // 完成
                e.onComplete();
            }

        });
    }


}
