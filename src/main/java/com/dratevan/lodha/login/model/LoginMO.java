/*
 * An empty model class with no fields or methods.
 */
package com.dratevan.lodha.login.model;

public class LoginMO {

}
