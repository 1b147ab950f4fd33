/*
 * Defines the device-pairing command codes as protobuf-lite enum constants, each carrying its wire
 * number. getNumber reads that number and forNumber maps a number back to its constant, while
 * UNRECOGNIZED stands for numbers with no known constant.
 */
package com.galrebex.protobuf.fsapi.caraccess.devicepairing;

import com.google.protobuf.Internal;

public enum Command implements Internal.EnumLite {
  COMMAND_UNDEFINED(0),
  COMMAND_START(1),
  COMMAND_PAIRING_FINISHED_SUCCESSFUL(2),
  COMMAND_PAIRING_FINISHED_FAILED(3),
  COMMAND_ABORTED_BY_USER(4),
  COMMAND_TERMINATED_REMOTE_CONNECTION_TIMEOUT(5),
  COMMAND_TERMINATED_PAIRING_TIMEOUT(6),
  UNRECOGNIZED(-1),
  ;

  @Override
  public final int getNumber() {
    // UNRECOGNIZED's -1 is never returned: asking for its number throws instead.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static Command forNumber(int value) {
    switch (value) {
      case 0: return COMMAND_UNDEFINED;
      case 1: return COMMAND_START;
      case 2: return COMMAND_PAIRING_FINISHED_SUCCESSFUL;
      case 3: return COMMAND_PAIRING_FINISHED_FAILED;
      case 4: return COMMAND_ABORTED_BY_USER;
      case 5: return COMMAND_TERMINATED_REMOTE_CONNECTION_TIMEOUT;
      case 6: return COMMAND_TERMINATED_PAIRING_TIMEOUT;
      // Unlisted numbers, such as 7 or -1, give null; DevicePairingRequest.getCommand turns that
      // null into UNRECOGNIZED.
      default: return null;
    }
  }

  static {
    // the value map is created but not kept
    new Internal.EnumLiteMap<Command>() {
      @Override
      public Command findValueByNumber(int number) {
        return Command.forNumber(number);
      }
    };
  }

  /**
   * Wire number set by each constant's constructor argument and returned by getNumber.
   */
  private final int value;

  private Command(int value) {
    this.value = value;
  }
}
