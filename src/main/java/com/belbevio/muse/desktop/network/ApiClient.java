package com.belbevio.muse.desktop.network;

import com.belbevio.muse.desktop.network.http.request.CheckMlsDbUpdateRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.SkinBannerResponse;
import com.belbevio.muse.desktop.network.http.response.CheckMlsDbUpdateResponse;
import com.belbevio.muse.desktop.network.http.request.CreateSongRecordRequest;
import com.belbevio.muse.desktop.network.http.request.BoxUpdateRequest;
import com.belbevio.muse.desktop.network.http.request.LicenseRequest;
import com.belbevio.muse.desktop.network.http.response.BoxUpdateResponse;
import com.belbevio.muse.desktop.network.http.response.LicenseResponse;
import com.belbevio.muse.desktop.network.http.request.OpReportRequest;
import com.belbevio.muse.desktop.network.http.request.UploadTokenRequest;
import com.belbevio.muse.desktop.network.http.response.CreateSongRecordResponse;
import com.belbevio.muse.desktop.network.http.response.UptokenResponse;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.HashMap;

/** The cloud server's API (Retrofit); its base URL is FeatureConfig.getServerUrl(). */
public interface ApiClient {

    @GET("api/v1/health")
    Observable<BaseResponse> healthCheck();

    /** The song database version (vc) the cloud has for this box. */
    @POST("api/v1/mls/db/check-update")
    Observable<CheckMlsDbUpdateResponse> checkMlsDbUpdate(@Body CheckMlsDbUpdateRequest request);

    /** The box reports itself; the answer carries its phone-ordering code and venue (MainViewModel). */
    @POST("api/v1/box/update")
    Observable<BoxUpdateResponse> updateBox(@Body BoxUpdateRequest request);

    /** The cloud login: the phone that logged in through the box's ordering code (QrcodeRepository polling). */
    @GET("api/v1/mobile/session")
    Observable<com.belbevio.muse.desktop.network.http.response.MobileSessionResponse> getMobileSession(@Query("qrcode") String qrcode);

    /** The box's licence (AccountFeature.refreshLicense). */
    @POST("api/v1/license")
    Observable<LicenseResponse> checkLicense(@Body LicenseRequest request);

    /** Operation records (OpReporter). */
    @POST("api/v1/op/report")
    Observable<BaseResponse> reportOp(@Body OpReportRequest request);

    /** Creates a shared singing record, or attaches the uploaded audio to one (ShareManager). */
    @POST("api/v1/song-record")
    Observable<CreateSongRecordResponse> send(@Body CreateSongRecordRequest request);

    /** A token for one upload to the file store (ShareManager). */
    @POST("api/v1/upload/token")
    Observable<UptokenResponse> send(@Body UploadTokenRequest request);

    /** A form POST of the params to a full address on the LAN, e.g. the room's IMAX box. */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> sendCommand(@Url String url, @FieldMap HashMap<String, Object> params);

    /** The cloud banners of a skin group and tag (BannerRepository). */
    @GET("api/v1/skin-banners")
    Observable<SkinBannerResponse> getSkinBanners(@Query("group") String group, @Query("tag") String tag);

    static ApiClient create(String serverUrl) {
        return new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiClient.class);
    }
}
