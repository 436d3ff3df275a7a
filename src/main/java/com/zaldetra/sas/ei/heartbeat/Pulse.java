/*
 * Runs a heart beat loop on its own thread. Each pass sleeps for the configured interval, stops
 * once the thread is interrupted, asks the dispatcher whether the incident system answers, logs
 * the result and records it on the framework manager. The dispatcher comes from DispatcherFactory
 * once, in the constructor, and every pass reuses it.
 */
package com.zaldetra.sas.ei.heartbeat;

import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.dispatcher.DispatcherException;
import com.zaldetra.sas.ei.dispatcher.DispatcherFactory;
import com.zaldetra.sas.ei.dispatcher.IDispatcher;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

/**
 *
 * Simple worker that periodically checks the heart beat of the incident
 * system.
 *
 */
public class Pulse implements Runnable {

    /**
     * Milliseconds to sleep between checks.
     */
    private long heartBeatInterval = 0;

    private EIFrameworkManager manager = null;

    private EventIntegratorLogHelper _logger = null;

    private IDispatcher dispatcher = null;

    public Pulse(long heartBeatInterval, EIFrameworkManager manager) {

        this._logger = new EventIntegratorLogHelper(Pulse.class);
        this.heartBeatInterval = heartBeatInterval;
        this.manager = manager;
        try {
            // If this throws a DispatcherException, the error is logged and printed, and
            // dispatcher stays null.
            dispatcher = DispatcherFactory.getInstance().getDispatcher();
        } catch (DispatcherException e) {
            _logger.logErr(EIFrameworkLogMessages.DISPATCHER_EXCEPTION, new Object[]{e.getMessage()});
            e.printStackTrace();
        }

    }

    @Override
    public void run() {

        String interval = " ";
        // Remembers whether the previous check failed, so recovery is logged once, on the first
        // success after a failure.
        boolean heartbeatfailure = false;
        while (true) {
            // Whole minutes, used only for the log: 90000 ms gives 1, and anything under 60000
            // gives 0.
            long HBinterval = heartBeatInterval / 60000L;
            _logger.logInfo(EIFrameworkLogMessages.HB_PULSE_INTERVAL, new Object[]{interval + HBinterval});

            try {
                Thread.sleep(heartBeatInterval);
            } catch (InterruptedException e) {
                // keep the interrupt so the check below stops the worker
                Thread.currentThread().interrupt();
            }

            _logger.logInfo(EIFrameworkLogMessages.HB_AWAKE);
            // Checked after the sleep, so an interrupt before or during the sleep ends the loop
            // before another check runs.
            if (Thread.currentThread().isInterrupted()) {
                _logger.logErr(EIFrameworkLogMessages.THREAD_INTERRUPTED);
                break;
            }

            boolean incidentSystemUp = this.dispatcher.checkHeartBeatPulse();
            if (incidentSystemUp == true) {
                if (heartbeatfailure == true) {
                    heartbeatfailure = false;
                    _logger.logInfo(EIFrameworkLogMessages.HB_THREAD_RECOVERED);

                } else {
                    _logger.logInfo(EIFrameworkLogMessages.HB_THREAD_UP);
                }
            } else {
                heartbeatfailure = true;
                _logger.logErr(EIFrameworkLogMessages.HB_THREAD_DOWN);
            }
            // The manager gets the result on every pass, whether the system is up or down, and not
            // only when it changes.
            manager.setIncidentSystemHeartBeatRunning(incidentSystemUp);

        }

    }
}
