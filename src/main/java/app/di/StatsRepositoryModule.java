/*
 * Unwraps AppModule's stats repository result for a context with ResultUnwrapper.getOrThrow and
 * casts it to ApplicationRepository.
 */
package app.di;

import android.content.Context;

import inject.ResultUnwrapper;
import inject.ServiceLocator;

import repository.ApplicationRepository;

public abstract class StatsRepositoryModule implements ServiceLocator {

	public static ApplicationRepository provideStatsRepository(Context context) {
		return (ApplicationRepository) ResultUnwrapper.getOrThrow(AppModule.INSTANCE.provideStatsRepository(context));
	}
}
