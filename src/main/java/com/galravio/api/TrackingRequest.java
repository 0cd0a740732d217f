/*
 * Sends one form-encoded POST through xUtils and hands the outcome to the caller: the reply body
 * as a string to success, or a fixed Chinese retry message to error on any failure. Cancel and
 * finish events are ignored.
 */
package com.galravio.api;

import android.content.Context;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Requests to the tracking server.
 */
public class TrackingRequest {

	public interface SuccessResponseListener {
		void onResponse(String obj);
	}

	public interface ErrorResponseListener {
		void onErrorResponse(String obj);
	}

	/** Posts params as form fields to url + method; the answer's body goes to success, a failure to error. */
	public static void sendRecordRequest(Context context, String url, String method,
			Map<String, String> params, final SuccessResponseListener success,
			final ErrorResponseListener error) {
		RequestParams requestParams = new RequestParams(url + method);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			requestParams.addBodyParameter(entry.getKey(), entry.getValue());
		}
		x.http().post(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				success.onResponse(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				error.onErrorResponse("网络请求失败,请稍后重试");
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
