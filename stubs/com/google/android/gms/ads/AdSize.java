// Stand-in for the ad library's AdSize (the real library cannot be had here): just the banner size
// that Trominoes asks for, in dp.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
