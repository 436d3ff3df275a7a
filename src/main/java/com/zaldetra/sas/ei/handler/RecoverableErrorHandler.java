package com.zaldetra.sas.ei.handler;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.DispatcherException;
import com.zaldetra.sas.ei.dispatcher.DispatcherFactory;
import com.zaldetra.sas.ei.dispatcher.IDispatcher;
import com.zaldetra.sas.ei.dispatcher.OutageDispatchStatus;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.sequencer.Sequencer;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.zaldetra.sas.ngp.im.DataNotAvailableException;
import com.zaldetra.sas.ngp.im.ImpactManagerNotAvailableException;
import com.zaldetra.sas.ngp.impl.CellServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles recoverable errors. When a recoverable error is recorded, the processing is stopped. A message is sent to 
 * the Cell to notify the user about the error. A worker thread 
 * is kicked off which tries to create the incident in the incident system. If incident creation is successful processing
 * is resumed.
 */
public class RecoverableErrorHandler implements IHandler {

	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(RecoverableErrorHandler.class);
	/**
	 * Shared by all instances and both dispatch types, so at most one recovery worker runs at a
	 * time. Only a worker clears it, when it ends.
	 */
	private static volatile boolean isErrorRecoveringInProgress = false;
	
	
	public void handle(DispatchStatus status,IBRSDEvent event) {
		// The check and set happen under the class lock, so two errors arriving together cannot
		// both start a worker. Errors that arrive while a recovery runs are ignored here.
		synchronized (RecoverableErrorHandler.class) {
			if(isErrorRecoveringInProgress) {
				return;
			} else {
				isErrorRecoveringInProgress = true;
			}
		}
		
		// Fork a thread pick up the recovery of the error
		new Thread(new RecoveryWorker(status,event)).start(); 
	}

   @Override
   public void handle(OutageDispatchStatus status, IBRSDEvent event) {
      synchronized (RecoverableErrorHandler.class) 
      {
         if(isErrorRecoveringInProgress) {
            return;
         } else {
            isErrorRecoveringInProgress = true;
         }
      }
      // Fork a thread pick up the recovery of the error
      new Thread(new RecoveryWorkerOutage(status,event)).start();
      
   }
	
	
	/**
	 * Stops the sequencer, notifies the cell, and retries the failed event until dispatch returns
	 * SUCCESS. It then restarts the sequencer and clears the in-progress flag.
	 */
	public class RecoveryWorker implements Runnable {
		private CellServiceImpl _cellService = CellServiceImpl.getInstance();
		private IBRSDEvent event;
		private DispatchStatus dispatchStatus;
		private IDispatcher dispatcher;
		private Sequencer sequencer = EIUtil.getSequencer();
		private long retryInterval = 300000;//Default to 5 minutes
		
		public RecoveryWorker(DispatchStatus status, IBRSDEvent event) {
			this.event=event;
			this.dispatchStatus = status;
			try {
				this.dispatcher = DispatcherFactory.getInstance().getDispatcher();
			} catch (DispatcherException e) {
				Object [] objArray = {e.getMessage()};
				log.logErr(EIFrameworkLogMessages.DISPATCHER_EXCEPTION,e,objArray);
			}
			// The property is in seconds: 300 gives 300000 ms, the same as the field default, which
			// stays when the property is missing or not a number.
			try {
				retryInterval = Integer.valueOf(IBRSDConfUtil.getProperty("IncidentCreationAttemptInterval"))*1000;
			} catch (NumberFormatException e) {
				log.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[] { "IncidentCreationAttemptInterval" });
			}
		}
		
		public void run() {
			
			// Stopping the sequencer first keeps further events from being dispatched while the
			// incident system is failing.
			try {
				stopPreprocessing();
				
				sendEventToCell();
				
				blockTillIncidentCreate();
			} finally {
				// The dispatch was successful, or the worker failed: start preprocessing either way
				startPreProcessing();

				// allow the next recoverable error to start a new recovery
				RecoverableErrorHandler.isErrorRecoveringInProgress = false;
			}
		}
		
		private void startPreProcessing() {
				sequencer.startSequencer();
		}
		
		private void stopPreprocessing() {
			sequencer.stopSequencer();	
		}
		
		private void blockTillIncidentCreate() {
			Object [] objArray = {event.getEventID()};
			boolean blocked = true;
			long waitInterval;
			// The loop exits only on SUCCESS. Every other status waits before the next attempt,
			// and READ_TIMED_OUT waits a fixed 300000 ms whatever the configured interval. An
			// interrupted sleep is logged and the retries continue.
			while(blocked && event != null) {
				try {
					waitInterval = retryInterval;
					DispatchStatus status = dispatcher.dispatch(event);
					
					// A dispatcher returns null after a RemoteException: that is retried too.
					if(status != null && status.getStatus().equals(DispatchStatus.StatusCode.SUCCESS)){
							blocked = false;
							if(log.isDebugEnabled())
								log.logDbg("Calling success handler for " + event.getEventID());
							// handled like a first success, for what the failed attempt was for
							status.setIntegratedFor(dispatchStatus.getIntegratedFor());
							new SuccessHandler().handle(status,event);
							log.logInfo(EIFrameworkLogMessages.INCIDENT_CREATED_SUCCESSFULLY,objArray);
					}else{
						waitInterval = retryInterval;
						if(status != null && status.getStatus().equals(DispatchStatus.StatusCode.READ_TIMED_OUT)){
							waitInterval = 300000;
						}
						
						try {
														log.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_CALLING_RETRY,new Object[] {" waiting intrval "+waitInterval});
							Thread.sleep(waitInterval); //Wait before making the next attempt
						} catch (InterruptedException e) {
							log.logWarn("Thread sleep call is interrupted", e);
						}
					}
					
				} catch (DispatcherException e) {
					log.logErr(EIFrameworkLogMessages.DISPATCHER_EXCEPTION_FOR_EVENT,objArray);
				}
			}

		}

		private void sendEventToCell() {
			// generate an error event
			NGPEvent errorEvent=null;
			_cellService = CellServiceImpl.getInstance();
			
			// The message sent to the cell is the reason from the status that started this
			// recovery.
			String reason = dispatchStatus.getReason();
			
			String cellName = event.getCellName();

			Map emap = new HashMap();
			emap.put("msg", reason);
			errorEvent = new NGPEvent(cellName, "IBRSD_ERROR", emap);
			
			try {
				_cellService.sendEvent(cellName, errorEvent);
			} catch (ImpactManagerNotAvailableException e) {
				log.logErr(EIFrameworkLogMessages.CELL_NOT_AVAILABLE, e);
			} catch (DataNotAvailableException e) {
				log.logErr(EIFrameworkLogMessages.CELL_DATA_NOT_AVAILABLE, e);
			}
		}
	}

	   /**
	    * Same recovery sequence as RecoveryWorker, but it retries through the outage dispatcher.
	    * It shares the same in-progress flag, so only one recovery of either kind runs.
	    */
	   public class RecoveryWorkerOutage implements Runnable {
	      private CellServiceImpl _cellService = CellServiceImpl.getInstance();
	      private IBRSDEvent event;
	      private OutageDispatchStatus outageDispatchStatus;
	      private IDispatcher dispatcher;
	      private Sequencer sequencer = EIUtil.getSequencer();
	      private long retryInterval = 300000;//Default to 5 minutes
	      
	      public RecoveryWorkerOutage(OutageDispatchStatus status, IBRSDEvent event) 
	      {
	         this.event=event;
	         this.outageDispatchStatus = status;
	         try 
	         {
	            this.dispatcher = DispatcherFactory.getInstance().getOutageDispatcher();
	         } catch (DispatcherException e) {
	            Object [] objArray = {e.getMessage()};
	            log.logErr(EIFrameworkLogMessages.DISPATCHER_EXCEPTION,e,objArray);
	            }
	         // a missing or non-numeric property keeps the default
	         try {
	            retryInterval = Integer.valueOf(IBRSDConfUtil.getProperty("IncidentCreationAttemptInterval"))*1000;
	         } catch (NumberFormatException e) {
	            log.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[] { "IncidentCreationAttemptInterval" });
	         }
	      }
	      
	      public void run() 
	      {   
	         try {
	            stopPreprocessing();          
	            sendEventToCell();
	            // Blocks this worker until the outage dispatch succeeds; the sequencer stays stopped
	            // meanwhile.
	            blockTillIncidentCreate();
	         } finally {
	            // The dispatch was successful, or the worker failed: start preprocessing either way
	            startPreProcessing();

	            // allow the next recoverable error to start a new recovery
	            RecoverableErrorHandler.isErrorRecoveringInProgress = false;
	         }
	      }
	      
	      private void startPreProcessing() 
	      {
	            sequencer.startSequencer();
	      }
	      
	      private void stopPreprocessing() 
	      {
	         sequencer.stopSequencer();	
	      }
	      
	      private void blockTillIncidentCreate() 
	      {
	         Object [] objArray = {event.getEventID()};
	         boolean blocked = true;
	         long waitInterval;
	         while(blocked && event != null) {
	            try {
	               waitInterval = retryInterval;
	               OutageDispatchStatus status = dispatcher.outageDispatch(event);
	               if(status != null && status.getStatus().equals(OutageDispatchStatus.StatusCode.SUCCESS))
	               {
	                  blocked = false;
	                  if(log.isDebugEnabled())
	                     log.logDbg("Calling success handler for " + event.getEventID());
	                  new SuccessHandler().handle(status,event);
	                  log.logInfo(EIFrameworkLogMessages.INCIDENT_CREATED_SUCCESSFULLY,objArray);
	               }
	               else
	               {
	                  waitInterval = retryInterval;
	                  if(status != null && status.getStatus().equals(OutageDispatchStatus.StatusCode.READ_TIMED_OUT)){
	                     waitInterval = 300000;
	                                             }
	                  try 
	                  {
	                     	                     log.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_CALLING_RETRY,new Object[] {" waiting intrval "+waitInterval});
	                     Thread.sleep(waitInterval); //Wait before making the next attempt
	                  } catch (InterruptedException e) {
	                     log.logWarn("Thread sleep call is interrupted", e);
	                  }
                  }	
               } catch (DispatcherException e) {
	               log.logErr(EIFrameworkLogMessages.DISPATCHER_EXCEPTION_FOR_EVENT,objArray); 
	         }
	      }
       }

	      private void sendEventToCell() 
	      {
	         // generate an error event
	         NGPEvent errorEvent=null;
	         _cellService = CellServiceImpl.getInstance();
			
	         String reason = outageDispatchStatus.getReason();
			
	         String cellName = event.getCellName();

	         Map emap = new HashMap();
	         emap.put("msg", reason);
	         errorEvent = new NGPEvent(cellName, "IBRSD_ERROR", emap);
			
	         try {
	            _cellService.sendEvent(cellName, errorEvent);   
	            } catch (ImpactManagerNotAvailableException e) {
	            log.logErr(EIFrameworkLogMessages.CELL_NOT_AVAILABLE, e);
	            } catch (DataNotAvailableException e) {
	               log.logErr(EIFrameworkLogMessages.CELL_DATA_NOT_AVAILABLE, e);
	         }
	      }
	   }	
}
