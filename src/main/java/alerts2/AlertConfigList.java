package alerts2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class AlertConfigList extends GeneratedMessageLite<AlertConfigList, AlertConfigList.AlertConfigListBuilder> implements MessageLiteOrBuilder {
   public static final int ALERT_CONFIGS_FIELD_NUMBER = 1;
   private Internal.ProtobufList alertConfigs_;
   private static final AlertConfigList DEFAULT_INSTANCE = new AlertConfigList();
   private static volatile Parser PARSER;

   private AlertConfigList() {
      Internal.ProtobufList emptyConfigs = GeneratedMessageLite.emptyProtobufList();
      this.alertConfigs_ = emptyConfigs;
   }

   public List<AlertConfig> getAlertConfigsList() {
      return this.alertConfigs_;
   }

   private void addAlertConfig(AlertConfig value) {
      value.getClass();
      this.ensureAlertConfigsIsMutable();
      this.alertConfigs_.add(value);
   }

   private void ensureAlertConfigsIsMutable() {
      Internal.ProtobufList tmp = this.alertConfigs_;
      if (!tmp.isModifiable()) {
         this.alertConfigs_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   static void addAlertConfigTo(AlertConfigList instance, AlertConfig value) {
      instance.addAlertConfig(value);
   }

   public static AlertConfigList getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static AlertConfigList.AlertConfigListBuilder newBuilder() {
      return (AlertConfigList.AlertConfigListBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new AlertConfigList();
         case NEW_BUILDER:
            return new AlertConfigList.AlertConfigListBuilder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"alertConfigs_", AlertConfig.class};
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(AlertConfigList.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return parser;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   static AlertConfigList getDefaultInstanceRef() {
      return DEFAULT_INSTANCE;
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(AlertConfigList.class, DEFAULT_INSTANCE);
   }

   public static final class AlertConfigListBuilder extends GeneratedMessageLite.Builder<AlertConfigList, AlertConfigList.AlertConfigListBuilder> implements MessageLiteOrBuilder {
      private AlertConfigListBuilder() {
         super(AlertConfigList.getDefaultInstanceRef());
      }

      public AlertConfigList.AlertConfigListBuilder addAlertConfig(AlertConfig value) {
         this.copyOnWrite();
         AlertConfigList.addAlertConfigTo((AlertConfigList)this.instance, value);
         return this;
      }
   }
}
