/*
 * Pairs the moments shown in one feed cell with the cell type that selects its layout, and gives
 * it value equality over both fields, so two instances with equal lists and the same type compare
 * equal and hash alike.
 */
package com.telmeno.explore.ui.feed

import com.telmeno.explore.model.MicroMoment

class CellTypedMicroMoment(microMomentsForCell: List<MicroMoment>, cellType: FeedCellType) {
    val microMomentsForCell = microMomentsForCell
    val cellType = cellType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellTypedMicroMoment) return false

        if (microMomentsForCell != other.microMomentsForCell) return false
        return cellType == other.cellType
    }

    override fun hashCode(): Int {
        var result = microMomentsForCell.hashCode()
        result = 31 * result + cellType.hashCode()
        return result
    }

    override fun toString(): String {
        return "CellTypedMicroMoment(microMomentsForCell=$microMomentsForCell, cellType=$cellType)"
    }
}
