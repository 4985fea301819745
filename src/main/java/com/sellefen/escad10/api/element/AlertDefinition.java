package com.sellefen.escad10.api.element;

/** When an agreement is broken and where its alerts go: kpi operator threshold, alerts to consumer. */
public interface AlertDefinition {

	/** ResponseTime (ms) or MessageCount. */
	String getKpi();

	/** GreaterThan or LesserThan. */
	String getOperator();

	String getThreshold();

	/** The alert consumer's address. */
	String getConsumer();
}
