package com.zaldetra.sas.ei.receiver;

/**
 * IReceiveRequest marker interface for receive request.
 *
 */
public interface IReceiveRequest {

}
