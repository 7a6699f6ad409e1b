/*
 * Has no fields, so an instance carries nothing beyond its own type.
 */
package com.valsavex.chauoisjdmva.entity;

public class RefreshEvent {
    public RefreshEvent() {
    }
}
