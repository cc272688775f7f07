// Stand-in for the ad library's AdRequest (the real library cannot be had here): an empty request,
// made by its Builder, that the stand-in AdView takes without calling any server.
package com.google.android.gms.ads;

public final class AdRequest {
	AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
