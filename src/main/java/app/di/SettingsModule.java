/*
 * Unwraps AppModule's settings result for a context with ResultUnwrapper.getOrThrow and casts it
 * to DataUsageRepository.
 */
package app.di;

import android.content.Context;

import inject.ResultUnwrapper;
import inject.ServiceLocator;

import repository.DataUsageRepository;

public abstract class SettingsModule implements ServiceLocator {

	public static DataUsageRepository provideSettings(Context context) {
		return (DataUsageRepository) ResultUnwrapper.getOrThrow(AppModule.INSTANCE.provideSettings(context));
	}
}
