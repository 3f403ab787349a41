/*
 * Stand-in for Glide's builder: holds the options that modules set before Glide is built.
 */
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public final class f_2 {
	/**
	 * The format that image decoding prefers.
	 */
	public DecodeFormat g = DecodeFormat.DEFAULT;
}
