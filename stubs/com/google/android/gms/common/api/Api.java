// Stand-in for the Google Play services API token.
package com.google.android.gms.common.api;

public class Api {}
