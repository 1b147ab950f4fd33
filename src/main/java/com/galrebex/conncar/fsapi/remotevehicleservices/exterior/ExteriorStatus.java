/*
 * Holds a vehicle exterior snapshot as a protobuf lite message with seven message-typed fields,
 * numbered 1 to 7: central lock, doors, windows, sunroof, hood, tailgate and tank lid. Static
 * parse methods pass DEFAULT_INSTANCE and the input to GeneratedMessageLite. The library then
 * calls dynamicMethod to create an empty instance and fills the fields listed in the
 * BUILD_MESSAGE_INFO table. A null field means the part is absent: the has methods report that,
 * and the getters return the sub-message's default instance instead of null. All instances share
 * DEFAULT_INSTANCE, created in the static block, and a PARSER built lazily on first request.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.exterior;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Callers get read access only: getters, has checks, parsers and builders. Every field write goes
 * through the private set, merge and clear methods or through the library filling the named fields
 * during parsing.
 */
public final class ExteriorStatus extends GeneratedMessageLite<ExteriorStatus, ExteriorStatus.Builder>
  implements MessageLiteOrBuilder
{
  /**
   * These numbers tag each sub-status on the wire, so changing one makes data encoded under the
   * old number land in a different field or none.
   */
  public static final int CENTRAL_LOCK_FIELD_NUMBER = 1;
  public static final int DOORS_FIELD_NUMBER = 2;
  public static final int WINDOWS_FIELD_NUMBER = 3;
  public static final int SUNROOF_FIELD_NUMBER = 4;
  public static final int HOOD_FIELD_NUMBER = 5;
  public static final int TAILGATE_FIELD_NUMBER = 6;
  public static final int TANK_LID_FIELD_NUMBER = 7;
  /**
   * Empty shared instance with all seven fields null. The parsers use it as the prototype for new
   * instances, and newBuilder uses it as the starting point.
   */
  private static final ExteriorStatus DEFAULT_INSTANCE;
  /**
   * Volatile so that the double-checked lock in GET_PARSER publishes a fully built parser to
   * threads that read it without taking the lock.
   */
  private static volatile Parser<ExteriorStatus> PARSER;
  /**
   * Null means unset. This holds for all seven sub-status fields below.
   */
  private ExteriorCentralLockStatus centralLock_;
  private ExteriorDoorsStatus doors_;
  private ExteriorWindowsStatus windows_;
  private ExteriorSunroofStatus sunroof_;
  private ExteriorHoodStatus hood_;
  private ExteriorTailgateStatus tailgate_;
  private ExteriorTankLidStatus tankLid_;
  
  private ExteriorStatus() {}
  
  public ExteriorCentralLockStatus getCentralLock()
  {
    // Reads the field once into a local so that the null test and the returned value use the same
    // reference.
    ExteriorCentralLockStatus localExteriorCentralLockStatus = centralLock_;
    return localExteriorCentralLockStatus == null ? ExteriorCentralLockStatus.getDefaultInstance() : localExteriorCentralLockStatus;
  }
  
  /**
   * The only way to tell unset from set-to-default, because getCentralLock returns a default
   * instance when the field is null and also when the default instance itself was stored.
   */
  public boolean hasCentralLock()
  {
    return centralLock_ != null;
  }
  
  private void setCentralLock(ExteriorCentralLockStatus value)
  {
    // getClass() on a null argument throws NullPointerException, so a set never stores null; only
    // clearCentralLock empties the field.
    value.getClass();
    centralLock_ = value;
  }
  
  /**
   * Combines value with any existing lock status. For example, if centralLock_ is null or is the
   * shared default, value is stored as is. Otherwise a builder seeded with the current content
   * merges value over it, and buildPartial returns the result without checking for required
   * fields.
   */
  private void mergeCentralLock(ExteriorCentralLockStatus value)
  {
    value.getClass();
    ExteriorCentralLockStatus localExteriorCentralLockStatus = centralLock_;
    // The default check compares references, so an empty instance that is not the shared default
    // still goes through the builder merge.
    if ((localExteriorCentralLockStatus != null) && (localExteriorCentralLockStatus != ExteriorCentralLockStatus.getDefaultInstance())) {
      centralLock_ = ((ExteriorCentralLockStatus)ExteriorCentralLockStatus.newBuilder(centralLock_).mergeFrom(value).buildPartial());
    } else {
      centralLock_ = value;
    }
  }
  
  /**
   * After clearing, hasCentralLock returns false and getCentralLock returns the default instance.
   */
  private void clearCentralLock()
  {
    centralLock_ = null;
  }
  
  public ExteriorDoorsStatus getDoors()
  {
    // Same single-read-and-fallback pattern as the central lock getter: a missing doors status is
    // never returned as null.
    ExteriorDoorsStatus localExteriorDoorsStatus = doors_;
    return localExteriorDoorsStatus == null ? ExteriorDoorsStatus.getDefaultInstance() : localExteriorDoorsStatus;
  }
  
  public boolean hasDoors()
  {
    return doors_ != null;
  }
  
  private void setDoors(ExteriorDoorsStatus value)
  {
    value.getClass();
    doors_ = value;
  }
  
  /**
   * Doors follow the same merge rule: a null or shared-default current value is replaced by value,
   * and anything else is merged field by field through a builder.
   */
  private void mergeDoors(ExteriorDoorsStatus value)
  {
    value.getClass();
    ExteriorDoorsStatus localExteriorDoorsStatus = doors_;
    if ((localExteriorDoorsStatus != null) && (localExteriorDoorsStatus != ExteriorDoorsStatus.getDefaultInstance())) {
      doors_ = ((ExteriorDoorsStatus)ExteriorDoorsStatus.newBuilder(doors_).mergeFrom(value).buildPartial());
    } else {
      doors_ = value;
    }
  }
  
  private void clearDoors()
  {
    doors_ = null;
  }
  
  /**
   * Returns the default windows status when windows_ is null, so callers must use hasWindows to
   * detect absence.
   */
  public ExteriorWindowsStatus getWindows()
  {
    ExteriorWindowsStatus localExteriorWindowsStatus = windows_;
    return localExteriorWindowsStatus == null ? ExteriorWindowsStatus.getDefaultInstance() : localExteriorWindowsStatus;
  }
  
  public boolean hasWindows()
  {
    return windows_ != null;
  }
  
  private void setWindows(ExteriorWindowsStatus value)
  {
    value.getClass();
    windows_ = value;
  }
  
  /**
   * A null argument throws before any state changes, leaving windows_ as it was.
   */
  private void mergeWindows(ExteriorWindowsStatus value)
  {
    value.getClass();
    ExteriorWindowsStatus localExteriorWindowsStatus = windows_;
    if ((localExteriorWindowsStatus != null) && (localExteriorWindowsStatus != ExteriorWindowsStatus.getDefaultInstance())) {
      windows_ = ((ExteriorWindowsStatus)ExteriorWindowsStatus.newBuilder(windows_).mergeFrom(value).buildPartial());
    } else {
      windows_ = value;
    }
  }
  
  private void clearWindows()
  {
    windows_ = null;
  }
  
  public ExteriorSunroofStatus getSunroof()
  {
    ExteriorSunroofStatus localExteriorSunroofStatus = sunroof_;
    return localExteriorSunroofStatus == null ? ExteriorSunroofStatus.getDefaultInstance() : localExteriorSunroofStatus;
  }
  
  public boolean hasSunroof()
  {
    return sunroof_ != null;
  }
  
  private void setSunroof(ExteriorSunroofStatus value)
  {
    value.getClass();
    sunroof_ = value;
  }
  
  /**
   * Sunroof merge follows the same rule: only a non-default current value is combined through a
   * builder.
   */
  private void mergeSunroof(ExteriorSunroofStatus value)
  {
    value.getClass();
    ExteriorSunroofStatus localExteriorSunroofStatus = sunroof_;
    if ((localExteriorSunroofStatus != null) && (localExteriorSunroofStatus != ExteriorSunroofStatus.getDefaultInstance())) {
      sunroof_ = ((ExteriorSunroofStatus)ExteriorSunroofStatus.newBuilder(sunroof_).mergeFrom(value).buildPartial());
    } else {
      sunroof_ = value;
    }
  }
  
  private void clearSunroof()
  {
    sunroof_ = null;
  }
  
  /**
   * Returns the default hood status rather than null when no hood part was set or parsed.
   */
  public ExteriorHoodStatus getHood()
  {
    ExteriorHoodStatus localExteriorHoodStatus = hood_;
    return localExteriorHoodStatus == null ? ExteriorHoodStatus.getDefaultInstance() : localExteriorHoodStatus;
  }
  
  public boolean hasHood()
  {
    return hood_ != null;
  }
  
  private void setHood(ExteriorHoodStatus value)
  {
    value.getClass();
    hood_ = value;
  }
  
  private void mergeHood(ExteriorHoodStatus value)
  {
    value.getClass();
    ExteriorHoodStatus localExteriorHoodStatus = hood_;
    if ((localExteriorHoodStatus != null) && (localExteriorHoodStatus != ExteriorHoodStatus.getDefaultInstance())) {
      hood_ = ((ExteriorHoodStatus)ExteriorHoodStatus.newBuilder(hood_).mergeFrom(value).buildPartial());
    } else {
      hood_ = value;
    }
  }
  
  private void clearHood()
  {
    hood_ = null;
  }
  
  public ExteriorTailgateStatus getTailgate()
  {
    ExteriorTailgateStatus localExteriorTailgateStatus = tailgate_;
    return localExteriorTailgateStatus == null ? ExteriorTailgateStatus.getDefaultInstance() : localExteriorTailgateStatus;
  }
  
  public boolean hasTailgate()
  {
    return tailgate_ != null;
  }
  
  private void setTailgate(ExteriorTailgateStatus value)
  {
    value.getClass();
    tailgate_ = value;
  }
  
  /**
   * Tailgate merge follows the same rule, so merging into an unset tailgate stores value itself
   * rather than a copy.
   */
  private void mergeTailgate(ExteriorTailgateStatus value)
  {
    value.getClass();
    ExteriorTailgateStatus localExteriorTailgateStatus = tailgate_;
    if ((localExteriorTailgateStatus != null) && (localExteriorTailgateStatus != ExteriorTailgateStatus.getDefaultInstance())) {
      tailgate_ = ((ExteriorTailgateStatus)ExteriorTailgateStatus.newBuilder(tailgate_).mergeFrom(value).buildPartial());
    } else {
      tailgate_ = value;
    }
  }
  
  private void clearTailgate()
  {
    tailgate_ = null;
  }
  
  public ExteriorTankLidStatus getTankLid()
  {
    ExteriorTankLidStatus localExteriorTankLidStatus = tankLid_;
    return localExteriorTankLidStatus == null ? ExteriorTankLidStatus.getDefaultInstance() : localExteriorTankLidStatus;
  }
  
  public boolean hasTankLid()
  {
    return tankLid_ != null;
  }
  
  private void setTankLid(ExteriorTankLidStatus value)
  {
    value.getClass();
    tankLid_ = value;
  }
  
  /**
   * Tank lid merge is the same: a null argument fails fast with NullPointerException, as in
   * setTankLid.
   */
  private void mergeTankLid(ExteriorTankLidStatus value)
  {
    value.getClass();
    ExteriorTankLidStatus localExteriorTankLidStatus = tankLid_;
    if ((localExteriorTankLidStatus != null) && (localExteriorTankLidStatus != ExteriorTankLidStatus.getDefaultInstance())) {
      tankLid_ = ((ExteriorTankLidStatus)ExteriorTankLidStatus.newBuilder(tankLid_).mergeFrom(value).buildPartial());
    } else {
      tankLid_ = value;
    }
  }
  
  private void clearTankLid()
  {
    tankLid_ = null;
  }
  
  /**
   * Each parse overload hands DEFAULT_INSTANCE to GeneratedMessageLite, which returns a new
   * instance. Malformed bytes raise InvalidProtocolBufferException.
   */
  public static ExteriorStatus parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  /**
   * The extension registry form lets the library resolve registered extensions while decoding. The
   * field handling is otherwise identical.
   */
  public static ExteriorStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static ExteriorStatus parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static ExteriorStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static ExteriorStatus parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static ExteriorStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  /**
   * Reads the message from the whole stream. Read errors from the stream surface as IOException.
   */
  public static ExteriorStatus parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static ExteriorStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  /**
   * Expects a varint length prefix before the message bytes, so several messages written back to
   * back on one stream can be read one at a time.
   */
  public static ExteriorStatus parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  
  public static ExteriorStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static ExteriorStatus parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static ExteriorStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  /**
   * The builder starts from DEFAULT_INSTANCE, so every field begins unset.
   */
  public static Builder newBuilder()
  {
    return (Builder)DEFAULT_INSTANCE.createBuilder();
  }
  
  /**
   * The builder starts with the prototype's field values, so building without changes yields an
   * equal message.
   */
  public static Builder newBuilder(ExteriorStatus prototype)
  {
    return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
  }
  
  public static ExteriorStatus getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  /**
   * Goes through dynamicMethod GET_PARSER, so every caller receives the same lazily created
   * parser.
   */
  public static Parser<ExteriorStatus> parser()
  {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2)
  {
    switch (method)
    {
    // A fresh instance with all fields null, which the parser then fills.
    case NEW_MUTABLE_INSTANCE: 
      return new ExteriorStatus();
    case NEW_BUILDER: 
      return new Builder();
    case BUILD_MESSAGE_INFO: 
      // Field names in declaration order, paired with the encoded field layout
      Object[] objects = { "centralLock_", "doors_", "windows_", "sunroof_", "hood_", "tailgate_", "tankLid_" };
      // The library finds each field by the names in objects, so renaming a field also requires
      // changing its entry there.
      return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\000\007\000\000\001\007\007\000\000\000\001\t\002\t\003\t\004\t\005\t\006\t\007\t", objects);
    case GET_DEFAULT_INSTANCE: 
      return DEFAULT_INSTANCE;
    case GET_PARSER: 
      // Double-checked locking: the unlocked read avoids synchronizing once PARSER exists, and the
      // second read inside the lock stops two threads from each creating a parser.
      Parser<ExteriorStatus> parser = PARSER;
      if (parser == null) {
        synchronized (ExteriorStatus.class)
        {
          parser = PARSER;
          if (parser == null)
          {
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            PARSER = parser;
          }
        }
      }
      return parser;
    case GET_MEMOIZED_IS_INITIALIZED: 
      // Reports 1 (initialized) for every instance, because nothing in this type is checked as
      // required. The SET case below therefore has nothing to store and returns null.
      return (byte)1;
    case SET_MEMOIZED_IS_INITIALIZED: 
      return null;
    // Any operation kind not listed falls through to UnsupportedOperationException.
    default: 
      break;
    }
    throw new UnsupportedOperationException();
  }
  
  static
  {
    // Runs at class initialization, before any static method can read DEFAULT_INSTANCE.
    // Registering the instance lets the library find the default by class.
    ExteriorStatus status = new ExteriorStatus();
    DEFAULT_INSTANCE = status;
    GeneratedMessageLite.registerDefaultInstance(ExteriorStatus.class, status);
  }
  
  public static final class Builder
    extends GeneratedMessageLite.Builder<com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorStatus, Builder>
    implements MessageLiteOrBuilder
  {
    private Builder()
    {
      // Private, so builders come only from newBuilder. Each builder starts from the shared
      // default instance.
      super(ExteriorStatus.DEFAULT_INSTANCE);
    }
  }
}
