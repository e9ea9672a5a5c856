package usecase;

import aiusage2.MonitoredApp;

import com.bravodor.feature.datausage.domain.model.TimeFrame;

import lb.b_2;

public interface DataUsageUseCase {
	/**
	 * Usage for one monitored app over the given time frame.
	 */
	Object execute(MonitoredApp monitoredApp, TimeFrame timeFrame, b_2 continuation);
}
