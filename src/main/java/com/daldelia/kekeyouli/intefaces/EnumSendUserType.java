/*
 * Nine constants with no fields or methods; only their identity and ordinal carry meaning.
 */
package com.daldelia.kekeyouli.intefaces;

public enum EnumSendUserType {
    DEPOSIT, REGISTER, FORGET, CARD, AUTH, VERIFIED, VERIFY, LOGIN, TOKEN
}
