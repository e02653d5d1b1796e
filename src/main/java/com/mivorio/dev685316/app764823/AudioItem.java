/*
 * Makes an Item parcelable by writing only its name, which CREATOR reads back to rebuild it.
 */
package com.mivorio.dev685316.app764823;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio entry as the audio service hands it on in its broadcasts.
 */
public class AudioItem extends Item implements Parcelable
{
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>()
	{
		public AudioItem createFromParcel(Parcel in)
		{
			// Reads the single string that writeToParcel wrote, so the two must stay in the same
			// order and count.
			return new AudioItem(in.readString());
		}

		public AudioItem[] newArray(int size)
		{
			return new AudioItem[size];
		}
	};

	public AudioItem(String name)
	{
		super(name);
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(name);
	}
}
