package com.zaldetra.sas.ei.util;

/**
 * This is the template of an IT Creation and update task 
 *
 */
public interface ITTask extends Runnable
{
}
