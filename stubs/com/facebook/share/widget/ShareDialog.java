// Stand-in for the Facebook SDK share dialog: no network; success only if the stand-in share screen returns OK.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
	public enum Mode { FEED }
	private static final int REQUEST_CODE = 7031;
	private final Activity activity;
	public ShareDialog(Activity activity) { this.activity = activity; }
	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return contentType != null && ShareLinkContent.class.isAssignableFrom(contentType);
	}
	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
		((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
			@Override public boolean onActivityResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK) {
					callback.onSuccess(new Sharer.Result());
				} else if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else {
					callback.onError(new FacebookException("share failed"));
				}
				return true;
			}
		});
	}
	/**
	 * This stub ignores the content and mode and only starts an empty activity for result, while
	 * the SDK's dialog shows the Facebook share screen.
	 */
	public void show(ShareContent content, Mode mode) {
		activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
	}
}
