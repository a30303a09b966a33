/*
 * Parcelable value holding an app's package and, for a recent task, its activity class, base
 * intent text and persistent id; the single-argument constructor leaves the three task fields
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app (or one of its recent tasks) whose icon can be shown: package, activity class, the task's
 * base intent as text and its persistent task id. Travels through IUserService, hence Parcelable.
 */
public class AppIconSource implements Parcelable
{
	public final String packageName;
	public final String className;
	public final String baseIntent;
	public final String persistentId;

	public AppIconSource(String packageName)
	{
		this(packageName, null, null, null);
	}

	public AppIconSource(String packageName, String className, String baseIntent, String persistentId)
	{
		this.packageName = packageName;
		this.className = className;
		this.baseIntent = baseIntent;
		this.persistentId = persistentId;
	}

	protected AppIconSource(Parcel in)
	{
		// The four reads follow the write order in writeToParcel, and changing one side alone
		// would shift every field after it; writeString and readString carry nulls, so the
		// one-argument form survives the trip.
		this(in.readString(), in.readString(), in.readString(), in.readString());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(packageName);
		dest.writeString(className);
		dest.writeString(baseIntent);
		dest.writeString(persistentId);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public String toString()
	{
		// With only a package set, the class and id print as null.
		return packageName + "/" + className + " " + persistentId;
	}

	public static final Creator<AppIconSource> CREATOR = new Creator<AppIconSource>()
	{
		@Override
		public AppIconSource createFromParcel(Parcel in)
		{
			return new AppIconSource(in);
		}

		@Override
		public AppIconSource[] newArray(int size)
		{
			return new AppIconSource[size];
		}
	};
}
