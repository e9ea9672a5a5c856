/*
 * Session2 builds a session from a source and filters, passing Settings2.current() and the source
 * to BaseSession and handing the work to a SessionWorker stored as delegate. The public
 * constructor forwards to the private one with no label, and only the private one builds the
 * worker. The nested PairCipher passes the source, the current label and a string produced by its
 * companion decode to AbstractSourceWrapper. decode does its work in shared static fields of
 * PairCipherState, so every call holds that object's lock.
 */
package com.dalvivik.android.datacounter

import android.text.TextUtils

class Session2 : BaseSession {
    override val delegate: ChangeListener

    /**
     * Callers cannot supply a label; this always forwards null for it.
     */
    constructor(source: DataSourceSettings, filters: List<Filter?>, extract: () -> Unit) : this(
        source,
        filters,
        extract,
        null
    ) {
    }

    private constructor(
        source: DataSourceSettings,
        filters: List<Filter?>,
        extract: () -> Unit,
        label: (() -> String?)?
    ) : super(Settings2.current(), source) {
        // The dependencies come from the same source, so the worker and the base session share one
        // configuration.
        val dependencies = SessionFactory.create(source)
        delegate = SessionWorker(source, filters, dependencies, extract, label)
    }

    class PairCipher(cfg: DataSourceSettings) : AbstractSourceWrapper(
        cfg.source,
        Settings2.current().label,
        decode((93 - TextUtils.indexOf("", "", 0)).toByte(), "", -TextUtils.lastIndexOf("", '0')).intern()
    ) {
        companion object {
            /**
             * Column count of the grid; its code, 3, is the modulus in every row and column
             * calculation.
             */
            private var width: Char = '\u0003'
            /**
             * Row-major grid that decoded positions are read from, at row * width + column.
             */
            private var table: CharArray = charArrayOf()

            // Reverses a digraph substitution over a grid of [width] columns taken from [table]
            private fun decode(shift: Byte, input: String?, length: Int): String {
                val chars = input?.toCharArray()
                var count = length
                // The index, pair and row/column values live in shared static fields, so two
                // unlocked calls would overwrite each other's values.
                return synchronized(PairCipherState.lock) {
                    val grid = table
                    val cols = width.code
                    val out = CharArray(count)
                    // With an odd length the last char is decoded alone by subtracting shift, and
                    // count drops so the pair loop covers only the even prefix; for length 5 that
                    // is pairs 0-1 and 2-3, plus index 4 alone.
                    if (count % 2 != 0) {
                        count--
                        out[count] = (chars!![count].code - shift).toChar()
                    }
                    if (count > 1) {
                        PairCipherState.index = 0
                        while (PairCipherState.index < count) {
                            PairCipherState.first = chars!![PairCipherState.index]
                            PairCipherState.second = chars[PairCipherState.index + 1]
                            // A pair of equal chars cannot be placed as two cells, so each is
                            // shifted by shift without using the grid.
                            if (PairCipherState.first == PairCipherState.second) {
                                out[PairCipherState.index] = (PairCipherState.first.code - shift).toChar()
                                out[PairCipherState.index + 1] = (PairCipherState.second.code - shift).toChar()
                            } else {
                                // A char code is mapped to a cell; with 3 columns, code 7 is row
                                // 2, column 1.
                                PairCipherState.firstRow = PairCipherState.first.code / cols
                                PairCipherState.firstCol = PairCipherState.first.code % cols
                                PairCipherState.secondRow = PairCipherState.second.code / cols
                                PairCipherState.secondCol = PairCipherState.second.code % cols
                                if (PairCipherState.firstCol == PairCipherState.secondCol) {
                                    // Same column: each row moves back one and wraps, so row 0
                                    // becomes (0 + 3 - 1) % 3 = 2.
                                    PairCipherState.firstRow = (PairCipherState.firstRow + cols - 1) % cols
                                    PairCipherState.secondRow = (PairCipherState.secondRow + cols - 1) % cols
                                    val firstPos = PairCipherState.firstRow * cols + PairCipherState.firstCol
                                    val secondPos = PairCipherState.secondRow * cols + PairCipherState.secondCol
                                    val at = PairCipherState.index
                                    out[at] = grid[firstPos]
                                    out[at + 1] = grid[secondPos]
                                } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                                    // Same row: each column moves back one with the same wrap, so
                                    // column 0 becomes 2.
                                    PairCipherState.firstCol = (PairCipherState.firstCol + cols - 1) % cols
                                    PairCipherState.secondCol = (PairCipherState.secondCol + cols - 1) % cols
                                    val firstPos = PairCipherState.firstRow * cols + PairCipherState.firstCol
                                    val secondPos = PairCipherState.secondRow * cols + PairCipherState.secondCol
                                    val at = PairCipherState.index
                                    out[at] = grid[firstPos]
                                    out[at + 1] = grid[secondPos]
                                } else {
                                    // Otherwise the two chars swap columns and keep their own
                                    // rows.
                                    val firstPos = PairCipherState.firstRow * cols + PairCipherState.secondCol
                                    val secondPos = PairCipherState.secondRow * cols + PairCipherState.firstCol
                                    val at = PairCipherState.index
                                    out[at] = grid[firstPos]
                                    out[at + 1] = grid[secondPos]
                                }
                            }
                            PairCipherState.index += 2
                        }
                    }
                    String(out)
                }
            }
        }
    }
}
