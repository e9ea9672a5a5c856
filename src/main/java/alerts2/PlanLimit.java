package alerts2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PlanLimit extends GeneratedMessageLite<PlanLimit, PlanLimit.PlanLimitBuilder> implements MessageLiteOrBuilder {
   public static final int ENABLED_FIELD_NUMBER = 1;
   private boolean enabled_;
   private static final PlanLimit DEFAULT_INSTANCE = new PlanLimit();
   private static volatile Parser PARSER;

   private PlanLimit() {
   }

   public boolean getEnabled() {
      return this.enabled_;
   }

   private void setEnabled(boolean value) {
      this.enabled_ = value;
   }

   static void assignEnabled(PlanLimit instance, boolean value) {
      instance.setEnabled(value);
   }

   public static PlanLimit getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static PlanLimit.PlanLimitBuilder newBuilder() {
      return (PlanLimit.PlanLimitBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new PlanLimit();
         case NEW_BUILDER:
            return new PlanLimit.PlanLimitBuilder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"enabled_"};
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(PlanLimit.class) {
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

   static PlanLimit getDefaultInstanceRef() {
      return DEFAULT_INSTANCE;
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(PlanLimit.class, DEFAULT_INSTANCE);
   }

   public static final class PlanLimitBuilder extends GeneratedMessageLite.Builder<PlanLimit, PlanLimit.PlanLimitBuilder> implements MessageLiteOrBuilder {
      private PlanLimitBuilder() {
         super(PlanLimit.getDefaultInstanceRef());
      }

      public PlanLimit.PlanLimitBuilder setEnabled(boolean value) {
         this.copyOnWrite();
         PlanLimit.assignEnabled((PlanLimit)this.instance, value);
         return this;
      }
   }
}
