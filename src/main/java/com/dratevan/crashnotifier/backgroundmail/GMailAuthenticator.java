package com.dratevan.crashnotifier.backgroundmail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 
 * Used to do simple authentication
 * when the SMTP server requires it.
 * 
 */
public class GMailAuthenticator extends Authenticator {
  String user;
  String pw;
  public GMailAuthenticator (String username, String password)
  {
     super();
     this.user = username;
     this.pw = password;
  }
  /**
   * Gives the same username and password each time the mail session asks.
   */
  @Override
  public PasswordAuthentication getPasswordAuthentication()
  {
     return new PasswordAuthentication(user, pw);
  }
}
