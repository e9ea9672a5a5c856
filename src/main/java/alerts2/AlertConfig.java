package alerts2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * One data alert (proto3, in the form protoc's lite generator gives):
 * <pre>
 * message AlertConfig {
 *   int64 value = 1;                     // bytes for GB and MB alerts, percent for PERCENT
 *   AlertValueType alert_value_type = 2; // the unit the user entered the alert in
 *   bool enabled = 3;
 * }
 * </pre>
 */
public final class AlertConfig extends GeneratedMessageLite<AlertConfig, AlertConfig.AlertValueBuilder>
        implements MessageLiteOrBuilder {

    /**
     * The unit of an alert's value.
     */
    public enum AlertValueType implements Internal.EnumLite {
        GB(0),
        MB(1),
        PERCENT(2),
        UNRECOGNIZED(-1);

        public static final int GB_VALUE = 0;
        public static final int MB_VALUE = 1;
        public static final int PERCENT_VALUE = 2;

        private final int value;

        AlertValueType(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        public static AlertValueType forNumber(int value) {
            switch (value) {
                case 0:
                    return GB;
                case 1:
                    return MB;
                case 2:
                    return PERCENT;
                default:
                    return null;
            }
        }

        private static final Internal.EnumLiteMap<AlertValueType> internalValueMap =
                new Internal.EnumLiteMap<AlertValueType>() {
                    @Override
                    public AlertValueType findValueByNumber(int number) {
                        return AlertValueType.forNumber(number);
                    }
                };

        public static Internal.EnumLiteMap<AlertValueType> internalGetValueMap() {
            return internalValueMap;
        }
    }

    public static final int VALUE_FIELD_NUMBER = 1;
    public static final int ALERT_VALUE_TYPE_FIELD_NUMBER = 2;
    public static final int ENABLED_FIELD_NUMBER = 3;

    private long value_;
    private int alertValueType_;
    private boolean enabled_;

    private AlertConfig() {
    }

    public long getValue() {
        return value_;
    }

    private void setValue(long value) {
        value_ = value;
    }

    public int getAlertValueTypeValue() {
        return alertValueType_;
    }

    public AlertValueType getAlertValueType() {
        AlertValueType result = AlertValueType.forNumber(alertValueType_);
        return result == null ? AlertValueType.UNRECOGNIZED : result;
    }

    private void setAlertValueType(AlertValueType value) {
        alertValueType_ = value.getNumber();
    }

    public boolean isEnabled() {
        return enabled_;
    }

    private void setEnabled(boolean value) {
        enabled_ = value;
    }

    public static AlertConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AlertValueBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static AlertValueBuilder newBuilder(AlertConfig prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builds an {@link AlertConfig}.
     */
    public static final class AlertValueBuilder extends GeneratedMessageLite.Builder<AlertConfig, AlertValueBuilder>
            implements MessageLiteOrBuilder {

        private AlertValueBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public long getValue() {
            return instance.getValue();
        }

        public AlertValueBuilder setValue(long value) {
            copyOnWrite();
            instance.setValue(value);
            return this;
        }

        public AlertValueType getAlertValueType() {
            return instance.getAlertValueType();
        }

        public AlertValueBuilder setAlertValueType(AlertValueType value) {
            copyOnWrite();
            instance.setAlertValueType(value);
            return this;
        }

        public boolean isEnabled() {
            return instance.isEnabled();
        }

        public AlertValueBuilder setEnabled(boolean value) {
            copyOnWrite();
            instance.setEnabled(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AlertConfig();
            case NEW_BUILDER:
                return new AlertValueBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "value_",
                        "alertValueType_",
                        "enabled_",
                };
                // proto3, 3 fields numbered 1..3: int64 (type 2), enum (type 12), bool (type 7)
                String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0002\u0002\f\u0003\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<AlertConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (AlertConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<AlertConfig>(DEFAULT_INSTANCE);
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

    private static final AlertConfig DEFAULT_INSTANCE;

    static {
        AlertConfig defaultInstance = new AlertConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(AlertConfig.class, defaultInstance);
    }

    private static volatile Parser<AlertConfig> PARSER;

    public static Parser<AlertConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
