/*
 * Keeps one timestamp between runs by serializing a Calendar to a single file and reading it back.
 * The first getInstance call creates the singleton and fixes the file path from the
 * BMC_PROACTIVENET_HOME environment variable; if that variable is unset, string concatenation puts
 * "null" at the start of the path. A file set through setPersistencyfile before that first call is
 * replaced by it, and until a file is set, both instance methods work on a null file.
 * getLastRecordedTimeStamp returns null when the file is absent or unreadable,
 * updateTimestampToFile overwrites the file, and both log I/O failures at debug level instead of
 * throwing.
 */
package com.zaldetra.sas.ei.persistency;

import com.zaldetra.sas.ei.util.EventInfoPollerLogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

public class EventInfoSchedulePersister
{
	/**
	 * These stream fields are shared by every caller of the singleton, though each call opens and
	 * closes a fresh stream.
	 */
	private ObjectOutputStream writeStream;
	private ObjectInputStream readStream;
	private static String persistencyFilepath;
	private static File persistencyfile;
	
	public static File getPersistencyfile()
	{
		return persistencyfile;
	}

	public static void setPersistencyfile(File persistencyfile)
	{
		EventInfoSchedulePersister.persistencyfile = persistencyfile;
	}

	private static EventInfoPollerLogHelper log = new EventInfoPollerLogHelper(
			EventInfoSchedulePersister.class);

	private static volatile EventInfoSchedulePersister _instance = null;

	public static EventInfoSchedulePersister getInstance()
	{
		if (null == _instance)
		{
			synchronized (EventInfoSchedulePersister.class)
			{
				if (null == _instance)
				{

					// The path is derived together with the instance, once, inside the lock, and
					// before the instance is published.
					// The file sits at
					// $BMC_PROACTIVENET_HOME/integrations/EventIntegrator/persistencyFile.
					persistencyFilepath = System.getenv("BMC_PROACTIVENET_HOME")
							+ File.separator + "integrations" + File.separator
							+ "EventIntegrator" + File.separator
							+ "persistencyFile";
					persistencyfile = new File(persistencyFilepath);
					_instance = new EventInfoSchedulePersister();
				}
			}
		}
		return _instance;
	}

	public Calendar getLastRecordedTimeStamp()
	{
		Calendar calendar = null;
		log.logInfo("Getting the last Recorded timestamp");
		try
		{
			if (!persistencyfile.exists())
			{
				return calendar;
			}
			else
			{
				readStream = new ObjectInputStream(new FileInputStream(
						persistencyfile));
				// The first serialized object in the file is read back as the Calendar that
				// updateTimestampToFile wrote.
				calendar = (Calendar) readStream.readObject();
				readStream.close();
				log.logInfo("Polling for timestamp : " + calendar.toString());
				return calendar;
			}

		}
		catch (IOException e)
		{
			log.logDbg("Problem getting last recorded timestamp", e);
			return calendar;
		}
		catch (ClassNotFoundException e)
		{
			log.logDbg("Problem getting last recorded timestamp", e);
			return calendar;
		}
	}

	public void updateTimestampToFile(Calendar calendar)
	{
		try
		{
			log.logInfo("Updating timestamp to the file : "
					+ calendar.toString());
			// FileOutputStream truncates the file, so each update replaces the previous timestamp
			// rather than appending to it.
			writeStream = new ObjectOutputStream(new FileOutputStream(
					persistencyfile));
			writeStream.writeObject(calendar);
			writeStream.flush();
			writeStream.close();
		}
		catch (IOException e)
		{
			log.logDbg("Problem updating the timestamp", e);
		}
	}

}
