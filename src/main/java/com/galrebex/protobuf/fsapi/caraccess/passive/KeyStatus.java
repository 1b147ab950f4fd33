/*
 * Maps key status wire numbers to enum constants and back, with UNRECOGNIZED standing in for any
 * unknown number.
 */
package com.galrebex.protobuf.fsapi.caraccess.passive;

import com.google.protobuf.Internal;

public enum KeyStatus
    implements Internal.EnumLite {
  /**
   * KEY_STATUS_UNSPECIFIED = 0;
   */
  KEY_STATUS_UNSPECIFIED(0),
  /**
   * KEY_STATUS_INVALID = 1;
   */
  KEY_STATUS_INVALID(1),
  UNRECOGNIZED(-1),
  ;

  @Override
  public final int getNumber() {
    // UNRECOGNIZED holds -1 only as a marker, so asking for its number throws rather than
    // returning it.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static KeyStatus forNumber(int value) {
    switch (value) {
      case 0: return KEY_STATUS_UNSPECIFIED;
      case 1: return KEY_STATUS_INVALID;
      // Any other number, such as 7 or -1, yields null, which PassiveKeyStatus.getKeyStatus turns
      // into UNRECOGNIZED.
      default: return null;
    }
  }

  static {
    // The value map is created but never kept.
    new Internal.EnumLiteMap<KeyStatus>() {
      @Override
      public KeyStatus findValueByNumber(int number) {
        return KeyStatus.forNumber(number);
      }
    };
  }

  private final int value;

  KeyStatus(int value) {
    this.value = value;
  }
}
