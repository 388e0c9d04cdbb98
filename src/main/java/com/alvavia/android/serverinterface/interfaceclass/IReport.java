/*
 * Contract for uploading a report request string and returning a boolean outcome.
 */
package com.alvavia.android.serverinterface.interfaceclass;

public interface IReport {
	boolean uploadReport(String request); 
}
