package proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by {@link PlanSettings} and its builder.
 */
public interface PlanSettingsOrBuilder extends MessageLiteOrBuilder {

    long getDataPlanSettings();

    int getPlanCycleSettings();

    int getPlanCycleStart();
}
