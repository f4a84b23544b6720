/*
 * Declares an empty model class with no fields or methods.
 */
package com.daldelia.kekeyouli.login.model;

public class RegisterNewBean {
}
