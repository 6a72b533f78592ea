/*
 * Fifteen codes, CHK000 to CHK014, declared in order so each ordinal equals its numeric suffix.
 */
package com.ellaria.mercadocarne.core.service.network.exceptions

enum class ErrorCode {
    CHK000,
    CHK001,
    CHK002,
    CHK003,
    CHK004,
    CHK005,
    CHK006,
    CHK007,
    CHK008,
    CHK009,
    CHK010,
    CHK011,
    CHK012,
    CHK013,
    CHK014;
}
