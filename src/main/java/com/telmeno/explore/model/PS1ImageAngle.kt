/*
 * Four image angles; declaration order fixes each entry's ordinal.
 */
package com.telmeno.explore.model

enum class PS1ImageAngle {
    LeftSideStraight,
    FrontStraight,
    BackStraight,
    TopStraight
}
