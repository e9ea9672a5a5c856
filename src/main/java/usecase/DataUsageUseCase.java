/*
 * Declares one Kotlin suspending operation that yields the AI usage breakdown for a monitored app
 * over a time frame.
 */
package usecase;

import aiusage2.MonitoredApp;

import com.bravodor.feature.datausage.domain.model.TimeFrame;

import kotlin.coroutines.Continuation;

public interface DataUsageUseCase {
	Object execute(MonitoredApp monitoredApp, TimeFrame timeFrame, Continuation<? super aiusage2.AiUsageBreakdown> continuation);
}
