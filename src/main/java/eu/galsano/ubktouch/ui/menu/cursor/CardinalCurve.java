/*
 * CardinalCurve only serves as a namespace for CurvePoint, whose position and time travel in a
 * Parcel, written and read in the same order: x, y, time.
 */
package eu.galsano.ubktouch.ui.menu.cursor;

import android.os.Parcel;
import android.os.Parcelable;

/** The points of a path drawn with the cursor, which the service replays as a gesture. */
public final class CardinalCurve
{
	private CardinalCurve()
	{
	}

	/** A point of the path and when it was reached (ms). */
	public static class CurvePoint implements Parcelable
	{
		public final float x, y;
		public final long time;

		public CurvePoint(float x, float y, long time)
		{
			this.x = x;
			this.y = y;
			this.time = time;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeFloat(x);
			dest.writeFloat(y);
			dest.writeLong(time);
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		public static final Creator<CurvePoint> CREATOR = new Creator<CurvePoint>()
		{
			@Override
			public CurvePoint createFromParcel(Parcel in)
			{
				// Java evaluates arguments left to right, so the reads follow the write order x,
				// y, time; reordering either side alone would swap x and y or misread the time.
				return new CurvePoint(in.readFloat(), in.readFloat(), in.readLong());
			}

			@Override
			public CurvePoint[] newArray(int size)
			{
				return new CurvePoint[size];
			}
		};
	}
}
