/*
 * Declares a single no-argument action, perform, that returns no result.
 */
package com.zaldetra.sas.ei.filter;

public interface IActionItem {
 public void perform();
}
