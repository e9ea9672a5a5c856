/*
 * Passes a usage repository and a time provider to AppModule, unwraps the result with
 * ResultUnwrapper.getOrThrow and casts it to DataUsageBreakdownRepository; a value of another type
 * throws ClassCastException.
 */
package app.di;

import calendar.time.TimeProvider;

import inject.ResultUnwrapper;
import inject.ServiceLocator;

import repository.DataUsageBreakdownRepository;
import repository.DataUsageRepository;

public abstract class ChartRepositoryModule implements ServiceLocator {

	public static DataUsageBreakdownRepository provideChartRepository(
			DataUsageRepository usageRepository,
			TimeProvider timeProvider) {

		return (DataUsageBreakdownRepository) ResultUnwrapper.getOrThrow(
				AppModule.INSTANCE.provideChartRepository(usageRepository, timeProvider));
	}
}
