/*
 * Six image angles; declaration order fixes each entry's ordinal.
 */
package com.telmeno.explore.model

enum class PS2ImageAngle {
    RightSideStraight,
    FrontAngled,
    FrontStraight,
    BackAngled,
    BackStraight,
    TopStraight
}
