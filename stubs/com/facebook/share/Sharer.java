// Stand-in for the Facebook SDK sharer.
package com.facebook.share;

public interface Sharer {
	class Result {}
}
