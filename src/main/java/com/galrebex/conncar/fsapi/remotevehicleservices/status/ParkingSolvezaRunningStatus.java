/*
 * Numbers each running status for protocol buffer lite and converts between constants and those
 * numbers. getNumber hands back the number fixed in each constant, and forNumber maps 0 to 9 back
 * to constants, giving null for any other number. UNRECOGNIZED marks a number outside that set and
 * has no number of its own.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.status;

public enum ParkingSolvezaRunningStatus
    implements com.google.protobuf.Internal.EnumLite {
  PARKING_SOLVEZA_RUNNING_STATUS_UNDEFD(0),
  PARKING_SOLVEZA_RUNNING_STATUS_IDLE(1),
  PARKING_SOLVEZA_RUNNING_STATUS_STRTATMPT(2),
  PARKING_SOLVEZA_RUNNING_STATUS_STRTAFTDELY(3),
  PARKING_SOLVEZA_RUNNING_STATUS_PRECLIMAWITHEGYFROMEXTSRCONLYACTV(4),
  PARKING_SOLVEZA_RUNNING_STATUS_PRECLIMAACTV(5),
  PARKING_SOLVEZA_RUNNING_STATUS_PRECLIMAANDPRECLNGACTV(6),
  PARKING_SOLVEZA_RUNNING_STATUS_PRECLNGONLYACTV(7),
  PARKING_SOLVEZA_RUNNING_STATUS_HEATRESIACTV(8),
  PARKING_SOLVEZA_RUNNING_STATUS_DELTMR(9),
  UNRECOGNIZED(-1),
  ;

  private final int value;

  private ParkingSolvezaRunningStatus(int value) {
    this.value = value;
  }

  @java.lang.Override
  public final int getNumber() {
    // Asking UNRECOGNIZED for its number throws IllegalArgumentException rather than returning its
    // placeholder -1.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static ParkingSolvezaRunningStatus forNumber(int value) {
    switch (value) {
      case 0: return PARKING_SOLVEZA_RUNNING_STATUS_UNDEFD;
      case 1: return PARKING_SOLVEZA_RUNNING_STATUS_IDLE;
      case 2: return PARKING_SOLVEZA_RUNNING_STATUS_STRTATMPT;
      case 3: return PARKING_SOLVEZA_RUNNING_STATUS_STRTAFTDELY;
      case 4: return PARKING_SOLVEZA_RUNNING_STATUS_PRECLIMAWITHEGYFROMEXTSRCONLYACTV;
      case 5: return PARKING_SOLVEZA_RUNNING_STATUS_PRECLIMAACTV;
      case 6: return PARKING_SOLVEZA_RUNNING_STATUS_PRECLIMAANDPRECLNGACTV;
      case 7: return PARKING_SOLVEZA_RUNNING_STATUS_PRECLNGONLYACTV;
      case 8: return PARKING_SOLVEZA_RUNNING_STATUS_HEATRESIACTV;
      case 9: return PARKING_SOLVEZA_RUNNING_STATUS_DELTMR;
      // Any number outside 0 to 9, such as 10 or -1, gives null rather than UNRECOGNIZED, so
      // callers must check for null; for example, 5 gives
      // PARKING_SOLVEZA_RUNNING_STATUS_PRECLIMAACTV.
      default: return null;
    }
  }

  static {
    // The value map is created but not kept.
    new com.google.protobuf.Internal.EnumLiteMap<ParkingSolvezaRunningStatus>() {
      @java.lang.Override
      public ParkingSolvezaRunningStatus findValueByNumber(int value) {
        return ParkingSolvezaRunningStatus.forNumber(value);
      }
    };
  }
}
