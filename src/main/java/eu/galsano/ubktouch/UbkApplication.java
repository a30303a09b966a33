package eu.galsano.ubktouch;

import android.app.Application;

import io.paperdb.Paper;

/** The app's process: its settings store (Paper) is ready before any screen or service reads it. */
public class UbkApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		Paper.init(this);
	}
}
