/*
 * Base for request classes: it builds one HTTP callback that subclasses pass into their requests,
 * and routes its results. Success goes to the subclass's onHttpSuccess. Failure goes to the UI
 * callback's onHttpFailed and then, when set, to the service error callback along with the
 * response code.
 */
package com.norraria.library.factory;

import com.norraria.library.http.NorrariaHttpCallBack;
import com.norraria.library.http.NorrariaHttpResponse;

public abstract class NorrariaFactory
{
	public UIRequestDataCallBack mUIRequestDataCallBack;
	public NorrariaHttpCallBack mNorrariaHttpCallBack;
	private ServiceErrorCallBack mErrorCallBack;

	public NorrariaFactory(UIRequestDataCallBack uiRequestDataCallBack) {
		mUIRequestDataCallBack = uiRequestDataCallBack;
		mNorrariaHttpCallBack = new NorrariaHttpCallBack() {

			@Override
			public void onSuccess(int requestId, NorrariaHttpResponse norrariaHttpResponse) {
				onHttpSuccess(requestId, norrariaHttpResponse);
			}

			@Override
			public void onFail(int requestId, int responseCode, String responseMessage) {
				onHttpFailed(requestId, responseMessage);
				// The field is read when the failure arrives, so the error callback is optional
				// and may be set at any time after construction.
				if( mErrorCallBack != null )
				{
					mErrorCallBack.onHttpFailed(requestId, responseCode, responseMessage) ;
				}
			}
		};
	}
	
	public void setmErrorCallBack( ServiceErrorCallBack mErrorCallBack )
	{
		this.mErrorCallBack = mErrorCallBack ;
	}

	public void onHttpFailed(int requestId, String str) {
		mUIRequestDataCallBack.onHttpFailed(requestId, str);
	}

	public abstract void onHttpSuccess(int requestId, NorrariaHttpResponse norrariaHttpResponse);
}
