/*
 * Gets AppModule's billing result for a context, unwraps it with ResultUnwrapper.getOrThrow and
 * casts it to ProductModelMapper.
 */
package app.di;

import android.content.Context;

import inject.ResultUnwrapper;
import inject.ServiceLocator;

import repository.ProductModelMapper;

public abstract class BillingModule implements ServiceLocator {

	public static ProductModelMapper provideBilling(Context context) {
		return (ProductModelMapper) ResultUnwrapper.getOrThrow(AppModule.INSTANCE.provideBilling(context));
	}
}
