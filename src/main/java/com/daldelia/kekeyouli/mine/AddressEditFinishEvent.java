/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.daldelia.kekeyouli.mine;

public class AddressEditFinishEvent {
}
