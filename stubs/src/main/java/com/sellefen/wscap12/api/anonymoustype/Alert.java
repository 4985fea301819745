// Stand-in for the CAP 1.2 API, which no registry serves.
package com.sellefen.wscap12.api.anonymoustype;

public interface Alert {

	String getNote();

	Info[] getInfos();
}
