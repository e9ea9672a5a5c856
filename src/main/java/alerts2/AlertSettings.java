package alerts2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class AlertSettings extends GeneratedMessageLite<AlertSettings, AlertSettings.AlertSettingsBuilder> implements MessageLiteOrBuilder {
   public static final int PLAN_LIMIT_FIELD_NUMBER = 1;
   private PlanLimit planLimit_;
   public static final int DAILY_ALERT_FIELD_NUMBER = 2;
   private AlertConfig dailyAlert_;
   public static final int CUSTOM_ALERT_FIELD_NUMBER = 3;
   private AlertConfigList customAlert_;
   private static final AlertSettings DEFAULT_INSTANCE = new AlertSettings();
   private static volatile Parser PARSER;

   private AlertSettings() {
   }

   public PlanLimit getPlanLimit() {
      return (PlanLimit)(this.planLimit_ == null ? PlanLimit.getDefaultInstance() : this.planLimit_);
   }

   private void setPlanLimit(PlanLimit value) {
      value.getClass();
      this.planLimit_ = value;
   }

   static void assignPlanLimit(AlertSettings instance, PlanLimit value) {
      instance.setPlanLimit(value);
   }

   public AlertConfig getDailyAlert() {
      return (AlertConfig)(this.dailyAlert_ == null ? AlertConfig.getDefaultInstance() : this.dailyAlert_);
   }

   private void setDailyAlert(AlertConfig value) {
      value.getClass();
      this.dailyAlert_ = value;
   }

   static void assignDailyAlert(AlertSettings instance, AlertConfig value) {
      instance.setDailyAlert(value);
   }

   public AlertConfigList getCustomAlert() {
      return (AlertConfigList)(this.customAlert_ == null ? AlertConfigList.getDefaultInstance() : this.customAlert_);
   }

   private void setCustomAlert(AlertConfigList value) {
      value.getClass();
      this.customAlert_ = value;
   }

   static void assignCustomAlert(AlertSettings instance, AlertConfigList value) {
      instance.setCustomAlert(value);
   }

   static AlertSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static AlertSettings.AlertSettingsBuilder newBuilder() {
      return (AlertSettings.AlertSettingsBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static AlertSettings parseFrom(InputStream stream) throws InvalidProtocolBufferException {
      return (AlertSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new AlertSettings();
         case NEW_BUILDER:
            return new AlertSettings.AlertSettingsBuilder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"planLimit_", "dailyAlert_", "customAlert_"};
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(AlertSettings.class) {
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

   static {
      GeneratedMessageLite.registerDefaultInstance(AlertSettings.class, DEFAULT_INSTANCE);
   }

   public static final class AlertSettingsBuilder extends GeneratedMessageLite.Builder<AlertSettings, AlertSettings.AlertSettingsBuilder> implements MessageLiteOrBuilder {
      private AlertSettingsBuilder() {
         super(AlertSettings.getDefaultInstance());
      }

      public AlertSettings.AlertSettingsBuilder setPlanLimit(PlanLimit value) {
         this.copyOnWrite();
         AlertSettings.assignPlanLimit((AlertSettings)this.instance, value);
         return this;
      }

      public AlertSettings.AlertSettingsBuilder setDailyAlert(AlertConfig value) {
         this.copyOnWrite();
         AlertSettings.assignDailyAlert((AlertSettings)this.instance, value);
         return this;
      }

      public AlertSettings.AlertSettingsBuilder mergeCustomAlert(AlertConfigList.AlertConfigListBuilder value) {
         this.copyOnWrite();
         AlertSettings.assignCustomAlert((AlertSettings)this.instance, (AlertConfigList)value.build());
         return this;
      }
   }
}
