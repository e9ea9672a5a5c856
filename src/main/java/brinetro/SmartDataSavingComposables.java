/*
 * Builds three preview lambdas once, in static fields, by wrapping a private static method with
 * i_2.b and a fixed int key. The card and icon lambdas are exposed through getters on the shared
 * INSTANCE. Every body has the same shape: it asks composer.E, using bits of its int argument,
 * whether to run. If not, it calls composer.C instead. Otherwise it emits its content between
 * w_2.U and w_2.T, and those two calls are made only while w_2.L() is true.
 */
package brinetro;

import designsystem.components.AppLottieAnimationKt;

import app.icons.HelpKt;
import app.icons.IconPack;

import app.theme.AppTheme;

import W.H_2;

import Z.m_2;
import Z.w_2;

import androidx.compose.foundation.layout.r_2;
import androidx.compose.foundation.layout.v_2;

import com.dalvivik.android.datacounter.DrawableIds;
import com.dalvivik.android.datacounter.StringIds;

import h0.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SmartDataSavingComposables {
	public static final SmartDataSavingComposables INSTANCE = new SmartDataSavingComposables();

	/**
	 * The int passed to i_2.b is the same key that the body later passes to w_2.U, which ties each
	 * wrapper to its body. The other two fields follow the same pairing.
	 */
	private static Function2 cardPreviewLambda = i_2.b(-1609959538, false, new Function2() {
		@Override
		public Object invoke(Object p1, Object p2) {
			return cardPreview((m_2) p1, ((Number) p2).intValue());
		}
	});
	private static Function2 iconPreviewLambda = i_2.b(1798445497, false, new Function2() {
		@Override
		public Object invoke(Object p1, Object p2) {
			return iconPreview((m_2) p1, ((Number) p2).intValue());
		}
	});
	private static Function2 buttonPreviewLambda = i_2.b(185527401, false, new Function2() {
		@Override
		public Object invoke(Object p1, Object p2) {
			return buttonPreview((m_2) p1, ((Number) p2).intValue());
		}
	});

	private static final Unit iconPreview(m_2 composer, int i) {
		// The test (i & 3) != 2 and the low bit are both passed to composer.E. For i = 2 the first
		// argument is false. When E returns false the content is skipped and composer.C runs
		// instead.
		if (composer.E((i & 3) != 2, i & 1)) {
			if (w_2.L()) {
				w_2.U(1798445497, i, -1, "com.dalvivik.android.datacounter.feature.veltara.ui.components.ComposableSingletons$SmartDataSavingInfoCardKt.lambda$1798445497.<anonymous> (SmartDataSavingInfoCard.kt:35)");
			}
			H_2.e(HelpKt.getHelp(IconPack.instance), null, null, 0L, composer, 48, 12);
			if (w_2.L()) {
				w_2.T();
			}
		} else {
			composer.C();
		}
		return Unit.a;
	}

	private static final Unit buttonPreview(m_2 composer, int i) {
		if (composer.E((i & 3) != 2, i & 1)) {
			if (w_2.L()) {
				w_2.U(185527401, i, -1, "com.dalvivik.android.datacounter.feature.veltara.ui.components.ComposableSingletons$SmartDataSavingInfoCardKt.lambda$185527401.<anonymous> (SmartDataSavingInfoCard.kt:53)");
			}
			// When composer.i() returns the m_2.a.a() sentinel, nothing is stored yet, so a new
			// action is created and stored with composer.N. Later runs get back that same object
			// instead of allocating a fresh one.
			Object remembered = composer.i();
			Object obj;
			if (remembered == m_2.a.a()) {
				obj = new Function0() {
					@Override
					public Object invoke() {
						return noopAction();
					}
				};
				composer.N(obj);
			} else {
				obj = remembered;
			}
			SettingsStore.button((Function0) obj, null, composer, 6, 2);
			if (w_2.L()) {
				w_2.T();
			}
		} else {
			composer.C();
		}
		return Unit.a;
	}

	/**
	 * This is the preview button's action: it only returns Unit, so pressing the button has no
	 * effect.
	 */
	private static final Unit noopAction() {
		return Unit.a;
	}

	private static final Unit cardPreview(m_2 composer, int i) {
		if (composer.E((i & 3) != 2, i & 1)) {
			if (w_2.L()) {
				w_2.U(-1609959538, i, -1, "com.dalvivik.android.datacounter.feature.veltara.ui.components.ComposableSingletons$SmartDataSavingInfoCardKt.lambda$-1609959538.<anonymous> (SmartDataSavingInfoCard.kt:40)");
			}
			y0.c_2 painter = Q0.c_2.c(DrawableIds.smartDataSavingImage, composer, 0);
			// The theme padding is the third of the four float arguments to r_2.m, and the result
			// is passed to v_2.q with i1.i_2.j(48).
			AppLottieAnimationKt.AppLottieAnimation(StringIds.smartDataSavingText,
					v_2.q(r_2.m(m0.m_2.a_5, 0.0F, 0.0F, AppTheme.instance.current(composer, AppTheme.localColors).getPadding(), 0.0F, 11, null), i1.i_2.j(48)),
					painter, composer, 0, 0);
			if (w_2.L()) {
				w_2.T();
			}
		} else {
			composer.C();
		}
		return Unit.a;
	}

	/**
	 * Returns the same object on every call, built once when the class is initialised.
	 */
	public final Function2 getCardPreview() {
		return cardPreviewLambda;
	}

	public final Function2 getIconPreview() {
		return iconPreviewLambda;
	}
}
