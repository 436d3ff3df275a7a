/*
 * Runnable that blocks on a WatchService and repopulates MappingCache whenever a file named
 * .UpdateMapCache.txt, in any case, is created or modified in a watched directory. It loops until
 * the thread is interrupted.
 */
package com.zaldetra.sas.ei.mapping;

import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.persistence.service.PersistenceException;

import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

public class EIFileWatcher implements Runnable {

	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(EIFileWatcher.class);
	private WatchService myWatcher;
	private String MAPPING_CACHE_UPDATE = ".UpdateMapCache.txt";

	public EIFileWatcher(WatchService myWatcher) {
		this.myWatcher = myWatcher;
	}

	@Override
	public void run() {

		WatchKey key;
		try {
			log.logDbg("Starting thread");
			// wait for a key to be available
			key = myWatcher.take();

			// WatchService.take never returns null, so the loop ends only through
			// InterruptedException.
			while (key != null) {

				// process events
				for (final WatchEvent<?> event : key.pollEvents()) {
					WatchEvent.Kind<?> kind = event.kind();
					log.logDbg("kind" + kind);
					String fileName = event.context().toString();
					log.logDbg("context" + fileName);

					// Deletions and events for other file names are ignored.
					if ((kind.equals(StandardWatchEventKinds.ENTRY_CREATE)
							|| kind.equals(StandardWatchEventKinds.ENTRY_MODIFY))
									&& fileName.equalsIgnoreCase(MAPPING_CACHE_UPDATE)) {
						try {
							log.logDbg("Populating cache as add/update is happened for the mapping.");
							MappingCache.getInstance().populateCache();
						} catch (PersistenceException e) {
							// A failed reload is logged and watching continues.
							log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
						}
					}
				}

				// IMPORTANT: The key must be reset after processed
				key.reset();
				// Blocks until the next key is signalled.
				key = myWatcher.take();
				log.logDbg("Here key is " + key);
			}
		} catch (InterruptedException e) {
			log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
		}
		log.logDbg("Stopping thread");
	}
}
