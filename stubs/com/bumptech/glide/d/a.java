/*
 * Stand-in for Glide's module interface: a module adjusts Glide's builder before Glide is built.
 */
package com.bumptech.glide.d;

import com.bumptech.glide.f_2;

public interface a {
	void a(f_2 builder);
}
