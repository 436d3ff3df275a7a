package com.zaldetra.sas.ei.dispatcher;

/**
 * OutageDispatchStatus class implements IDispatchStatus, used to provide status
 * of outage called to incident system.
 * 
 *
 */
public class OutageDispatchStatus implements IDispatchStatus 
{
		/**
		 * ENUM type to Dispatch status code.
		 */
		public enum StatusCode { SUCCESS,DATA_ERROR,RECOVERABLE_ERROR,INCIDENT_SYSTEM_DOWN,READ_TIMED_OUT,OTHER };
		/**
		 * outageId, status and reason stay null until their setters are called.
		 */
		private String outageId=null;
		private StatusCode status;
		private String reason=null;
		
		/**
		 * Getter method
		 * 
		 * @return outageId
		 */
		public String getOutageId() {
			return outageId;
		}
		/**
		 * Setter method
		 * 
		 * @param outageId
		 */
		public void setOutageId(String outageId) {
			this.outageId = outageId;
		}
		/**
		 * Getter method
		 * 
		 * @return status
		 */
		public StatusCode getStatus() {
			return status;
		}
		/**
		 * Setter method
		 * @param status
		 */
		public void setStatus(StatusCode status) {
			this.status = status;
		}
		
		/**
		 * Getter method
		 * @return reason
		 */
		public String getReason() {
			return reason;
		}
		/**
		 * Setter method
		 * 
		 * @param string
		 */
		public void setReason(String string) {
			reason = string;
		}

}
