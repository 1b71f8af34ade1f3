package repository;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.io.IOException;

import jp.co.weltalin.android.forceupdate.exception.ForceUpdateException;
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaChecker;
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches the update rules: the response body as text, with the area type its headers give. */
public final class RemoteSource {
    public final OkHttpClient httpClient;
    public final Request request;
    public final AreaChecker areaChecker;

    public RemoteSource(@NonNull OkHttpClient httpClient, @NonNull Request request, @NonNull AreaChecker areaChecker) {
        this.httpClient = httpClient;
        this.request = request;
        this.areaChecker = areaChecker;
    }

    @NonNull
    public Pair<String, AreaType> fetch() throws ForceUpdateException {
        try (Response response = httpClient.newCall(request).execute()) {
            AreaType areaType = areaChecker.checkArea(response);
            if (!response.isSuccessful() || response.body() == null) {
                throw ForceUpdateException.areaType(areaType, ForceUpdateException.networkFailed(response.code(), null));
            }
            return new Pair<>(response.body().string(), areaType);
        } catch (IOException e) {
            throw ForceUpdateException.networkFailed(-1, e);
        }
    }
}
