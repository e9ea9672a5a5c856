/*
 * Declares a serializable record of flat strings, numbers and flags plus a list of DCEvent
 * entries, which kotlinx.serialization encodes and decodes.
 */
package app.veltara.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial names are fixed here, not taken from the Kotlin names. No property has a default
 * value, so decoding fails when any key is missing.
 */
@Serializable
@SerialName("com.example.datacounter.feature.veltara.data.DCPayload")
data class DCPayload(
    val acn: String,
    val acv: String,
    val al: Int,
    val av: Int,
    val avn: String,
    val cn: String,
    val cv: String,
    val cver: Int,
    val did: String,
    @SerialName("e")
    val events: List<DCEvent>,
    @SerialName("GLOBAL_STORED_EULA_POPUP_STATE")
    val gLOBALSTOREDEULAPOPUPSTATE: Int,
    val lan: String,
    val model: String,
    val net: String,
    val os: String,
    val osv: String,
    val pkgname: String,
    val r: Boolean,
    val roam: Boolean,
    val s: String,
    val sched: String,
    val sim: String,
    val spl: String,
    val st: String,
    @SerialName("t")
    val type: Int,
    val ts: Long,
    @SerialName("ts_gmt")
    val tsGmt: Long,
    val uid: String,
    val v: String,
    val ve: String
)
