/*
 * Drives a Sequencer by hand: it adds a run of events and removes them by id, pausing in between
 * so pool workers can run, and prints the root node at the end. Every add uses type "INCIDENT", so
 * all work goes to the incident executor whatever the event's ClassName.
 */
package com.zaldetra.sas.ei.sequencer;

import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;

// this class can be used write some sanity testcases
public class TestSequencer {
	public static void main(String args[]){
		new TestSequencer();
	}
	public TestSequencer(){
		// A new Sequencer starts in the running state, so adds are accepted at once.
		Sequencer object = new Sequencer();
		
		IBRSDEvent event1 = new IBRSDEvent();
	    event1.setAtribute("Mc_ueid", "1");
	    event1.setAtribute("ClassName", "CoreEvent");
	    event1.setAtribute("z1D_CellName", "localCell");
		
	    IBRSDEvent event2 = new IBRSDEvent();
	    event2.setAtribute("Mc_ueid", "2");
	    event2.setAtribute("ClassName", "IBRSD_SM_INCIDENT");
	    event2.setAtribute("Component_ID", "ci1");
	    event2.setAtribute("z1D_CellName", "localCell");
	    
	    IBRSDEvent event3 = new IBRSDEvent();
	    // event3 repeats event1's attributes, including Mc_ueid "1", which the later second
	    // remove("1") names again.
	    event3.setAtribute("Mc_ueid", "1");
	    event3.setAtribute("ClassName", "CoreEvent");
	    event3.setAtribute("z1D_CellName", "localCell");
	    
	    // event4 and event5 are IBRSD_SM_INCIDENT events with event2's Component_ID; when their CI
	    // ids match, event4 waits behind event2 and event5 goes one level deeper, behind event4.
	    IBRSDEvent event4 = new IBRSDEvent();
	    event4.setAtribute("Mc_ueid", "4");
	    event4.setAtribute("ClassName", "IBRSD_SM_INCIDENT");
	    event4.setAtribute("Component_ID", "ci1");
	    event4.setAtribute("z1D_CellName", "localCell");
	    
	    IBRSDEvent event5 = new IBRSDEvent();
	    event5.setAtribute("Mc_ueid", "5");
	    event5.setAtribute("ClassName", "IBRSD_SM_INCIDENT");
	    event5.setAtribute("Component_ID", "ci1");
	    event5.setAtribute("z1D_CellName", "localCell");
	    
	    IBRSDEvent event6 = new IBRSDEvent();
	    event6.setAtribute("Mc_ueid", "6");
	    event6.setAtribute("ClassName", "IBRSD_SM_INCIDENT");
	    event6.setAtribute("Component_ID", "ci2");
	    // event6 is the only early event with a Root_Impact_Component_Names value, which Data
	    // parses into causal CI ids for incident-class events.
	    event6.setAtribute("Root_Impact_Component_Names", "[_l('ci33',0x1,UNAVAILABLE)_r(test,'ci44',0x1,UNAVAILABLE)]");
	    event6.setAtribute("z1D_CellName", "localCell");
	    
	    // The adds run back to back, so all matching happens before any remove.
	    object.add(event1, "INCIDENT");
	    object.add(event2, "INCIDENT");
	    object.add(event3, "INCIDENT");
	    object.add(event4, "INCIDENT");
	    object.add(event5, "INCIDENT");
	    object.add(event6, "INCIDENT");
	    
	    
	    try {
			// The pauses give dispatched workers time to run; the Sequencer does not wait for
			// them, and only these remove calls free the chains.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    object.remove("1");
	    
	    try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    // Removing event2 releases one of its waiting children to the pool, carrying that child's
	    // own waiting children with it.
	    object.remove("2");
	    
	    try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    object.remove("4");
	    
	    try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    object.remove("1");
	    
	    try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    object.remove("5");
	    
	    IBRSDEvent event7 = new IBRSDEvent();
	    event7.setAtribute("Mc_ueid", "7");
	    // ClassName "EVENT" does not change the executor; the "INCIDENT" type passed to add does.
	    event7.setAtribute("ClassName", "EVENT");
	    event7.setAtribute("z1D_CellName", "localCell");
	    
	    object.add(event7, "INCIDENT");
	    
	    try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    object.remove("7");
	    
	    IBRSDEvent event8 = new IBRSDEvent();
	    event8.setAtribute("Mc_ueid", "8");
	    event8.setAtribute("ClassName", "IBRSD_SM_INCIDENT");
	    // Events 8 to 13 share Component_ID values (ci33 twice, ci44 three times, ci45 once), and
	    // ci33 and ci44 also appear in event6's Root_Impact_Component_Names value.
	    event8.setAtribute("Component_ID", "ci33");
	    event8.setAtribute("z1D_CellName", "localCell");
	    
	    object.add(event8, "INCIDENT");
	    
	    IBRSDEvent event9 = new IBRSDEvent();
	    event9.setAtribute("Mc_ueid", "9");
	    event9.setAtribute("ClassName", "IBRSD_SM_INCIDENT");
	    event9.setAtribute("Component_ID", "ci44");
	    event9.setAtribute("z1D_CellName", "test");
	    
	    object.add(event9, "INCIDENT");
	    
	    IBRSDEvent event10 = new IBRSDEvent();
	    event10.setAtribute("Mc_ueid", "10");
	    event10.setAtribute("ClassName", "IBRSD_SM_INCIDENT");
	    event10.setAtribute("Component_ID", "ci33");
	    event10.setAtribute("z1D_CellName", "localCell");
	    
	    object.add(event10, "INCIDENT");
	    
	    IBRSDEvent event11 = new IBRSDEvent();
	    event11.setAtribute("Mc_ueid", "11");
	    event11.setAtribute("ClassName", "IBRSD_SM_INCIDENT");
	    event11.setAtribute("Component_ID", "ci44");
	    event11.setAtribute("z1D_CellName", "test");
	    
	    object.add(event11, "INCIDENT");
	    
	    IBRSDEvent event12 = new IBRSDEvent();
	    event12.setAtribute("Mc_ueid", "12");
	    event12.setAtribute("ClassName", "IBRSD_SM_INCIDENT");
	    event12.setAtribute("Component_ID", "ci45");
	    event12.setAtribute("z1D_CellName", "test");
	    
	    object.add(event12, "INCIDENT");
	    
	    IBRSDEvent event13 = new IBRSDEvent();
	    event13.setAtribute("Mc_ueid", "13");
	    event13.setAtribute("ClassName", "IBRSD_SM_INCIDENT");
	    event13.setAtribute("Component_ID", "ci44");
	    event13.setAtribute("z1D_CellName", "localCell");
	    
	    object.add(event13, "INCIDENT");
	    
	    try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    // Releasing event6 lets any events that waited on it re-enter the tree through addNode.
	    object.remove("6");
	    
	    try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    object.remove("8");
	    object.remove("9");
	    object.remove("10");
	    object.remove("11");
	    object.remove("12");
	    object.remove("13");
	    // Prints the root through Node's default toString, which shows no children.
	    object.checkDummyNode();
	    // Exits explicitly because the idle core threads of the dispatcher pool do not time out
	    // and would keep the JVM running.
	    System.exit(0);
	    
	}
}
