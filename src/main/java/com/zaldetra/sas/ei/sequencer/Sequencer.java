/*
 * Orders events so that related ones are processed one at a time, and hands each ready event to
 * one of three EventExecutor pools by type. State is a tree under dummyRootNode: the root's direct
 * children are events already sent to a pool, and each node's children are events that matched it
 * and wait for it to finish. add places a new event behind a matching node or dispatches it.
 * remove(eventId) takes a finished root child out and releases what waited on it, and both run
 * under lock. stopSequencer empties the tree and turns away adds and removes until startSequencer
 * runs.
 */
package com.zaldetra.sas.ei.sequencer;

import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.TicketingSystatusListener;
import com.zaldetra.sas.ei.util.constants.Constants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This handles the order of the each incident to handle, and send the events to the thread pool
 * to process later
 */
public class Sequencer
{

	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(
			Sequencer.class);

	private Node dummyRootNode = null;
	/**
	 * sendToThreadPool picks one of these three executors from the type string given to add.
	 */
	private EventExecutor incidentExecutor = EIUtil.getTicketingExecutor();
	private EventExecutor outageExecutor = EIUtil.getOutageExecutor();
	private EventExecutor eventExecutor = EIUtil.getEventExecutor();
	/**
	 * Guards the whole tree: addNode, remove, stopSequencer and startSequencer all synchronize on
	 * it, and remove re-enters it through addNode on the same thread.
	 */
	private Object lock = new Object();
	private AtomicBoolean isSequencerRunning = new AtomicBoolean(false);
	private List<TicketingSystatusListener> listeners = new ArrayList<TicketingSystatusListener>();

	public Sequencer()
	{
		dummyRootNode = new Node(new Data(null));
		isSequencerRunning.set(true);

	}

	public void add(IBRSDEvent event, String type)
	{
		Data data = new Data(event);
		data.setDataType(type);
		Node eventNode = new Node(data);

		addNode(eventNode);

	}

	public void checkDummyNode()
	{
		System.out.println("dummyNode " + dummyRootNode);
	}

	private void addNode(Node eventNode)
	{
		synchronized (lock)
		{
			
			if (!isSequencerRunning())
			{
				log.logInfo("Sequencer not running. Returning event : "
						+ eventNode.getData().getEventId());
				return;
			}

			// The match search looks only at the root's direct children; Node.addNode then
			// descends into the matched node's chain, so a third related event lands behind the
			// second, not beside it.
			if (inProcess(eventNode))
			{
				// in process

				dummyRootNode.addNode(eventNode);
				if (log.isDebugEnabled())
					log.logDbg("adding node " + eventNode.getData().getEventId() + " to process in future");
			}
			else
			{
				// send to threadpool
				dummyRootNode.addChild(eventNode);
				sendToThreadPool(eventNode);
			}
		}

	}

	private void sendToThreadPool(Node eventNode)
	{
		if (log.isDebugEnabled())
			log.logDbg("sending node " + eventNode.getData().getEventId()
					+ " to threadpool  ");
		String type = eventNode.getData().getDataType();
		// The type string given to add, not the event's class name, picks the executor, and the
		// comparison ignores case.
		if (type.equalsIgnoreCase("INCIDENT"))
		{
			EventWorker worker = EIUtil.getEventWorker("INCIDENT");
			worker.setIBRSDEvent(eventNode.getData().getEvent());
			incidentExecutor.doProcess(worker);
			// Add to executor
		}
		else if (type.equalsIgnoreCase("EVENT"))
		{
			EventWorker worker = EIUtil.getEventWorker("EVENT");
			worker.setIBRSDEvent(eventNode.getData().getEvent());
			eventExecutor.doProcess(worker);
			// Add to executor
		}
		else if (type.equalsIgnoreCase("OUTAGE"))
		{
			EventWorker worker = EIUtil.getEventWorker("OUTAGE");
			worker.setIBRSDEvent(eventNode.getData().getEvent());
			outageExecutor.doProcess(worker);
		}

	}

	/**
	 * getMatchingNode calls child.equals(node), so the existing node's Data decides which matching
	 * rule applies.
	 */
	private boolean inProcess(Node node)
	{
		// checking ci and event
		Node matchingNode = dummyRootNode.getMatchingNode(node);

		if (matchingNode == null)
		{
			return false;
		}
		return true;
	}

	public void remove(String eventId)
	{
		synchronized (lock)
		{
			if (!isSequencerRunning())
			{
				log.logInfo("Sequencer not running. Returning event : "
						+ eventId);
				return;
			}
			// getChild scans only the root's direct children, so an id that is still waiting in a
			// chain, or is unknown, returns without change.
			Node nodeToRemove = dummyRootNode.getChild(eventId);
			if (null == nodeToRemove)
				return;
			// These are the events that matched the removed node; each still carries its own
			// waiting children.
			Set<Node> nextNodes = nodeToRemove.getChildren();

			dummyRootNode.removeChild(nodeToRemove);
			log.logInfo("Removed : " + eventId + " Children : " + nextNodes.toString());
			Iterator<Node> it = nextNodes.iterator();
			// HashSet iteration order, not arrival order, decides which waiting node is released
			// first; the rest go through addNode, so any that match the released node queue behind
			// it.
			if (it.hasNext())
			{
				Node next = it.next();
				if (log.isDebugEnabled())
					log.logDbg("after remove : " + eventId + " send : " + next.getData().getEventId());
				dummyRootNode.addChild(next);
				// send to threadpool
				sendToThreadPool(next);
			}
			// The other waiting nodes go back into the tree with their chains: behind a node
			// they match, or to the thread pool.
			while (it.hasNext())
			{
				addNode(it.next());
			}
			
		}

	}

	public void stopSequencer()
	{

		synchronized (lock)
		{
			isSequencerRunning.set(false);
			notifyListeners(false);
			incidentExecutor.clearThreadPool();
			// Dropping the root's children discards both dispatched and waiting nodes, so remove
			// calls for them after a restart find nothing.
			Set<Node> nextNodes = dummyRootNode.getChildren();
			Iterator<Node> it = nextNodes.iterator();
			while (it.hasNext())
			{
				it.next();
				it.remove();
			}
		}

		log.logInfo("Sequencer is stopped");
	}

	public void startSequencer()
	{

		synchronized (lock)
		{
			// clearThreadPool shut the incident pool down, so a new pool is needed before workers
			// can be submitted again.
			incidentExecutor.startThreadPool();
			isSequencerRunning.set(true);
			notifyListeners(true);
		}
		log.logInfo("Sequencer is started");
	}

	private void notifyListeners(boolean isTicketingSysUP)
	{
		for (TicketingSystatusListener listener : listeners)
		{
			if (isTicketingSysUP)
			{
				listener.ticketingSysUp();
			}
			else
			{
				listener.ticketingSysDown();
			}
		}
	}

	private class Node
	{
		Data data = null;
		/**
		 * For the root these are dispatched nodes; for any other node they are nodes waiting on
		 * it.
		 */
		Set<Node> children = new HashSet<Node>();

		public Node(Data data)
		{
			this.data = data;
		}

		public void removeChild(Node node)
		{
			if (null != children)
			{
				children.remove(node);
			}
		}

		public Node getMatchingNode(Node node)
		{
			if (null == node || null == children)
				return null;
			// Returns the first equal child in HashSet order.
			for (Node child : children)
			{
				if (child.equals(node))
				{
					return child;
				}
			}
			return null;
		}

		public Set<Node> getChildren()
		{
			return children;
		}

		public void addNode(Node node)
		{
			Node matchingNode = getMatchingNode(node);
			if (null == matchingNode)
			{
				addChild(node);
			}
			else
			{
				matchingNode.addNode(node);
			}
		}

		private void addChild(Node child)
		{
			if (children.contains(child))
				return;
			children.add(child);
		}

		public Node getChild(String eventId)
		{
			for (Node node : children)
			{
				if (node.getData().getEventId().equals(eventId))
					return node;
			}
			return null;
		}

		public Data getData()
		{
			return data;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof Node))
				return false;
			Node other = (Node) obj;
			// Delegates to Data.equals, so the receiver's class name chooses the matching rule.
			return data.equals(other.getData());
		}

	}

	/**
	 * Holds what matching needs: the event id, the CI id and, for IBRSD_SM_INCIDENT events only,
	 * the causal CI ids from Root_Impact_Component_Names.
	 */
	private class Data
	{
		private IBRSDEvent event;
		private String eventId;
		private String ciId;
		private Set<String> causalCIIds;
		private String dataType;

		public String getDataType()
		{
			return dataType;
		}

		public void setDataType(String type)
		{
			this.dataType = type;
		}

		public Data(IBRSDEvent event)
		{
			this.event = event;
			if (null != event)
			{
				this.eventId = event.getEventID();
				this.ciId = event.getCIID();
				if (event.getClassName().equals("IBRSD_SM_INCIDENT"))
					this.causalCIIds = getCausalComponents(
							"Root_Impact_Component_Names",
							this.event);
			}
		}

		/**
		 * Splits the value on commas and keeps the trimmed text before the first colon of each
		 * part, skipping parts that have no colon or start with one. Example: "ciA:1, ciB :2,ciC"
		 * gives {ciA, ciB}. A null or blank value returns null, not an empty set.
		 */
		public Set<String> getCausalComponents(String key, IBRSDEvent event)
		{

			String value = event.getValue(key);
			if (null == value || value.trim().length() <= 0)
				return null;
			Set<String> causalCIIds = new HashSet<String>();
			for (String causal : value.split(","))
			{
				if (causal != null)
				{
					int index = causal.indexOf(":");
					if (index > 0)
					{
						String causalCI = causal.substring(0, index).trim();
						causalCIIds.add(causalCI);
					}
				}
			}

			return causalCIIds;
		}

		public IBRSDEvent getEvent()
		{
			return event;
		}

		public String getEventId()
		{
			return eventId;
		}

		public String getCiId()
		{
			return ciId;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof Data))
				return false;
			Data otherData = (Data) obj;
			if (null == otherData)
				return false;
			
			if (log.isDebugEnabled())
				log.logDbg("Check event for ciId " + ciId
					+ " eventId " + eventId + " new ciId "
					+ otherData.getCiId() + " new eventId "
					+ otherData.getEventId());
			// For an incident node, a newcomer matches when it is on the same CI, when its CI is
			// one of this node's causal CIs, or when the two causal sets share an id. Example:
			// causal set {ciA, ciB} matches a newcomer on ciB, or one whose causal set is {ciB,
			// ciX}.
			if (event.getClassName().equals("IBRSD_SM_INCIDENT"))
			{
				if (ciId.equals(otherData.getCiId()))
				{
					return true;
				}
				else if (null != causalCIIds
						&& (causalCIIds.contains(otherData.getCiId())))
				{
					if (log.isDebugEnabled())
						log.logDbg("Got event for causal CI");
					return true;
				}
				else if (null != causalCIIds
						&& (null != otherData.getCausalComponents(
								"Root_Impact_Component_Names",
								otherData.getEvent()) && !otherData
								.getCausalComponents(
										"Root_Impact_Component_Names",
										otherData.getEvent()).isEmpty()))
				{
					Set<String> otherCausalIds = otherData.getCausalComponents(
							"Root_Impact_Component_Names",
							otherData.getEvent());
					if (log.isDebugEnabled())
						log.logDbg("checking for causal of causal  CI ");
					for (String otherCausalId : otherCausalIds)
					{
						if (causalCIIds.contains(otherCausalId))
						{
							if (log.isDebugEnabled())
								log.logDbg("Got event for causal of causal  CI ");
							return true;
						}
					}
					return false;
				}
				return false;
			}
			else
			{
				// Below 3.5, only identical event ids match.
				if (EIUtil.getBSRVersion() < Constants.BSR_VERSION_3_5)
				{
					if (log.isDebugEnabled())
						log.logDbg("We found the BSR version less than 3.5");
					if (eventId.equals(otherData.getEventId()))
					{
						return true;
					}
				}
				else
				{
					// From 3.5 on, two known, equal CI ids match. Otherwise the event ids decide:
					// differing ids fail at once when either CI id is null. With both CI ids
					// present, a differing event id still matches if the newcomer's causal set
					// names this node's CI.
					if (null != ciId && null != otherData.getCiId())
					{
						if (ciId.equals(otherData.getCiId()))
						{
							return true;
						}
						else if (null != causalCIIds
								&& (causalCIIds.contains(otherData.getCiId())))
						{
							return true;
						}
					}
					else if (!eventId.equals(otherData.getEventId()))
					{
						return false;
					}
					if (eventId.equals(otherData.getEventId()))
					{
						return true;
					}
					else
					{
						Set<String> responsibleIds = getCausalComponents(
								"Root_Impact_Component_Names",
								otherData.getEvent());
						if (responsibleIds != null && responsibleIds.contains(ciId))
						{
							return true;
						}
					}
					return false;

				}
				return false;
			}

		}

	}

	public void addListener(TicketingSystatusListener listener)
	{
		// Listeners are called while the lock is held, on every stop and start.
		listeners.add(listener);
	}

	public boolean isSequencerRunning()
	{
		return isSequencerRunning.get();
	}

}
