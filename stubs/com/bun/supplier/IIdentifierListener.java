/*
 * Stand-in for the device's OAID SDK (MSA "miit mdid"), which no registry serves: the listener
 * that receives the device's answer.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
