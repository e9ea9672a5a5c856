package proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * The stored data plan (proto3, written in the form protoc's lite generator gives):
 * <pre>
 * message PlanSettings {
 *   int64 data_plan_settings = 1;  // plan limit in bytes
 *   int32 plan_cycle_settings = 2; // billing cycle, an ordinal of BillingCycle
 *   int32 plan_cycle_start = 3;    // cycle start: weekday index or day of month
 * }
 * </pre>
 */
public final class PlanSettings extends GeneratedMessageLite<PlanSettings, PlanSettings.Builder>
        implements PlanSettingsOrBuilder {

    public static final int DATA_PLAN_SETTINGS_FIELD_NUMBER = 1;
    public static final int PLAN_CYCLE_SETTINGS_FIELD_NUMBER = 2;
    public static final int PLAN_CYCLE_START_FIELD_NUMBER = 3;

    private long dataPlanSettings_;
    private int planCycleSettings_;
    private int planCycleStart_;

    private PlanSettings() {
    }

    @Override
    public long getDataPlanSettings() {
        return dataPlanSettings_;
    }

    private void setDataPlanSettings(long value) {
        dataPlanSettings_ = value;
    }

    private void clearDataPlanSettings() {
        dataPlanSettings_ = 0L;
    }

    @Override
    public int getPlanCycleSettings() {
        return planCycleSettings_;
    }

    private void setPlanCycleSettings(int value) {
        planCycleSettings_ = value;
    }

    private void clearPlanCycleSettings() {
        planCycleSettings_ = 0;
    }

    @Override
    public int getPlanCycleStart() {
        return planCycleStart_;
    }

    private void setPlanCycleStart(int value) {
        planCycleStart_ = value;
    }

    private void clearPlanCycleStart() {
        planCycleStart_ = 0;
    }

    public static PlanSettings parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlanSettings parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlanSettings parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlanSettings parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PlanSettings parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PlanSettings prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PlanSettings, Builder>
            implements PlanSettingsOrBuilder {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public long getDataPlanSettings() {
            return instance.getDataPlanSettings();
        }

        public Builder setDataPlanSettings(long value) {
            copyOnWrite();
            instance.setDataPlanSettings(value);
            return this;
        }

        public Builder clearDataPlanSettings() {
            copyOnWrite();
            instance.clearDataPlanSettings();
            return this;
        }

        @Override
        public int getPlanCycleSettings() {
            return instance.getPlanCycleSettings();
        }

        public Builder setPlanCycleSettings(int value) {
            copyOnWrite();
            instance.setPlanCycleSettings(value);
            return this;
        }

        public Builder clearPlanCycleSettings() {
            copyOnWrite();
            instance.clearPlanCycleSettings();
            return this;
        }

        @Override
        public int getPlanCycleStart() {
            return instance.getPlanCycleStart();
        }

        public Builder setPlanCycleStart(int value) {
            copyOnWrite();
            instance.setPlanCycleStart(value);
            return this;
        }

        public Builder clearPlanCycleStart() {
            copyOnWrite();
            instance.clearPlanCycleStart();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PlanSettings();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "dataPlanSettings_",
                        "planCycleSettings_",
                        "planCycleStart_",
                };
                // proto3, 3 fields numbered 1..3: int64 (type 2), int32 (type 4), int32 (type 4)
                String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0002\u0002\u0004\u0003\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<PlanSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (PlanSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<PlanSettings>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    private static final PlanSettings DEFAULT_INSTANCE;

    static {
        PlanSettings defaultInstance = new PlanSettings();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PlanSettings.class, defaultInstance);
    }

    public static PlanSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PlanSettings> PARSER;

    public static Parser<PlanSettings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
