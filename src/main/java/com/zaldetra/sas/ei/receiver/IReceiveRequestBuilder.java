package com.zaldetra.sas.ei.receiver;

/**
 * IReceiveRequestBuilder is a builder interface that builds receive
 * request.
 *
 * @param <T> type of the request built
 */
public interface IReceiveRequestBuilder<T extends IReceiveRequest> {

	/**
	 * The result type is fixed by T, so callers need no cast.
	 */
	T buildRequest();

}
