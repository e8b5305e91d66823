/*
 * Stand-in for the device's OAID SDK (MSA "miit mdid"), which no registry serves: what the SDK
 * hands its listener.
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
