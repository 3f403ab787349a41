package com.mivorio.dev658979.app742049;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a
{
	@Override
	public final void a(final f_2 builder)
	{
		// Asks image decoding to prefer ARGB_8888, four bytes per pixel.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
