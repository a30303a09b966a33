package unnamed;

import android.content.Intent;
import android.net.Uri;

public final class IntentDataSetter
{
	private IntentDataSetter()
	{
	}

	public static Intent setData(Intent intent, Uri data)
	{
		return intent.setData(data);
	}
}
