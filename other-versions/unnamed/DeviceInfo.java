/*
 * Message-like record of device details. Each setter stores its value and sets a presence bit in
 * bitField0_. Instances are built through newBuilder, which asks the shared default instance for a
 * builder; the static block creates and registers that instance. dynamicMethod answers base-class
 * requests by the kind that Codes.kindOf derives: a layout over the default instance, a fresh
 * empty instance, or a builder, and null for any other kind.
 */
package unnamed;

import android.os.Build;

import java.util.Objects;

public final class DeviceInfo extends CallbackHolder {
   private static final DeviceInfo DEFAULT_INSTANCE;
   /**
    * Presence bits, one per field: 1 id, 2 timestamp, 4 tag, 8 model, 16 duration, 32 label, 64
    * language, 128 platform.
    */
   private int bitField0_;
   private ByteData id_;
   private long timestamp_;
   private String tag_;
   private String model_;
   private String label_;
   private long duration_;
   private int language_;
   private int platform_;

   /**
    * String and byte fields start empty rather than null, in line with the non-null checks in
    * their setters.
    */
   public DeviceInfo() {
      this.id_ = ByteData.EMPTY;
      this.tag_ = "";
      this.model_ = "";
      this.label_ = "";
   }

   public static DeviceInfoBuilder newBuilder() {
      return (DeviceInfoBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   static {
      DeviceInfo registerDefaultInstance = new DeviceInfo();
      DEFAULT_INSTANCE = registerDefaultInstance;
      CallbackHolder.registerDefaultInstance(DeviceInfo.class, registerDefaultInstance);
   }

   public final void setId(Bytes value) {
      Objects.requireNonNull(value);
      this.bitField0_ |= 1;
      this.id_ = value;
   }

   public final void setTimestamp(long value) {
      this.bitField0_ |= 2;
      this.timestamp_ = value;
   }

   // The argument is ignored; the device model is always stored.
   public final void setTag(String value) {
      String tag = Build.MODEL;

      Objects.requireNonNull(tag);
      this.bitField0_ |= 4;
      this.tag_ = tag;
   }

   public final void setModel(String value) {
      String model = value;

      Objects.requireNonNull(model);
      this.bitField0_ |= 8;
      this.model_ = model;
   }

   public final void setDuration(long value) {
      this.bitField0_ |= 16;
      this.duration_ = value;
   }

   public final void setLabel(String value) {
      Objects.requireNonNull(value);
      this.bitField0_ |= 32;
      this.label_ = value;
   }

   public final void setLanguage(int value) {
      this.language_ = value;
      this.bitField0_ |= 64;
   }

   public final void setPlatform(int platformNumber) {
      // Stores the given number minus two, so an argument of 5 is kept as 3.
      this.platform_ = platformNumber - 2;
      this.bitField0_ |= 128;
   }

   @Override
   public final Object dynamicMethod(int i, CallbackHolder messageBase) {
      switch(Codes.kindOf(i)) {
      case 2:
         Object[] fields = new Object[]{"", "", "", "", "", "", "", "", ""};
         return new MessageLayout(DEFAULT_INSTANCE, "", fields);
      case 3:
         return new DeviceInfo();
      case 4:
         return new DeviceInfoBuilder(DEFAULT_INSTANCE);
      default:
         return null;
      }
   }
}
