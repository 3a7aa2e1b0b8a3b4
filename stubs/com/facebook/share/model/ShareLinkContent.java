// Stand-in for the Facebook SDK link share content: nothing is posted, so the link and tag are not kept.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
	private ShareLinkContent() {}
	public static class Builder {
		public Builder setContentUrl(Uri contentUrl) { return this; }
		public Builder setShareHashtag(ShareHashtag shareHashtag) { return this; }
		public ShareLinkContent build() { return new ShareLinkContent(); }
	}
}
