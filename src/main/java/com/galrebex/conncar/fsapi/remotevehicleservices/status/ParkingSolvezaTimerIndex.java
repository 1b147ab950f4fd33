/*
 * Numbers the timer constants for protocol buffer lite, with an entry at 0 and each TIMER_k at
 * wire number k+1. forNumber maps numbers back to constants and getNumber maps constants to
 * numbers, while UNRECOGNIZED stands for any number outside 0 to 8.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.status;

public enum ParkingSolvezaTimerIndex
    implements com.google.protobuf.Internal.EnumLite {
  PARKING_SOLVEZA_TIMER_UNDEFD(0),
  PARKING_SOLVEZA_TIMER_0(1),
  PARKING_SOLVEZA_TIMER_1(2),
  PARKING_SOLVEZA_TIMER_2(3),
  PARKING_SOLVEZA_TIMER_3(4),
  PARKING_SOLVEZA_TIMER_4(5),
  PARKING_SOLVEZA_TIMER_5(6),
  PARKING_SOLVEZA_TIMER_6(7),
  PARKING_SOLVEZA_TIMER_7(8),
  UNRECOGNIZED(-1),
  ;

  private final int value;

  private ParkingSolvezaTimerIndex(int value) {
    this.value = value;
  }

  @java.lang.Override
  public final int getNumber() {
    // UNRECOGNIZED throws here rather than reporting its placeholder -1.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static ParkingSolvezaTimerIndex forNumber(int value) {
    switch (value) {
      case 0: return PARKING_SOLVEZA_TIMER_UNDEFD;
      case 1: return PARKING_SOLVEZA_TIMER_0;
      case 2: return PARKING_SOLVEZA_TIMER_1;
      case 3: return PARKING_SOLVEZA_TIMER_2;
      case 4: return PARKING_SOLVEZA_TIMER_3;
      case 5: return PARKING_SOLVEZA_TIMER_4;
      case 6: return PARKING_SOLVEZA_TIMER_5;
      case 7: return PARKING_SOLVEZA_TIMER_6;
      case 8: return PARKING_SOLVEZA_TIMER_7;
      // Numbers outside 0 to 8 give null rather than UNRECOGNIZED; for example, 3 gives
      // PARKING_SOLVEZA_TIMER_2 and 9 gives null.
      default: return null;
    }
  }

  static {
    // The value map is created but not kept.
    new com.google.protobuf.Internal.EnumLiteMap<ParkingSolvezaTimerIndex>() {
      @java.lang.Override
      public ParkingSolvezaTimerIndex findValueByNumber(int value) {
        return ParkingSolvezaTimerIndex.forNumber(value);
      }
    };
  }
}
