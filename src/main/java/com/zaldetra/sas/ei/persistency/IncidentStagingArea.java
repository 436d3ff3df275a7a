/*
 * Keeps a sorted in-memory set of pending events, each flagged new or modified, and mirrors every
 * add and remove into files so the set can be rebuilt after a restart. addEvent appends the entry
 * to the current in-process file and removeEvent appends a removal record to the current receive
 * file. init rebuilds the cache from mainFile plus both in-process files, minus both receive
 * files, then opens fresh files and starts a worker thread. Every two minutes that thread switches
 * to the other file pair, writes a full snapshot of the cache to mainFile and deletes the pair it
 * left. init must run before addEvent or removeEvent, because toggle is what opens the streams
 * they write to.
 */
package com.zaldetra.sas.ei.persistency;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.util.EIUtil;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IncidentStagingArea {
	private static Log logger = LogFactory
			.getLog(IncidentStagingArea.class);
	/**
	 * Map keys used by getPendingEvents; both keys are always present in the returned map.
	 */
	public static final String MOD_EVENTS = "MOD_EVENTS";
	public static final String NEW_EVENTS = "NEW_EVENTS";
	/**
	 * Read once when the class loads, so later log-level changes do not affect checks that use
	 * these flags; checks that call logger.isTraceEnabled() directly follow the live level.
	 */
	private static boolean isdebugOn = logger.isDebugEnabled();
	private static boolean isTraceOn = logger.isTraceEnabled();
	
	/**
	 * Kept in a TreeSet and serialized to the staging files. Identity in the set is eventID and
	 * updationTime, so an entry built from only those two fields finds the full entry.
	 */
	static class IncidentEvent implements Comparable<IncidentEvent> ,Cloneable,Serializable{
		
		private  String eventID;
		private  String updationTime;
		private  NGPEvent event;
		/**
		 * Defaults to true; only the NGPEvent constructor can set it to false.
		 */
		private  boolean isNew = true;
		/**
		 * Cached hash, where 0 means not yet computed; it is not transient, so it is serialized
		 * with the entry.
		 */
		private int hash =0;
		IncidentEvent(String eventID , String updationTime){
			this.eventID = eventID;
			this.updationTime = updationTime;
		}
		
		public IncidentEvent(NGPEvent event, boolean isNew){
			this.event = event;
			// The time comes from the event's mc_date_modification attribute, so two updates of
			// one event with different times are separate entries.
			this.updationTime = event.getAttributeStringValue("mc_date_modification");
			this.eventID = event.getEventID();
			this.isNew = isNew;
		}
		
		public int hashCode(){
			int v = hash;
			// Example: id "1" and time "123" give 31*49 + 48690 = 50209; a combination that really
			// hashes to 0 is recomputed on every call.
			if (v == 0) {
				v = 31 * eventID.hashCode() + updationTime.hashCode();
				hash = v;
			}
			return v;
		}
		
		public String toString(){
			return "Event ID:"+this.eventID + " Updation Time:"+this.updationTime + " New Event " + isNew;
		}
		
		/**
		 * Entries are ordered by hash, then by id and time. Two entries compare equal exactly when
		 * their id and time match, so re-adding the same id and time is ignored.
		 */
		public int compareTo(IncidentEvent incidentEvent){
				// Because hash comes first, iterating the set follows hash values, not insertion
				// order or time.
				int order = Integer.compare(this.hashCode(), incidentEvent.hashCode());
				if (order == 0) {
					order = this.eventID.compareTo(incidentEvent.eventID);
				}
				return order != 0 ? order : this.updationTime.compareTo(incidentEvent.updationTime);
		}
	}

	
	/**
	 * Guarded by this instance's monitor in addEvent, removeEvent and getPendingEvents, and by
	 * toggle, which locks the same object.
	 */
	private TreeSet<IncidentEvent> cache = new TreeSet<IncidentEvent>();

	/**
	 * Creating it registers a JVM shutdown hook, so each staging area adds one hook.
	 */
	private FilePersistency persistency = new FilePersistency();

	private String stagingFor = null;
	
	public IncidentStagingArea(String stagingFor){
		super();
		this.stagingFor = stagingFor;
	}
	
	/**
	 * Splits the cache into NEW_EVENTS and MOD_EVENTS lists in set order; the lists hold the
	 * cached NGPEvent objects themselves, and each modified event is logged at info level.
	 */
	synchronized public Map<String,List<NGPEvent>> getPendingEvents(){

		Map<String,List<NGPEvent>> map = new HashMap<String,List<NGPEvent>>();
		
		TreeSet<IncidentEvent> cacheSnapshot = this.cache;
		if(cacheSnapshot == null){
			return null;
		}
		
		List<NGPEvent> newList = new ArrayList<NGPEvent>();
		List<NGPEvent> modList = new ArrayList<NGPEvent>();
		

		for (IncidentEvent incidentEvent : cacheSnapshot) {
			if(incidentEvent.isNew){
				newList.add(incidentEvent.event);
			}else{
				logger.info("event "+incidentEvent.event.getEventID()+""+incidentEvent.event.getClassName());
				modList.add(incidentEvent.event);
			}
			
		}
		map.put(NEW_EVENTS, newList);
		map.put(MOD_EVENTS, modList);
		return map;

	}
	

	synchronized public void addEvent(NGPEvent event, boolean isNew){


		IncidentEvent incidentEvent = new IncidentEvent(event , isNew);
		if(isTraceOn){
			logger.trace("addEvent id "+incidentEvent.eventID + " time "+incidentEvent.updationTime + " new Event " + incidentEvent.isNew);
		}
		// When an entry with the same id and time already exists, add returns false and the
		// existing entry, with its own isNew flag, is kept.
		boolean result = cache.add(incidentEvent);
		if(isTraceOn){
			logger.trace("addEvent result = " + result);
		}
		// The record is written even when the set ignored it, so the in-process file may hold
		// duplicates; the TreeSet used on reload drops them again.
		persistency.add(incidentEvent);
		
	}
	
	synchronized public void removeEvent(String eventId , String updationTime){
		
		// A key-only entry with no event; compareTo uses only id and time, so it finds the full
		// entry.
		IncidentEvent incidentEvent = new IncidentEvent(eventId , updationTime);
		
		// With debug enabled this dumps every cached entry at info level before each removal.
		if(isdebugOn){
			for (IncidentEvent iEvent : cache) {
				logger.info("Cache state IncidentEvent "+iEvent);
			}
		}
		if(isTraceOn){
			logger.trace("removeEvent id "+eventId + " time "+updationTime);
		}
		boolean result = cache.remove(incidentEvent);
		if(isTraceOn){
			logger.trace("removal status "+result);
		}
		// The removal record is written whether or not the cache held the entry.
		persistency.remove(incidentEvent);
	}
	
	/**
	 * Reading must happen before persistency.init, because toggle truncates one in-process file
	 * and one receive file when it opens them.
	 */
	public void init(){
		Iterable<IncidentEvent> pendingList = persistency.getPendingEvents();
		
		for (IncidentEvent event : pendingList) {
			if(isTraceOn) {logger.trace(" init() adding event to cache  "+event.eventID);}
			cache.add(event);
		}
		persistency.init();
	}

	/**
	 * Owns the on-disk journal: two alternating pairs of in-process and receive files, plus
	 * mainFile holding the last full snapshot.
	 */
	class FilePersistency {
		
		/**
		 * Every path is the directory named by an environment variable plus
		 * integrations/EventIntegrator; if the variable is unset, Java string concatenation puts
		 * the text null at the start.
		 */
		private String inProcessFile1 = System.getenv("BMC_PROACTIVENET_HOME") + File.separator + "integrations" +
				File.separator +"EventIntegrator"+ File.separator+"inProcessFile1";
		private String inProcessFile2 = System.getenv("BMC_PROACTIVENET_HOME") + File.separator + "integrations" +
				File.separator +"EventIntegrator"+ File.separator+"inProcessFile2";
		
		/**
		 * The in-process and receive files currently in use, both chosen by toggle.
		 */
		private String inProcessFile;
		
		private String receiveFile1 = System.getenv("BMC_PROACTIVENET_HOME") + File.separator + "integrations" +
				File.separator +"EventIntegrator"+ File.separator+"receiveFile1";
		private String receiveFile2 = System.getenv("BMC_PROACTIVENET_HOME") + File.separator + "integrations" +
				File.separator +"EventIntegrator"+ File.separator+"receiveFile2";
		
		private String receiveFile;
		
		private String mainFile = System.getenv("BMC_PROACTIVENET_HOME") + File.separator + "integrations" +
				File.separator +"EventIntegrator"+ File.separator+"mainFile";
		
		private ObjectOutputStream pf;
		private ObjectOutputStream rf;
		private ObjectOutputStream mf;
		
		private boolean inErrorState = false;
		
		/**
		 * true means the next toggle selects pair 1 and pair 2 is in use; false means the next
		 * toggle selects pair 2.
		 */
		private boolean toggle = false;
		
		private Thread t = null;
		private FileThread ft = new FileThread();

		FilePersistency() {
			// add a shutdown hook for flushing and closing of the object output
			// stream
			Runtime.getRuntime().addShutdownHook(
					new Thread(new ShutDownHook()));
		}
		/**
		 * Switches the active file pair. The first call, from init, selects pair 2; later calls
		 * alternate.
		 */
		void toggle(){
			// Holds the outer instance's monitor so that closing and reopening the streams cannot
			// interleave with writes from addEvent or removeEvent.
			synchronized (IncidentStagingArea.this) {
				inErrorState = false;
				if(toggle){
					receiveFile = receiveFile1;
					inProcessFile = inProcessFile1;
				}else{
					receiveFile = receiveFile2;
					inProcessFile = inProcessFile2;
				}
				toggle = !toggle;
				try {
					if( pf != null ){
						pf.close();
					}
					if( rf != null ){
						rf.close();
					}
				} catch (IOException e) {
					logger.error("IO Exception",e);
				}
				try {
					// FileOutputStream truncates the chosen files, so each pair starts empty when
					// it becomes active.
					pf = new ObjectOutputStream(new FileOutputStream(inProcessFile));
					rf = new ObjectOutputStream(new FileOutputStream(receiveFile));
				} catch (FileNotFoundException e) {
					// While set, add and remove log an error and skip writing; the next successful
					// toggle clears it.
					inErrorState = true;
					logger.error("File not found while creating object output stream ",e);
				} catch (IOException e) {
					inErrorState = true;
					logger.error("IO Exception",e);
				}
			}
		}
		/**
		 * Opens the first file pair and then starts the two-minute worker thread.
		 */
		public void  init(){
			toggle();
			t = new Thread(ft);
			t.start();
		}
		/**
		 * Only clears the field that holds the worker thread.
		 */
		public void  shutDown(){
			t = null;
		}
		/**
		 * Appends the key of a removed entry to the current receive file and flushes after each
		 * record.
		 */
		public void remove(IncidentEvent incidentEvent){
			if(logger.isTraceEnabled()){
				logger.trace("Adding event removed"+incidentEvent + " into receive file"+receiveFile);
			}
			if(!inErrorState){
				try {
					rf.writeObject(incidentEvent);
					rf.flush();
				} catch (IOException e1) {
					logger.error("Error in writing object "+incidentEvent , e1);
				}
			}else{
				logger.error("File persistency is in error state so not writing event removed"+incidentEvent + " into File "+receiveFile);
			}
		}

		/**
		 * Rebuilds the pending set: entries from mainFile and both in-process files are merged,
		 * duplicate id and time pairs collapse, and then every id and time found in either receive
		 * file is removed.
		 */
		public Iterable<IncidentEvent> getPendingEvents(){
			Iterable<IncidentEvent>  iEventList = null;
			Set<IncidentEvent> finalIncidentSet = new TreeSet<IncidentEvent>();
			
			if(isdebugOn){
				logger.debug("Reading data from file getPendingEvents "+mainFile);
			}
			iEventList = getEventsFromFile(mainFile);
			addToSet(iEventList,finalIncidentSet);
			
			if(isdebugOn){
				logger.debug("Reading data from file getPendingEvents "+inProcessFile1);
			}
			iEventList = getEventsFromFile(inProcessFile1);
			addToSet(iEventList,finalIncidentSet);

			if(isdebugOn){
				logger.debug("Reading data from file getPendingEvents "+inProcessFile2);
			}
			iEventList = getEventsFromFile(inProcessFile2);
			addToSet(iEventList,finalIncidentSet);

			if(isdebugOn){
				logger.debug("Reading data from file getPendingEvents "+receiveFile1);
			}
			// Removals are applied only after all additions, so an entry added in one file and
			// removed in another cancels out regardless of which pair held it.
			iEventList = getEventsFromFile(receiveFile1);
			removeFromSet(iEventList,finalIncidentSet);

			if(isdebugOn){
				logger.debug("Reading data from file getPendingEvents "+receiveFile2);
			}
			iEventList = getEventsFromFile(receiveFile2);
			removeFromSet(iEventList,finalIncidentSet);
			
			
			return finalIncidentSet;
		}
		
		
		/**
		 * Returns null when the file does not exist or closing it fails; otherwise returns the
		 * entries read before the end of the file or the first unreadable record.
		 */
		private Iterable<IncidentEvent>  getEventsFromFile(String fileName){
			Iterable<IncidentEvent>  iEventList = null;
			File f = new File(fileName);
			
			if(!f.exists()){
				return null;
			}
			
			ObjectInputStream ois = null;
			
			if(isTraceOn){
				logger.trace("Reading data from file "+fileName);
			}
			try {
			
			// One ObjectInputStream reads the whole file, which matches the single stream header
			// written when toggle or copyEventCacheToFile opened the file.
			ois =  new ObjectInputStream(new FileInputStream(f));
			List<IncidentEvent> incidentEventList = new ArrayList<IncidentEvent>(50);
			IncidentEvent incidentEvent = null;
			while(true){
				incidentEvent = null;
				try {
					incidentEvent= (IncidentEvent)ois.readObject();
					if(isTraceOn){
						logger.trace("Read Event "+incidentEvent);
					}
				} catch (ClassNotFoundException e) {
					logger.error("Not an incident in file",e);
				} catch (IOException e) {
					if( (e instanceof EOFException) ){
						if(logger.isTraceEnabled()){
							logger.trace("Reached EOF for file "+fileName);
						}
						break;
					}else{
						logger.error("Error in reading object from file ",e);
					}
				}
				// A ClassNotFoundException or a non-EOF IOException leaves the entry null, so
				// reading stops at that record and keeps the ones before it.
				if(incidentEvent == null){
					break;
				}
				incidentEventList.add(incidentEvent);
			}
			iEventList=  incidentEventList;
			
			
		} catch (FileNotFoundException e){
			
				logger.error("File not present "+fileName,e);
	
		}catch (IOException e){
			logger.error("Error in reading content of file "+fileName,e);
		}finally{
			try{
			if(ois != null){
				ois.close();
			}
			}catch(IOException io){
				logger.error("Error in closing io stream "+fileName,io);
				// A failed close discards the list that was read and returns null, so the caller
				// treats the file as absent.
				return null;
			}
		}
		return iEventList;
						
		}
	
		/**
		 * A null list, meaning a missing file, adds nothing.
		 */
		private void addToSet(Iterable<IncidentEvent> list,Set<IncidentEvent> set){
			if(list == null){
				return;
			}
			boolean result ;
			for (IncidentEvent incidentEvent : list) {
				result = set.add(incidentEvent);
				if(isTraceOn){
					logger.trace("adding event to Set "+incidentEvent.eventID+" result "+result);
				}
			}
		}
		
		
		/**
		 * A null list, meaning a missing file, removes nothing.
		 */
		private void removeFromSet(Iterable<IncidentEvent> list,Set<IncidentEvent> set){
			if(list == null){
				return;
			}
			boolean result ;
			for (IncidentEvent incidentEvent : list) {
				result = set.remove(incidentEvent);
				if(isTraceOn){
					logger.trace("removing event to Set "+incidentEvent.eventID+" result "+result);
				}
			}
		}
		
		class FileThread implements Runnable{
			/**
			 * 60*2*1000 = 120000 ms, two minutes between switches.
			 */
			private long WAIT_TIME = 60*2*1000;
			public void run(){
				while(true){
					try {
						Thread.sleep(WAIT_TIME);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
					
					if(isdebugOn){logger.debug("Toggeling file usage");}
					// Order matters: the snapshot is taken after the switch, so it includes every
					// entry logged in the old pair, and only then is the old pair deleted.
					toggle();
					copyEventCacheToFile();
					deleteUnUsedFile();
				}
			}			
			
			/**
			 * After a switch, toggle still names the pair that was just left; for example, toggle
			 * true means pair 2 is active, so pair 1 is deleted.
			 */
			private void deleteUnUsedFile() {
				File file1 ;
				File file2;
				if(toggle){
					file1 = new File(receiveFile1);
					file2 = new File(inProcessFile1);
				}else{
					file1 = new File(receiveFile2);
					file2 = new File(inProcessFile2);
					
				}
				boolean deleteStatus =  file1.delete();
				if(logger.isTraceEnabled()){
					logger.trace("Deletion status of file "+file1.getAbsolutePath()+deleteStatus);
				}
				deleteStatus =  file2.delete();
				if(logger.isTraceEnabled()){
					logger.trace("Deletion status of file "+file2.getAbsolutePath()+deleteStatus);
				}
			}

			/**
			 * Writes a copy of the cache to mainFile.tmp and then moves it over mainFile.
			 */
			private void copyEventCacheToFile(){
				TreeSet<IncidentEvent> cloneItemCache = null;
				ObjectOutputStream  mf = null;
				
				// The copy is taken while holding the monitor of the object EIUtil.getStagingArea
				// returns; TreeSet.clone is shallow, so it shares the entries but not the set.
				synchronized (EIUtil.getStagingArea()) {
					cloneItemCache = (TreeSet<IncidentEvent>)IncidentStagingArea.this.cache.clone();
				}
				
				try {
					 // Writes the snapshot beside mainFile and then puts it in its place, so mainFile
					 // always holds one full snapshot of the cache.
					 mf = new ObjectOutputStream(new FileOutputStream(mainFile + ".tmp"))	;
				
					 for (IncidentEvent incidentEvent : cloneItemCache) {
						// A failed write is logged and the loop moves on to the next entry.
						try {
							mf.writeObject(incidentEvent);
							mf.flush();
						} catch (IOException e) {
							logger.error("IOException while writing to main file  "+mainFile ,e );
						}
					}
					mf.close();
					mf = null;
					Files.move(Paths.get(mainFile + ".tmp"), Paths.get(mainFile), StandardCopyOption.REPLACE_EXISTING,
							StandardCopyOption.ATOMIC_MOVE);
					
				} catch (FileNotFoundException e) {
					logger.error("File not found exception for file  "+mainFile ,e );
				} catch (IOException e) {
					logger.error("IO exception for file  "+mainFile ,e );
				}finally{
					try {
						if(mf != null){
						 mf.close();
						}
					} catch (IOException e) {
						logger.error("IOException while closing main file  "+mainFile ,e );
					}
				}
			}

			
		}
		
		
		/**
		 * Appends the entry, including its event, to the current in-process file and flushes after
		 * each record.
		 */
		public void add(IncidentEvent incidentEvent) {
			if(logger.isTraceEnabled()){
				logger.trace("Adding event " + incidentEvent + " into file"+inProcessFile);
			}
			if(!inErrorState){
				try {
					pf.writeObject(incidentEvent);
					pf.flush();
				} catch (IOException e1) {
					logger.error("Error in writing object "+incidentEvent , e1);
				}
				
			}else{
				logger.error("File persistency is in error state so not writing event " + incidentEvent + " into File");
			}
		}
		
		/**
		 * Closes the in-process and receive streams at JVM exit and ignores close errors.
		 */
		class ShutDownHook implements Runnable{
		public void run(){
			logger.info("inside shutdownhook");
			if (pf != null) {
				try {
						pf.close();
					} catch (IOException e) {
					}
				}
			if( rf != null ){
					try {
						rf.close();
					} catch (IOException e) {
						}
					}
				}
		
		}
	}
	
	/**
	 * Runs init against the configured directory, adds four new events and then removes one by its
	 * id and time.
	 */
	public static void main(String[] args) {
		IncidentStagingArea area = new IncidentStagingArea("INCIDENT");
		area.init();
		
		Map<String,String> eventAttrs = new HashMap<String,String>();
		eventAttrs.put("mc_ueid", "1");
		eventAttrs.put("mc_date_modification", "123");
		NGPEvent event = new NGPEvent("EVENT", eventAttrs);
		
		area.addEvent(event,true);

		eventAttrs = new HashMap<String,String>();
		eventAttrs.put("mc_ueid", "2");
		eventAttrs.put("mc_date_modification", "123");
		event = new NGPEvent("EVENT", eventAttrs);
		
		area.addEvent(event,true);

		eventAttrs = new HashMap<String,String>();
		eventAttrs.put("mc_ueid", "3");
		eventAttrs.put("mc_date_modification", "123");
		event = new NGPEvent("EVENT", eventAttrs);
		
		area.addEvent(event,true);

		eventAttrs = new HashMap<String,String>();
		eventAttrs.put("mc_ueid", "4");
		eventAttrs.put("mc_date_modification", "124");
		event = new NGPEvent("EVENT", eventAttrs);
		
		area.addEvent(event,true);
		
		
		// This matches the entry added with time "123" through its id and time.
		area.removeEvent("2", "123");
		
	}
	
}
