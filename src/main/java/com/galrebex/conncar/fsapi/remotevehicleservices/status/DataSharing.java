package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.Internal;

public enum DataSharing implements Internal.EnumLite {
  DATA_SHARING_DISABLED(0),
  DATA_SHARING_ALLOWED(1),
  UNRECOGNIZED(-1),
  ;

  // The value map is created but not kept.
  static {
    new Internal.EnumLiteMap<DataSharing>() {
      @Override
      public DataSharing findValueByNumber(int value) {
        return DataSharing.forNumber(value);
      }
    };
  }

  @Override
  public final int getNumber() {
    // UNRECOGNIZED stores -1 but must never report it as a number, so asking for it throws.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The number of the enum to look for.
   * @return The enum associated with the given number.
   */
  public static DataSharing forNumber(int value) {
    switch (value) {
      case 0: return DATA_SHARING_DISABLED;
      case 1: return DATA_SHARING_ALLOWED;
      // Any other number, -1 included, gives null rather than UNRECOGNIZED, so callers must check
      // for null.
      default: return null;
    }
  }

  private final int value;

  private DataSharing(int value) {
    this.value = value;
  }
}
