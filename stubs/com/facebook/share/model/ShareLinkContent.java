// Stand-in for the Facebook SDK link share content.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
	private final Uri contentUrl;
	private final ShareHashtag shareHashtag;
	private ShareLinkContent(Builder builder) {
		contentUrl = builder.contentUrl;
		shareHashtag = builder.shareHashtag;
	}
	public Uri getContentUrl() { return contentUrl; }
	public ShareHashtag getShareHashtag() { return shareHashtag; }
	public static class Builder {
		private Uri contentUrl;
		private ShareHashtag shareHashtag;
		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}
		public Builder setShareHashtag(ShareHashtag shareHashtag) {
			this.shareHashtag = shareHashtag;
			return this;
		}
		public ShareLinkContent build() { return new ShareLinkContent(this); }
	}
}
