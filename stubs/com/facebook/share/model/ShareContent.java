// Stand-in for the Facebook SDK share content base class.
package com.facebook.share.model;

public abstract class ShareContent {}
