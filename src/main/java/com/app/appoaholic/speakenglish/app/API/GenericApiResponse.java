package com.app.appoaholic.speakenglish.app.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a Retrofit result three ways: a 2xx answer goes to onSuccess with its body, any other
 * answer to onError with the server's message, and a request that got no answer (or an answer
 * that could not be read) to onConnectionFailed.
 */
public class GenericApiResponse<T> implements Callback<T> {

    public interface GenericApiResponseListener<T> {
        void onSuccess(T response);

        void onError(String message);

        void onConnectionFailed(String message);
    }

    private final GenericApiResponseListener<T> listener;

    public GenericApiResponse(GenericApiResponseListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            listener.onSuccess(response.body());
            return;
        }
        String message = response.code() + " " + response.message();
        try {
            if (response.errorBody() != null) {
                message = message + " " + response.errorBody().string();
            }
        } catch (Exception ignored) {
        }
        listener.onError(message);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        listener.onConnectionFailed(String.valueOf(t));
    }
}
