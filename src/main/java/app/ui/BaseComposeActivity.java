package app.ui;

import Z.m_2;
import Z.w_2;

import android.os.Bundle;

import app.theme.ThemeKt;

import app.ui2.s_2;
import app.launcher.e_2;

import h0.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class BaseComposeActivity extends BaseActivity {
    /**
     * Subclasses supply the screen body here. It is invoked inside the AppTheme lambda with 0 as
     * its int argument.
     */
    public abstract void Content(m_2 composer, int i);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseComposeActivity baseComposeActivity = this;
        s_2.b(baseComposeActivity, null, null, 3, null);
        // The key 153865770 is also passed to the trace call in the lambda below. Keep both
        // numbers equal when editing.
        e_2.b(this, null, i_2.b(153865770, true,
                (Function2<m_2, Integer, Unit>) (composer, changed) -> buildRootContent$lambda$0(baseComposeActivity, composer, changed)),
                1, null);
    }

    private static final Unit buildRootContent$lambda$0(BaseComposeActivity this$0, m_2 composer, int i) {
        // With i = 2, (i & 3) != 2 is false; with i = 0 or 3 it is true. i & 1 is passed
        // separately as the low bit.
        if (composer.E((i & 3) != 2, i & 1)) {
            if (w_2.L()) {
                w_2.U(153865770, i, -1, "com.example.android.datacounter.legacy.activity.BaseComposeActivity.onCreate.<anonymous> (BaseComposeActivity.kt:17)");
            }
            // The inner lambda's key -269196640 matches its own trace call below. 54 and 48 are
            // passed unchanged as int arguments.
            ThemeKt.AppTheme(false, i_2.d(-269196640, true,
                    (Function2<m_2, Integer, Unit>) (innerComposer, innerChanged) -> buildRootContent$lambda$0$lambda$0(this$0, innerComposer, innerChanged),
                    composer, 54), composer, 48, 1);
            // This check repeats the one before the U call, so U and T always run in pairs.
            if (w_2.L()) {
                w_2.T();
            }
        } else {
            composer.C();
        }
        return Unit.a;
    }

    private static final Unit buildRootContent$lambda$0$lambda$0(BaseComposeActivity this$0, m_2 composer, int i) {
        if (composer.E((i & 3) != 2, i & 1)) {
            if (w_2.L()) {
                w_2.U(-269196640, i, -1, "com.example.android.datacounter.legacy.activity.BaseComposeActivity.onCreate.<anonymous>.<anonymous> (BaseComposeActivity.kt:18)");
            }
            // Always passes 0, whatever bits arrived in i.
            this$0.Content(composer, 0);
            if (w_2.L()) {
                w_2.T();
            }
        } else {
            composer.C();
        }
        return Unit.a;
    }
}
