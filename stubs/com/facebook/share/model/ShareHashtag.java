// Stand-in for the Facebook SDK share hashtag: nothing is posted, so the tag is not kept.
package com.facebook.share.model;

public final class ShareHashtag {
	private ShareHashtag() {}
	public static class Builder {
		public Builder setHashtag(String hashtag) { return this; }
		public ShareHashtag build() { return new ShareHashtag(); }
	}
}
