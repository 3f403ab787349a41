/*
 * A Parcelable audio item with no fields. writeToParcel writes nothing and createFromParcel
 * returns a new empty item, so an item read back from a parcel carries no data.
 */
package com.mivorio.dev658979.app742049;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that the audio service reports with its player state.
 */
final class AudioItem implements Parcelable
{
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel in) {
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
