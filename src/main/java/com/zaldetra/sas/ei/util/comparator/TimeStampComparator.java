/*
 * Orders receiver objects by update date, earliest first, so sorting a list puts the most recently
 * updated entry last.
 */
package com.zaldetra.sas.ei.util.comparator;

import com.zaldetra.sas.ei.receiver.EventInforeceiveObject;

import java.util.Comparator;

/**
 * This class is used to sort list according to updation date
 * 
 *
 */
public class TimeStampComparator implements Comparator<EventInforeceiveObject> {
	   
    @Override
    public int compare( EventInforeceiveObject o1, EventInforeceiveObject o2 )
    {
        // Undated objects sort before dated ones, and two undated objects compare equal; these
        // checks keep getTime() from being called on a null date.
        if(o1.getUpdateDate() == null && o2.getUpdateDate() == null) {
            return 0;
        } else if (o1.getUpdateDate() == null) {
            return -1;
        } else if (o2.getUpdateDate() == null) {
            return 1;
        }
        return o1.getUpdateDate().getTime().compareTo(o2.getUpdateDate().getTime());
    }

}
