/*
 * Type of Actor2.listener; it declares no methods.
 */
package com.pellanex.wwcmr.sprite;

public interface AnimationListener{
}
